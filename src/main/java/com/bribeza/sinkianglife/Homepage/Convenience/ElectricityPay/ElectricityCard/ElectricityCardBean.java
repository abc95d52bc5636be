/*
 * Read-only model of the user's card list; each ListBean carries an id, a name, carNum and a card
 * type, all strings, and nothing here sets them.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard;

import java.util.List;

/** Data of the legacy API/owner/cardlist call: the user's payment cards. */
public class ElectricityCardBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String id;
        private String name;
        private String carNum;
        private String cardType;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getCarNum() { return carNum; }
        public String getCardType() { return cardType; }
    }
}
