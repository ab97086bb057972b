/*
 * Holds a user's profile as the server answers it: uid, user number and mobile number, read
 * through getters only.
 */
package com.beltezo.overtime.me.account.login;

/**
 * The profile body of the user server's v1/profile answer.
 */
public class UserInfoResponse {
    private String uid;
    private String user_number;
    private String mobile;

    public String getUid() {
        return uid;
    }

    public String getUser_number() {
        return user_number;
    }

    public String getMobile() {
        return mobile;
    }
}
