package com.syvero.order.merchantorder.neworder.model.response;

import java.io.Serializable;

/**
 * A button of an order card as the server describes it: what it does (type, see
 * EnumOrderButtonType, or a url to open), its text and colours, and for a contact button how the
 * guest may be reached.
 */
public class ButtonsModel implements Serializable {

    static final long serialVersionUID = 1L;

    public int type;
    public String text;
    /** The text colour, such as "#FF9645". */
    public String color;
    public String url;
    public Background background;
    public Border border;
    public MobileVo mobileVo;

    public static class Background implements Serializable {
        static final long serialVersionUID = 1L;

        public String color;
        /** A picture that stands for the button's background or icon. */
        public String image;
    }

    public static class MobileVo implements Serializable {
        static final long serialVersionUID = 1L;

        /** The guest may be written to in the IM; otherwise only a call is offered. */
        public boolean chatByIm;
        public String callNumberDesc;
    }

    public static class Border implements Serializable {
        static final long serialVersionUID = 1L;

        public String color;
        public int width;
    }
}
