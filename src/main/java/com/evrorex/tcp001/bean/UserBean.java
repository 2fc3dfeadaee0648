/*
 * Holds a user's id, nickname, email and cz value, all as Strings. Being Serializable lets the
 * whole bean be written to a stream, for example with ObjectOutputStream, or put in an Intent
 * extra.
 */
package com.evrorex.tcp001.bean;

import java.io.Serializable;

/**
 * 用户, as the site's login reply names its fields
 */
public class UserBean implements Serializable {

    private String userid;
    private String nickname;
    private String email;
    private String cz;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }
}
