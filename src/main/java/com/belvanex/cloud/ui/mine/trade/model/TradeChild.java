/*
 * Holds a list of rows, each with a string id, a name and a trade_type_id; rows stays null until
 * setRows is called.
 */
package com.belvanex.cloud.ui.mine.trade.model;

import java.util.List;

public class TradeChild {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String id;
        private String name;
        /**
         * Held as a String, while TradeParent row ids are ints, so any comparison between the two
         * needs a conversion.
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
