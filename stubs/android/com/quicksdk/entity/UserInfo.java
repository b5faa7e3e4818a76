/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 * Only the members the SDK adapters call; a game links the real QuickSDK instead.
 */
package com.quicksdk.entity;

/** The player signed in by the channel. */
public class UserInfo {
    private String uid;
    private String userName;
    private String token;

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUID() {
        return uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
