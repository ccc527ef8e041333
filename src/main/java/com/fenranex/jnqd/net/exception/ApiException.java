/*
 * An IOException subclass that carries only a caller-supplied message text.
 */
package com.fenranex.jnqd.net.exception;

import java.io.IOException;

/**
 * 自定义异常
 */
public class ApiException extends IOException {
    public ApiException(String string) {
        super(string);
    }
}
