package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2;

import java.io.Serializable;
import java.util.List;

/** Arrears of an electricity card (/payment/elc/cardArrears): account, name, address and amount in rcv_content[0..3]. */
public class ElectricityCardResponse implements Serializable {
    private List<RcvContentBean> rcv_content;

    public List<RcvContentBean> getRcv_content() { return rcv_content; }

    public static class RcvContentBean implements Serializable {
        private String content_value;

        public String getContent_value() { return content_value; }
    }
}
