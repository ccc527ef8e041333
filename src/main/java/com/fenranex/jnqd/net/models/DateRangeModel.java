/*
 * Reply listing date range options as key and text pairs under data.data, with an integer code.
 */
package com.fenranex.jnqd.net.models;

import java.util.List;

public class DateRangeModel {

    private int code;
    private String message;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<DateRange> data;

        public List<DateRange> getData1() {
            return data;
        }

        public static class DateRange {

            /**
             * key is the numeric code of a choice; value is its label, exposed through
             * getPickerViewText for the picker and writable with the setters.
             */
            private int key;
            private String value;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getPickerViewText() {
                return value;
            }
        }
    }
}
