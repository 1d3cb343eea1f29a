/*
 * Covers the article detail page: its content, following the author, liking, commenting, replying,
 * praising a comment and dropping a reply, plus a missing article closing the screen. open builds
 * the launch intent the app uses, clearing the list cache first so data cached under another user
 * does not leak in, and publish sends text through the two-stage comment input. ActionSheetTest
 * reuses open.
 */
package com.lorvano.pal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.model.api.ArticleApi;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.model.Comment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class ArticleActivityTest extends AppTestBase {

    /** Starts the article page as BaseMvpLcePresenter.toDetailActivity("post") does. */
    static ArticleActivity open(long id) {
        // the list pages cache what they show, as seen by whoever was signed in then
        com.lorvano.common.utils.SQLiteCacheManager.getInstance().deleteAll();
        Intent intent = new Intent(app(), ArticleActivity.class);
        // The cast picks the Serializable overload of putExtra; a bare null would match several
        // overloads and not compile.
        intent.putExtra("extParams", (java.io.Serializable) null);
        // The article is fetched from the server so the page starts with what the server holds.
        intent.putExtra("article", new ArticleApi(null).getArticle(id));
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    static void publish(ArticleActivity a, String text) {
        a.findViewById(R.id.et_input).performClick();
        ((EditText) a.findViewById(R.id.et_input_after)).setText(text);
        a.findViewById(R.id.txt_publish).performClick();
    }

    @Test
    public void articleShowsContentAndTakesFollowLikeCommentsAndReplies() throws InterruptedException {
        signIn("13800000002");
        ArticleActivity a = open(4);
        waitFor(() -> texts(a).contains("本周新歌推荐") && texts(a).contains("MC Rain"));
        tapFollowTwice(a.findViewById(R.id.txt_fellow), 3, false);

        a.findViewById(R.id.btn_like).performClick();
        // The liker count "1人" must update together with the like label.
        waitFor(() -> texts(a).contains("喜欢 1") && texts(a).contains("1人"));
        assertTrue(new ArticleApi(null).getArticle(4L).getIsCollections());

        publish(a, "推荐得好");
        waitFor(() -> texts(a).contains("推荐得好"));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Tapping the first comment row makes the next publish a reply to it, shown with the @ and
        // the quoted comment.
        list.getChildAt(0).performClick();
        publish(a, "同意");
        waitFor(() -> texts(a).contains("@BeatMaker K 推荐得好"));

        // The model object behind row 0, read before praising so the loop below can see when its
        // like flag flips.
        Comment first = (Comment) ((BaseAdapter) list.getAdapter()).getData().get(0);
        View praise = list.getChildAt(0).findViewById(R.id.btn_praise);
        praise.performClick();
        // the row is bound again (as the scroll listener's page load does) after the answer and
        // before the row's own update runs on the main looper
        long end = System.currentTimeMillis() + 30000;
        // Gives up after 30 seconds; if the flag never flips, the wait for the count below fails
        // instead.
        while (!first.getIsLike() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Rebinding row 0 from the adapter's data at this point reproduces the ordering described
        // above.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 0);
        waitFor(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.txt_praise_num)).getText().toString()));
        assertTrue(praise.isActivated());

        // a reply given up by leaving the input: the next comment stands alone
        list.getChildAt(0).performClick();
        // The reply input must hold focus before clearFocus can drop the pending reply.
        waitFor(() -> a.findViewById(R.id.et_input_after).hasFocus());
        a.findViewById(R.id.et_input_after).clearFocus();
        publish(a, "另起一条");
        waitFor(() -> texts(a).contains("另起一条"));
        // The new comment must be in the list with no reply target.
        assertTrue(((BaseAdapter) list.getAdapter()).getData().stream().anyMatch(c -> "另起一条".equals(((Comment) c).getContent()) && ((Comment) c).getReplyComment() == null));
    }

    @Test
    public void missingArticleClosesTheScreen() {
        Intent intent = new Intent(app(), ArticleActivity.class);
        Article gone = new Article();
        // Id 999 is expected not to exist on the server, so loading fails.
        gone.setId(999L);
        intent.putExtra("article", gone);
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        waitForToast("文章不存在！");
        waitFor(a::isFinishing);
    }
}
