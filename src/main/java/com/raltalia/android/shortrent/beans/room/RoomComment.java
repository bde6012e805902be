/*
 * Holds one guest review of a room: who wrote it, which order and stay it covers, its text, its
 * replies and several numeric scores. Values enter through setters and leave through getters
 * unchanged, and arrays and the list are stored and handed back by reference, not copied. It is
 * Serializable without a declared version, so writing an instance also needs the user, each reply
 * and the list with its items to be Serializable when they are non-null.
 */
package com.raltalia.android.shortrent.beans.room;

import com.raltalia.android.shortrent.beans.CommonUserSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.comments.data.RoomAddCommentBean;
import com.raltalia.landlord.beans.RoomCommentReply;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 房源评论
 *
 */
public class RoomComment implements Serializable {
    /**
     * 评论id
     */
    private long id;
    /**
     * 订单id
     */
    private long orderId;
    /**
     * 评论用户
     */
    private CommonUserSimpleInfo user;
    /**
     * 入住日期
     */
    private String checkinDate;
    /**
     * 离开日期
     */
    private String checkoutDate;
    /**
     * 评论时间
     */
    private long createTime;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 评论回复
     */
    private RoomCommentReply[] replies;
    /**
     * 好评率
     */
    private int goodCommentRate;
    /** 总分 */
    private double amountScore;
    /** 健康分 */
    private double healthScore;
    /** 环境分 */
    private double environmentScore;
    /** 性价比分 */
    private double costPerformanceScore;
    /** 交通便利分 */
    private double traffic;
    /** 服务分 */
    private double service;
    
    /**
     * Per-item comment entries; toString leaves them out, so they never appear in text built from
     * it.
     */
    private List<RoomAddCommentBean.Comment> listCommentItem ;

    /** 入住点评标签 */
    private String[] commentTags;

    /**
     * Returns the stored array itself, possibly null, so a caller editing it changes this
     * comment's tags; like listCommentItem, it is left out of toString.
     */
    public String[] getCommentTags() {
        return commentTags;
    }

    public void setCommentTags(String[] commentTags) {
        this.commentTags = commentTags;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public CommonUserSimpleInfo getUser() {
        return user;
    }

    public void setUser(CommonUserSimpleInfo user) {
        this.user = user;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null when no replies were set; toString prints that case as null rather than as an empty
     * list.
     */
    public RoomCommentReply[] getReplies() {
        return replies;
    }

    public void setReplies(RoomCommentReply[] replies) {
        this.replies = replies;
    }

    /**
     * An int with no range check; nothing here ties it to the score fields.
     */
    public int getGoodCommentRate() {
        return goodCommentRate;
    }

    public void setGoodCommentRate(int goodCommentRate) {
        this.goodCommentRate = goodCommentRate;
    }

	/**
	 * Each score is a double kept exactly as given; nothing computes the total from the part
	 * scores or bounds any of them.
	 */
	public double getAmountScore() {
		return amountScore;
	}

	public void setAmountScore(double amountScore) {
		this.amountScore = amountScore;
	}

	public double getHealthScore() {
		return healthScore;
	}

	public void setHealthScore(double healthScore) {
		this.healthScore = healthScore;
	}

	public double getEnvironmentScore() {
		return environmentScore;
	}

	public void setEnvironmentScore(double environmentScore) {
		this.environmentScore = environmentScore;
	}

	public double getCostPerformanceScore() {
		return costPerformanceScore;
	}

	public void setCostPerformanceScore(double costPerformanceScore) {
		this.costPerformanceScore = costPerformanceScore;
	}

	public double getTraffic() {
		return traffic;
	}

	public void setTraffic(double traffic) {
		this.traffic = traffic;
	}

	public double getService() {
		return service;
	}

	public void setService(double service) {
		this.service = service;
	}

	public List<RoomAddCommentBean.Comment> getListCommentItem() {
		return listCommentItem;
	}

	public void setListCommentItem(List<RoomAddCommentBean.Comment> listCommentItem) {
		this.listCommentItem = listCommentItem;
	}



	/**
	 * Builds a debug string from id through service, plus replies. The replies array is wrapped in
	 * Arrays.asList so each entry prints through its own toString instead of an array identity
	 * hash. goodCommentRate is quoted, so a value of 95 prints as goodCommentRate='95'.
	 */
	@Override
	public String toString() {
		return "RoomComment{" +
				"id=" + id +
				", orderId=" + orderId +
				", user=" + user +
				", checkinDate='" + checkinDate + '\'' +
				", checkoutDate='" + checkoutDate + '\'' +
				", createTime=" + createTime +
				", content='" + content + '\'' +
				", goodCommentRate='" + goodCommentRate + '\'' +
				", amountScore=" + amountScore +
				",healthScore="+healthScore+
				", environmentScore=" + environmentScore +
				", costPerformanceScore=" + costPerformanceScore +
				", traffic=" + traffic +
				", service=" + service +
				", replies=" + (replies == null ? null : Arrays.asList(replies)) +
				'}';
	}
	
}
