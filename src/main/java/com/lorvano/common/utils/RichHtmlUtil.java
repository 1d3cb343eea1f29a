package com.lorvano.common.utils;

public class RichHtmlUtil {

    /**
     * Wraps an article's HTML body in a page sized to the device width, with images scaled down
     * to fit and long words wrapped.
     */
    public static String getHtmlData(String body) {
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
