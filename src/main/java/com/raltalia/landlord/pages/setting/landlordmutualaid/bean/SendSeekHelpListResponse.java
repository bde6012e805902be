/*
 * Holds one page of help requests the landlord has sent, parsed by Gson in
 * SendSeekHelpModel.handleLoadedData. total is the server's count, kept apart from
 * listSendSeekHelp, which carries only this page's rows. Each row is a SendSeekHelpBean whose
 * fields Gson fills from JSON keys of the same names, so a renamed field silently stops being
 * read. The model stops paging when this array holds fewer than 20 rows or is null.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.bean;

import java.io.Serializable;

public class SendSeekHelpListResponse implements Serializable{
    /**
     * SendSeekHelpModel overwrites its own total with this value on each reply, so the count
     * follows the latest page received.
     */
    int total;
    /**
     * Stays null when the reply has no such key; SendSeekHelpModel then keeps a null list on a
     * first load and leaves its list untouched on a later one.
     */
    SendSeekHelpBean[] listSendSeekHelp;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public SendSeekHelpBean[] getListSendSeekHelp() {
        return listSendSeekHelp;
    }

    public void setListSendSeekHelp(SendSeekHelpBean[] listSendSeekHelp) {
        this.listSendSeekHelp = listSendSeekHelp;
    }
    /**
     * Declared as an inner class rather than a static one, so building one by hand needs an
     * enclosing SendSeekHelpListResponse, as in response.new SendSeekHelpBean().
     */
    public class SendSeekHelpBean implements Serializable {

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
         * 是否已经找过小二了
         */
        private boolean isFindHelper;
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
         * 租客对象
         */
        private SimpleLPUser tenant;
        /**
         * 选定的助手
         */
        private SimpleLPUser helper;

        /**
         * 按钮类型
         */
        private int buttonType;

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

        public boolean isFindHelper() {
            return isFindHelper;
        }

        /**
         * Gson writes the field isFindHelper straight from the key isFindHelper; only the accessor
         * names leave off the is prefix.
         */
        public void setFindHelper(boolean findHelper) {
            isFindHelper = findHelper;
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

        /**
         * tenant and helper share the type SimpleLPUser but come from separate JSON keys; a key
         * missing from the reply leaves its field null.
         */
        public SimpleLPUser getTenant() {
            return tenant;
        }

        public void setTenant(SimpleLPUser tenant) {
            this.tenant = tenant;
        }

        public SimpleLPUser getHelper() {
            return helper;
        }

        public void setHelper(SimpleLPUser helper) {
            this.helper = helper;
        }

        /**
         * An int code, where SeekHelpBean in ReceiveSeekHelpListResponse carries the button text
         * itself as the String buttonName.
         */
        public int getButtonType() {
            return buttonType;
        }

        public void setButtonType(int buttonType) {
            this.buttonType = buttonType;
        }
    }
}
