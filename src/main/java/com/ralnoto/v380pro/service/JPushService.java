/*
 * Subclasses the JPush library's JCommonService and adds no members of its own.
 */
package com.ralnoto.v380pro.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
