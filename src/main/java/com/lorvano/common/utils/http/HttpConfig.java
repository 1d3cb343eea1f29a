/*
 * Holds two base URLs, each read from a system property when set, else taken from a built-in
 * default.
 */
package com.lorvano.common.utils.http;

public class HttpConfig {
    public static String BASE_URL = System.getProperty("lorvano.baseUrl", "https://www.app-server.example/");
    public static String WX_URL = System.getProperty("lorvano.wxUrl", "https://api.weixin.qq.com/");
}
