/*
 * Gathers the server address, the site identifier and the request names used to call the server's
 * interface into one set of static constants. The address and identifier are read once, when the
 * class is first loaded, from string resources named "site" and "siteid" through the application's
 * context. Every other constant is a fixed string. Some names carry an "act=" prefix, such as
 * "act=login", while others are bare words, such as "ad_new", so callers must use each one exactly
 * as it stands.
 */
package com.evrorex.tcp001.network;

import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;

/**
 * Reading URL or SITEID loads the class and runs the resource lookups, so IApplication must
 * already hold a context by then. The plain string constants are compile-time constants, so they
 * are copied into callers without loading the class.
 */
public class HttpType {

    /**
     * Declared before URL and SITEID because static fields initialize in textual order. If it were
     * moved below them, res would still be null when they call getStringId.
     */
    private static MCResource res = MCResource.getInstance();
    /**
     * 调用接口
     */
    public static final String URL = IApplication.getInstance().getApplicationContext().getString(res.getStringId("site"));

    /**
     * 接口标识
     */
    public static final String SITEID = IApplication.getInstance().getApplicationContext().getString(res.getStringId("siteid"));

    /**
     * 登陆
     */
    public static final String LOGIN = "act=login";

    /**
     * 注册
     */
    public static final String REGISTER = "act=register";

    /**
     * 广告
     */
    public static final String AD = "ad_new";

    /**
     * 顶部菜单
     */
    public static final String TOP_MENU = "top_menu";

    /**
     * 幻灯片
     */
    public static final String INDEX_SLIDE = "index_slide";



    /**
     * 客服电话
     */
    public static final String TEL = "tel";

    /**
     * 关于
     */
    public static final String ABOUT = "act=about";

    /**
     * 反馈
     */
    public static final String FEEDBACK = "act=feedback";

    /**
     * 模块列表
     */
    public static final String MODEL_LIST = "model_list";

    /**
     * 文章显示
     */
    public static final String ARTICLE_SHOW = "article_show";

    /**
     * 公告
     */
    public static final String NOTICE_LIST = "notice_list";

    /**
     * 提交订单
     */
    public static final String ORDER_ADD = "order_add";

    /**
     * 订单列表
     */
    public static final String ORDER_LIST = "order_list";

    /**
     * 配送方式列表
     */
    public static final String DELIVERY_LIST = "delivery_list";

    /**
     * 地址列表
     */
    public static final String ADDRESS_LIST = "address_list";

    /**
     * 修改地址
     */
    public static final String ADDRESS_EDIT = "address_edit";

    /**
     * 增加地址
     */
    public static final String ADDRESS_ADD = "act=address_add";

    /**
     * 删除地址
     */
    public static final String ADDRESS_DEL = "address_del";

    /**
     * 重置密码
     */
    public static final String REPASSWORD = "act=repassword";

    /**
     * 忘记密码
     */
    public static final String FORGET_PASSWORD= "act=forget_password";

    /**
     * 搜索
     */
    public static final String SEARCH = "search";

    /**
     * 更新版本
     */
    public static final String VERSION = "act=version";

    /**
     * 提交评论
     */
    public static final String COMMENT_ADD = "comment_add";

    /**
     * 产品评论列表
     */
    public static final String COMMENT_LIST = "comment_list";

    /**
     * 支付方式列表
     */
    public static final String PAYMENT_LIST = "payment_list";

    /**
     * 推荐
     */
    public static final String RECOMMEND = "recommend";

    /**
     * 修改昵称
     */
    public static final String CHANGE_NICKNAME = "act=change_nickname";

    /**
     * 修改邮箱
     */
    public static final String CHANGE_EMAIL = "act=change_email";
}
