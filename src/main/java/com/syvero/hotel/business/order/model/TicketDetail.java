/*
 * Serializable summary of an ordered ticket: its name, count and use time, with the certificate
 * holders attached to it.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TicketDetail implements Serializable {

    static final long serialVersionUID = 217739206654946444L;
    public String TicketName;
    public int TicketCount;
    public Date TicketUseTime;
    public List<CertificateInfo> CertificateInfoList;

    /**
     * Declared static, so instances need no enclosing TicketDetail, and Serializable, so they
     * serialize along with the outer list; each holds one holder's name, certificate number and
     * mobile.
     */
    public static class CertificateInfo implements Serializable {

        static final long serialVersionUID = 5871015680739393292L;
        public String Name;
        public String CertiNo;
        public String Mobile;
    }

}
