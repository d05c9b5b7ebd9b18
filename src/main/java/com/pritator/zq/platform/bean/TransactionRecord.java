/*
 * Holds one page of transaction records: a status code and message envelope around a DataBeanX
 * page. The page holds int paging values and a list of DataBean entries. Each entry keeps a
 * merchant name, an amount, a date and a reference number as Strings, and has its own toString.
 */
package com.pritator.zq.platform.bean;

import java.util.List;

/**
 * 交易记录
 *
 * */

public class TransactionRecord {

    private DataBeanX data;
    private String message;
    private String statusCode;

    public DataBeanX getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public static class DataBeanX {

        /**
         * Unset ints read as 0, so a caller cannot tell a missing count from an empty result.
         */
        private int count;
        private int pageNo;
        private int pageSize;
        /**
         * Null until set; the getter returns the stored list itself, not a copy.
         */
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public static class DataBean {

            private String merchantName;
            /**
             * The amount is text. Sums or comparisons need parsing by the caller, and a null or
             * malformed value must be handled there.
             */
            private String transAmt;
            /**
             * An unparsed date string, so sorting by it compares text, not dates.
             */
            private String transDate;
            private String retriRefNo;

            public String getMerchantName() {
                return merchantName;
            }

            public String getTransAmt() {
                return transAmt;
            }

            public String getTransDate() {
                return transDate;
            }

            public String getRetriRefNo() {
                return retriRefNo;
            }

            public void setMerchantName(String merchantName) {
                this.merchantName = merchantName;
            }

            public void setTransAmt(String transAmt) {
                this.transAmt = transAmt;
            }

            public void setTransDate(String transDate) {
                this.transDate = transDate;
            }

            public void setRetriRefNo(String retriRefNo) {
                this.retriRefNo = retriRefNo;
            }

            @Override
            public String toString() {
                // Quotes each of the four values. An entry with merchantName "A", transAmt "12.50"
                // and nothing else set prints DataBean{merchantName='A', transAmt='12.50',
                // transDate='null', retriRefNo='null'}.
                return "DataBean{" +
                        "merchantName='" + merchantName + '\'' +
                        ", transAmt='" + transAmt + '\'' +
                        ", transDate='" + transDate + '\'' +
                        ", retriRefNo='" + retriRefNo + '\'' +
                        '}';
            }
        }
    }
}
