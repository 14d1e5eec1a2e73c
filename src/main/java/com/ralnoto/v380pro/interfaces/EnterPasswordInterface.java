package com.ralnoto.v380pro.interfaces;

/**
 * @desc 输入支付密码回调接口
 */

public interface EnterPasswordInterface {

    /**
     * 输入支付密码完成后调用
     * @param password
     */
    void enterPayPassword(String password);
}
