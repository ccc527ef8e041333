/*
 * Access and refresh tokens with a numeric expireTime, parsed as the tokenData part of the login
 * reply.
 */
package com.fenranex.jnqd.net.models;

public class TokenDataEntity {

    private String token;
    private String refreshToken;
    /**
     * 过期时间（毫秒）
     */
    private long expireTime;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
