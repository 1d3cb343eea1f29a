/*
 * Exercises the article page's "more" action sheet end to end: like, QQ share, link copy, a
 * refused delete and a report, each checked through a toast and, where possible, through the
 * server or the clipboard. Two helpers wait for a sheet fragment's view by its tag and confirm the
 * newest prompt dialog; MusicActivityTest reuses confirm. A second activity built from the same
 * intent is recreated to show that the more, report and share sheets come back after a
 * configuration change and still act on the article.
 */
package com.lorvano.pal;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.common.model.api.ArticleApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActionSheetTest extends AppTestBase {

    /**
     * Waits until the fragment with this tag is attached and has created its view; the one-element
     * array lets the lambda hand the fragment out, since a lambda cannot assign a local variable.
     */
    static View sheet(ArticleActivity a, String tag) {
        Fragment[] f = new Fragment[1];
        waitFor(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    static void confirm() {
        Dialog[] d = new Dialog[1];
        // The dialog must be showing and hold the OK button, so an older, dismissed dialog or one
        // without a prompt is never clicked.
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(R.id.btn_prompt_ok) != null);
        d[0].findViewById(R.id.btn_prompt_ok).performClick();
    }

    @Test
    public void moreSheetLikesSharesCopiesReportsAndGuardsDelete() throws Exception {
        signIn("13800000001");
        ArticleActivity a = ArticleActivityTest.open(2);
        waitFor(() -> texts(a).contains("双十一 Beat 节开始啦"));
        a.findViewById(R.id.btn_more).performClick();
        View more = sheet(a, "acsDialog");
        more.findViewById(R.id.btn_like).performClick();
        waitFor(() -> texts(a).contains("喜欢 1"));
        // The like is also checked on the server, by reading article 2 back through the API.
        assertTrue(new ArticleApi(null).getArticle(2L).getIsCollections());

        // The count is read before sharing so the check below holds whatever number the seed
        // starts with.
        long shares = VideoActivityTest.shareNum("posts/2");
        more.findViewById(R.id.btn_qq_friend).performClick();
        waitForToast("分享成功");
        waitFor(() -> VideoActivityTest.shareNum("posts/2") == shares + 1);

        more.findViewById(R.id.btn_copy_link).performClick();
        waitForToast("复制成功");
        // The copied clip carries the article's share link as a URI, with the article id 2 in its
        // query.
        assertEquals("https://www.sharesite.example/#/article/detail?id=2", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getUri().toString());

        more.findViewById(R.id.btn_delete_post).performClick();
        confirm();
        // The signed-in user gets a refusal toast instead of a delete.
        waitForToast("您无没有删除权限");

        more.findViewById(R.id.btn_report).performClick();
        ListView reasons = sheet(a, "ascReport").findViewById(R.id.ac_ls);
        waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 5);
        // Picks the third of the five reasons; position and id are both 2.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        confirm();
        waitForToast("举报完成等待工作人员核实");

        // turning the phone brings the more, report and share sheets back, with the article
        ActivityController<ArticleActivity> c = Robolectric.buildActivity(ArticleActivity.class, a.getIntent()).setup();
        c.get().findViewById(R.id.btn_more).performClick();
        sheet(c.get(), "acsDialog").findViewById(R.id.btn_report).performClick();
        c.get().findViewById(R.id.btn_share).performClick();
        sheet(c.get(), "acsShareDialog");
        // recreate() destroys and rebuilds the activity, so the sheets found afterwards were
        // restored by the fragment manager.
        c.recreate();
        sheet(c.get(), "ascReport");
        sheet(c.get(), "acsShareDialog");
        sheet(c.get(), "acsDialog").findViewById(R.id.btn_copy_link).performClick();
        waitForToast("复制成功");
    }
}
