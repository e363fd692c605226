// Stand-in: login SDK.
package com.m3839.sdk.login.bean;

public class HykbUser {
    private final String userId, accessToken;

    public HykbUser(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() { return userId; }

    public String getAccessToken() { return accessToken; }
}
