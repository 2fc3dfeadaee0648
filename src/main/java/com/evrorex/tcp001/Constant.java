package com.evrorex.tcp001;

/**
 * 常量
 */
public class Constant {

    /**
     * 应用名称, the same text as the application's label
     */
    public static String appName;

    /**
     * 客服电话, filled by the site's "tel" reply
     */
    public static String tel;
}
