/*
 * Describes a page of records under data.pageData, each with an id, a type string, and begin and
 * end times held as longs.
 */
package com.belvanex.cloud.models.dahua;

import java.util.List;

public class RecordListResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        public static class PageDataBean {

            private String recordId;
            /**
             * Kept as free text; no fixed set of values is enforced here.
             */
            private String type;
            /**
             * Both times share the unit their source uses. A record's length is endTime minus
             * beginTime, for example 4000 - 1000 = 3000, and nothing here checks that the end
             * comes after the begin.
             */
            private long beginTime;
            private long endTime;

            public String getRecordId() {
                return recordId;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }
        }
    }
}
