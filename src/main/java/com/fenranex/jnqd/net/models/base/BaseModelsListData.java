/*
 * Reply whose data is a JSON array parsed as a list of T, beside an integer code and msg.
 */
package com.fenranex.jnqd.net.models.base;

import java.util.List;

public class BaseModelsListData<T> {

    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
