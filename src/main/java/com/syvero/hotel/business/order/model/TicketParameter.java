/*
 * Ticket request entry built by create, which sets the ticket id, the count and the use date as
 * text.
 */
package com.syvero.hotel.business.order.model;

public class TicketParameter {
    static final long serialVersionUID = -4691346616193101981L;

    public int ID;
    public int TicketCount;
    public String TicketUseDate;

    /**
     * For example, create(7, 2, day) returns a new object with ID 7, TicketCount 2 and
     * TicketUseDate set to day; no values are checked.
     */
    public static TicketParameter create(int ID, int TicketCount, String TicketUseDate) {
        TicketParameter ticketParameter = new TicketParameter();
        ticketParameter.ID = ID;
        ticketParameter.TicketCount = TicketCount;
        ticketParameter.TicketUseDate = TicketUseDate;

        return ticketParameter;
    }
}
