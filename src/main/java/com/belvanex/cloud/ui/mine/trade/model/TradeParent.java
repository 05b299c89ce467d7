/*
 * Holds a list of rows, each an int id and a name; rows is null until set, and a row's id defaults
 * to 0.
 */
package com.belvanex.cloud.ui.mine.trade.model;

import java.util.List;

public class TradeParent {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
