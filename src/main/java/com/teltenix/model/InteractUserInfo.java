/*
 * Public-field holder for user account values, all Strings except growth.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.io.Serializable;

/**
 * UM用户信息转换类
 */
public class InteractUserInfo implements JsonModel, Serializable {
    public String points;
    public String ticket;
    public String nickname;  // 昵称
    public String balance;   // 余额
    public String email;     // 邮件
    public String isvip;    //  是否为大会员
    public String avatar;    // 头像链接
    public String vip_id;    // 会员id
    public String phone;
    public String uid;
    /**
     * Primitive int, so it reads 0 until set, unlike the String fields, which read null.
     */
    public int growth;
}
