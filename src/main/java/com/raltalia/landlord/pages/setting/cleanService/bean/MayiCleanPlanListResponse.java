/*
 * Models one page of the cleaning plan list: the total number of plans, the plans on this page and
 * a tip text. CleanPlanListModel parses it with Gson, uses the array length to decide whether more
 * pages exist, and copies totalCount and tips into its own fields.
 */
package com.raltalia.landlord.pages.setting.cleanService.bean;

import java.io.Serializable;

public class MayiCleanPlanListResponse implements Serializable {

    private int totalCount; // 总数
    /**
     * Plans on this page; null when the response has none, which the list model treats as no more
     * pages.
     */
    private CleanPlanObj[] cleanPlans ;
    private String tips; // 提示

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public CleanPlanObj[] getCleanPlans() {
        return cleanPlans;
    }

    public void setCleanPlans(CleanPlanObj[] cleanPlans) {
        this.cleanPlans = cleanPlans;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing response object; building
     * one by hand needs an outer instance.
     */
    public class CleanPlanObj implements Serializable {

        private long id; // Id
        private String roomTitle; // 房间标题
        private String buyTime; // 购买时间
        private String timeLimit;  // 有效期
        /**
         * Kept as text rather than a number, so no arithmetic is done on it here.
         */
        private String residueCount; // 剩余次数
        private String recordUrl; // 查看清理记录地址

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public String getResidueCount() {
            return residueCount;
        }

        public void setResidueCount(String residueCount) {
            this.residueCount = residueCount;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }
    }
}
