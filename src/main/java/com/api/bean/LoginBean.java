package com.api.bean;

import java.io.Serializable;

/**
 * The signed-in user, kept by UserManager; an empty one means nobody is signed in.
 */
public class LoginBean implements Serializable {
    private String accessToken;
    private String nickName;
    private String userCode;
    private String userHeader;

    /**
     * This may be null. UserViewModel.token() then sends an empty string instead.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Only the name and code have setters; the token and header come solely from the answer.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserHeader() {
        return userHeader;
    }
}
