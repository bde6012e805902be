/*
 * Holds one page of help requests received, as Gson parses it from the JSON reply in
 * ReceiveSeekHelpModel.handleLoadedData. total is a count sent by the server, separate from the
 * rows, while listSeekHelp carries only the rows of this page. Gson maps JSON keys to fields by
 * their names, so renaming a field here changes which key it is read from. The model treats a page
 * shorter than its page size of 20 as the last one.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.bean;

import java.io.Serializable;

public class ReceiveSeekHelpListResponse{
    /**
     * Copied into ReceiveSeekHelpModel on every parse, first page or later page; it is never
     * compared with the length of listSeekHelp.
     */
    int total;
    /**
     * Left null when the reply has no such key; ReceiveSeekHelpModel checks for null before it
     * counts, appends or keeps these rows.
     */
    SeekHelpBean[] listSeekHelp;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public SeekHelpBean[] getListSeekHelp() {
        return listSeekHelp;
    }

    public void setListSeekHelp(SeekHelpBean[] listSeekHelp) {
        this.listSeekHelp = listSeekHelp;
    }
    /**
     * An inner class, not a static one, so code other than Gson that builds a SeekHelpBean needs
     * an enclosing response instance, as in response.new SeekHelpBean().
     */
    public class SeekHelpBean implements Serializable {

        /**
         * Read by Gson from the key seekId and kept as a long; the model stores the bean
         * unchanged.
         */
        private long seekId;
        /**
         * 需求类型
         */
        private int seekType;
        /**
         * 需求状态
         */
        private String seekState;
        /**
         * 需求状态颜色
         */
        private int seekStateColor;
        /**
         * 请求类型描述
         */
        private String typeMsg;
        /**
         * 是否要求过伙伴
         */
        private boolean isHelper;
        /**
         * 发布时间
         * */
        private long releaseTime;
        /**
         * 带看 选填的 额外说明
         */
        private String visitTime;
        /**
         * 赏赐金额
         */
        private int reward;
        /**
         * 简单的房源信息对象
         */
        private SimpleLPRoom simpleLPRoom;
        /**
         * 简单的用户信息
         */
        private SimpleLPUser simpleLPUser;
        /**
         * 按钮提示
         */
        private String buttonName;

        public long getSeekId() {
            return seekId;
        }

        public void setSeekId(long seekId) {
            this.seekId = seekId;
        }

        public int getSeekType() {
            return seekType;
        }

        public void setSeekType(int seekType) {
            this.seekType = seekType;
        }

        public String getSeekState() {
            return seekState;
        }

        public void setSeekState(String seekState) {
            this.seekState = seekState;
        }

        public int getSeekStateColor() {
            return seekStateColor;
        }

        public void setSeekStateColor(int seekStateColor) {
            this.seekStateColor = seekStateColor;
        }

        public String getTypeMsg() {
            return typeMsg;
        }

        public void setTypeMsg(String typeMsg) {
            this.typeMsg = typeMsg;
        }

        /**
         * Gson fills the field isHelper from the JSON key isHelper, not helper; only these
         * accessor names drop the is prefix, following the bean naming rule for booleans.
         */
        public boolean isHelper() {
            return isHelper;
        }

        public void setHelper(boolean helper) {
            isHelper = helper;
        }

        public long getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(long releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public SimpleLPRoom getSimpleLPRoom() {
            return simpleLPRoom;
        }

        public void setSimpleLPRoom(SimpleLPRoom simpleLPRoom) {
            this.simpleLPRoom = simpleLPRoom;
        }

        public SimpleLPUser getSimpleLPUser() {
            return simpleLPUser;
        }

        public void setSimpleLPUser(SimpleLPUser simpleLPUser) {
            this.simpleLPUser = simpleLPUser;
        }

        /**
         * Display text for the button comes ready-made in the reply; SendSeekHelpBean carries an
         * int buttonType in its place.
         */
        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }
    }
}
