/*
 * Reply with an integer code and a message but no data.
 */
package com.fenranex.jnqd.net.models;

public class GetCodeModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
