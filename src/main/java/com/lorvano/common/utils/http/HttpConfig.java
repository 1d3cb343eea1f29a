package com.lorvano.common.utils.http;

public class HttpConfig {
    public static String BASE_URL = "https://www.app-server.example/" ;
}
