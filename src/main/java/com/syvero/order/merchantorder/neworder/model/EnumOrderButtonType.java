/*
 * Maps the button type codes 1 to 11 sent in ButtonsModel.type to constants; getValue gives the
 * code back, and no lookup from a code exists here.
 */
package com.syvero.order.merchantorder.neworder.model;

/** What a button of an order card does (ButtonsModel.type). */
public enum EnumOrderButtonType {
    ConfirmOrderAgree(1),
    ConfirmOrderRefuse(2),
    HandleApply(3),
    HandleCheckIn(4),
    HandleCheckOut(5),
    ContactCustomer(6),
    RushToPay(7),
    WaitOwnerSubmit(8),
    CommentDetail(9),
    CommentDetailArrow(10),
    ReplySubmit(11);

    private final int value;

    EnumOrderButtonType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
