/*
 * Single order reply whose data.data has the same OrderData shape as an entry of HomeListModel, so
 * both screens share one order type.
 */
package com.fenranex.jnqd.net.models;

public class OrderDetailsModel {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private HomeListModel.DataEntity.DataEntity1.OrderData data;

        public HomeListModel.DataEntity.DataEntity1.OrderData getData1() {
            return data;
        }
    }
}
