/*
 * Two-level list of trade categories: each TradeList has an id, a name and a list of TradeSub
 * entries, and each TradeSub has its own id, name and trade_type_id string.
 */
package com.belvanex.cloud.models.contacts;

import java.util.List;

public class TradeList {

    private String id;
    private String name;
    private List<TradeSub> tradeSubList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TradeSub> getTradeSubList() {
        return tradeSubList;
    }

    public void setTradeSubList(List<TradeSub> tradeSubList) {
        this.tradeSubList = tradeSubList;
    }

    public static class TradeSub {

        private String id;
        private String name;
        /**
         * Kept under its underscored name in the field and accessors; nothing here checks it
         * against the enclosing TradeList id.
         */
        private String trade_type_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTrade_type_id() {
            return trade_type_id;
        }

        public void setTrade_type_id(String trade_type_id) {
            this.trade_type_id = trade_type_id;
        }
    }
}
