/*
 * Plain stand-in for the wendu.dsbridge library (a JavaScript bridge for web views), not the
 * library itself: a plain WebView that exposes an object's @JavascriptInterface methods to the page
 * under its namespace (a null namespace becomes "") and calls page functions by name.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;

import java.util.Arrays;

public class DWebView extends WebView {

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(Object object, String namespace) {
        addJavascriptInterface(object, namespace == null ? "" : namespace);
    }

    /**
     * Calls the page's global function with the arguments as JSON values.
     */
    public void callHandler(String method, Object[] args) {
        String json = new JSONArray(Arrays.asList(args)).toString();
        evaluateJavascript(method + "(" + json.substring(1, json.length() - 1) + ")", null);
    }
}
