/*
 * Holds the tokens an account server answer carries: the access token, the refresh token, the
 * token type and the validity time, read only through getters named after the snake_case fields.
 */
package com.beltezo.overtime.me.account.login;

/**
 * The token body of the account server's authorize and refresh_token answers.
 */
public class LoginResponse {
    private String access_token;
    private String refresh_token;
    private String token_type;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    /** Milliseconds the access token stays valid, compared with the time it was stored. */
    public long getExpires_in() {
        return expires_in;
    }
}
