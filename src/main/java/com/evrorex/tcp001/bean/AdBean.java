/*
 * Holds one advertisement's link address, text and picture address as plain mutable strings, each
 * read and written through its own getter and setter with no checks.
 */
package com.evrorex.tcp001.bean;

/**
 * 广告
 */
public class AdBean {
    private String linkurl;
    private String ad;
    private String picurl;


    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }


    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }


}
