package com.fenranex.jnqd.net.models.base;

import com.google.gson.JsonElement;

public class BaseModelsData<T> {

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A text payload comes back as String, an object as JsonObject.
     */
    public Object getData() {
        return data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() ? data.getAsString() : data;
    }
}
