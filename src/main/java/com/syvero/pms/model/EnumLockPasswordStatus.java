/*
 * Door-lock password states, each with an integer code and a display label returned by toString;
 * fromId turns a stored code back into a constant.
 */
package com.syvero.pms.model;

/**
 * 电子门锁-密码状态
 */
public enum EnumLockPasswordStatus {
    Invalid(0, "下发失败"), //0:无效
    Applying(1, ""), //1:申请中
    Distributing(2, "下发中"), // 2:下发中
    Valid(3, "已启用"), //3:已启用
    Expired(4, "已过期"), //4:已过期
    DistributingFailed(5, "下发失败"), //5:下发失败
    Deleting(6, "删除中"),//6:删除中
    DeleteFailed(7, "删除失败"),//7:删除失败
    DistributingExpired(8, "下发超时"),
    DeleteExpired(9, "删除超时");

    private Integer value; //键值
    private String name;   //名称

    private EnumLockPasswordStatus(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Changes the code on the shared constant, so every later getValue call and fromId lookup sees
     * the new value.
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return this.getName();
    }

    /**
     * Linear search by code where an unknown code gives Applying, e.g. fromId(3) returns Valid
     * while fromId(12) returns Applying.
     */
    public static EnumLockPasswordStatus fromId(int id) {
        for (EnumLockPasswordStatus type : EnumLockPasswordStatus.values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return Applying;
    }
}
