/*
 * Reply with only a string code and a message, for calls returning no data.
 */
package com.fenranex.jnqd.net.models;

public class EmptyModel {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
