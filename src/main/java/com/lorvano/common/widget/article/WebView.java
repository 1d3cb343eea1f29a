/*
 * Hosts article pages in a WebView that draws its own thin horizontal progress bar and grows its
 * height to fit the loaded content. The constructor adds the bar as a child view, installs the two
 * inner client classes, and sets up the page settings. While a page loads, the chrome client moves
 * the bar's value and hides it at 100. When the page finishes, the view client injects left and
 * right body padding through a javascript: URL and then calls onGetWebContentHeight. That method
 * measures the content and writes the result into the view's layout height. onScrollChanged keeps
 * the bar at the current scroll offset.
 */
package com.lorvano.common.widget.article;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorvano.R;
import com.lorvano.common.utils.UnitUtil;

public class WebView extends android.webkit.WebView {
    /**
     * Holds a reference to this view so the posted lambda and the inner client classes can reach
     * it.
     */
    private WebView mThis = this;
    private ProgressBar mProgressBar;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // The bar is 8 pixels high and as wide as the view. Because WebView is an AbsoluteLayout,
        // addView converts these params to AbsoluteLayout params, which is why onScrollChanged can
        // cast them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                8);
        mProgressBar.setLayoutParams(layoutParams);
        Drawable drawable = context.getResources().getDrawable(R.drawable.web_progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        addView(mProgressBar);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient());

        WebSettings webSettings = WebView.this.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString("User-Agent:Android");
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network. Wide viewport plus overview mode fit
        // the page to the view width.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBlockNetworkImage(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
    }

    /**
     * Can be called from page script when the view is registered as a JavaScript bridge, and is
     * also called directly from onPageFinished. Bridge calls arrive off the UI thread, so the
     * resize is posted to run on it.
     */
    @JavascriptInterface
    public void onGetWebContentHeight() {
        mThis.post(() -> {
            // A spec of 0 is UNSPECIFIED with size 0, so the view reports its unconstrained
            // content height. That height is written into the layout params so the parent lays the
            // view out at full content height. This needs the view to already have layout params,
            // that is, to be attached to a parent.
            mThis.measure(0, 0);
            int measuredHeight = mThis.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = mThis.getLayoutParams();
            layoutParams.height = measuredHeight;
            mThis.setLayoutParams(layoutParams);
            Log.i("zzz", "scrollView height=" + mThis.getHeight());
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Setting x and y to the scroll offset keeps the bar at the visible top-left corner. For
        // example, after scrolling to t=300 the bar sits at content y=300, the top of the
        // viewport.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        mProgressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(android.webkit.WebView view, int progress) {

            // Progress 100 hides the bar. Any lower value, for example 45, makes the bar visible
            // again and sets it to 45, so a new load re-shows a bar that an earlier load had
            // hidden.
            if (progress == 100) {
                mProgressBar.setVisibility(GONE);
            } else {
                if (mProgressBar.getVisibility() == GONE) {
                    mProgressBar.setVisibility(VISIBLE);
                }
                mProgressBar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404")
                        || title.contains("500")
                        || title.contains("Error")) {
                }
            }
        }
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {

            // setProgress(int, boolean) exists only from API 24 (N), so older versions leave the
            // bar to be hidden when onProgressChanged reaches 100.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mProgressBar.setProgress(100, true);
                mProgressBar.setVisibility(GONE);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mProgressBar.setProgress(100, true);
                mProgressBar.setVisibility(GONE);
            }
            // Sets the body's left and right padding to the value UnitUtil.px2dip returns for 20,
            // used as CSS px. The trailing "void 0" makes the javascript: URL evaluate to
            // undefined, so the page is not replaced by the expression's result.
            mThis.loadUrl("javascript:document.body.style.paddingLeft='" +
                    UnitUtil.px2dip(getContext(), 20)
                    + "px';document.body.style.paddingRight='" +
                    UnitUtil.px2dip(getContext(), 20) + "px'; void 0");
            super.onPageFinished(view, url);
            // Re-measures after the padding is injected so the view height follows the finished
            // page.
            onGetWebContentHeight();
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            errorResponse.getStatusCode();
        }
    }
}
