package com.ralnoto.v380pro.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * 应用的请求选项类型（GlideRequests 的默认选项存为此类型）
 */
public final class GlideOptions extends RequestOptions {
}
