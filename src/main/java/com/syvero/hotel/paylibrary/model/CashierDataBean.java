package com.syvero.hotel.paylibrary.model;

import java.io.Serializable;

/** The cashier's data: per pay type, its instalment options (stages), as HuabeiStageView shows them. */
public class CashierDataBean implements Serializable {
    public static final long serialVersionUID = 1L;

    public static class DataEntity implements Serializable {
        public static final long serialVersionUID = 1L;

        public static class PayTypesEntity implements Serializable {
            public static final long serialVersionUID = 1L;

            /** One instalment option: the total amount paid in times instalments, the fee of each and its rate. */
            public static class StagesEntity implements Serializable {
                public static final long serialVersionUID = 1L;

                public double totalAmount;
                public int times;
                public double amountFee;
                public double rate;
            }
        }
    }
}
