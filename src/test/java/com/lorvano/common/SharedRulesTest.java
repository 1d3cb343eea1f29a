package com.lorvano.common;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorvano.AppTestBase;
import com.lorvano.common.base.EndLessOnScrollListener;
import com.lorvano.common.model.BeatPageLoader;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.MediaPlayerUtil;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.SqlLiteCacheManager;
import com.lorvano.login.LoginActivity;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.HttpClient;
import com.lorvano.okhttp.OnResponseListener;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the screens rest on: paging, the okhttp 401 path and the SQLite content cache.
 */
public class SharedRulesTest extends AppTestBase {

    @Test
    public void pagesThroughTheBeatsOfTheServer() {
        BeatPageLoader loader = new BeatPageLoader(null, null, null);
        PageInfo<Beat> page = loader.pageData(0, true);
        assertEquals(2L, (long) loader.pagination().getTotalPages());
        assertEquals(20, page.getData().size());
        Long first = page.getData().get(0).getId();
        int total = loader.pageData(0, false).getData().size();
        assertTrue(total > 20);
        assertEquals(2, loader.pagination().getCurrentPage());
        // past the last page: nothing more is asked for and the list stays
        loader.pageData(0, false);
        assertEquals(total, loader.getPageInfo().getData().size());
        // a refresh starts again at page 1
        page = loader.pageData(0, true);
        assertEquals(20, page.getData().size());
        assertEquals(first, page.getData().get(0).getId());
        // a category without beats: the refresh empties the list and resets the paging
        loader.setCategoryId(1L);
        loader.pageData(0, true);
        assertEquals(0, loader.getPageInfo().getData().size());
        assertEquals(1, loader.pagination().getCurrentPage());
        assertEquals(1L, (long) loader.pagination().getTotalPages());
        // after a server meta of no pages at all, a refresh still asks again
        loader.pagination().setTotalPages(0L);
        loader.setCategoryId(null);
        assertEquals(20, loader.pageData(0, true).getData().size());

        // the list's scroll listener asks for a page once until the list's count changes
        int[] count = {20};
        List<Integer> pages = new ArrayList<>();
        EndLessOnScrollListener scroll = new EndLessOnScrollListener(new LinearLayoutManager(app()) {
            public int getItemCount() { return count[0]; }
            public int findLastCompletelyVisibleItemPosition() { return count[0] - 1; }
        }) {
            public void onLoadMore(int page) { pages.add(page); }
            public void onScrollPosition(int first, int dy) { }
        };
        RecyclerView list = new RecyclerView(app());
        scroll.onScrolled(list, 0, 5);
        scroll.onScrolled(list, 0, 5);
        assertEquals(Arrays.asList(2), pages);
        count[0] = 40;
        scroll.onScrolled(list, 0, 5);
        // refreshed to fewer rows
        count[0] = 20;
        scroll.onScrolled(list, 0, 5);
        assertEquals(Arrays.asList(2, 3, 4), pages);
    }

    @Test
    public void thePlayStateFollowsTheTrackSwitchedTo() {
        // a track that can't be prepared gives no player
        assertNull(MediaPlayerUtil.instance(server.baseUrl() + "oss/none.mp3"));
        List<Beat> beats = Arrays.asList(new Beat(), new Beat());
        MediaPlayerUtil.PlayManager play = new MediaPlayerUtil.PlayManager().updateList(beats).updateCurPlay(1);
        play.updateCurProgress(30);
        assertEquals(1, play.getCurIndex());
        assertEquals(0, beats.get(0).progress());
        assertEquals(30, beats.get(1).progress());
    }

    @Test
    public void anOkHttpCallAnswered401SignsOutAndOpensTheLoginScreen() throws Exception {
        // as in a fresh process: the okhttp client is made by this call, with the application
        // (not an activity of an earlier test, whose Robolectric instrumentation is gone)
        Field instance = HttpClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        signIn("13800000002");
        List<Object> answers = new ArrayList<>();
        OnResponseListener<Object> listener = new OnResponseListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                answers.add("ok");
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
            }

            @Override
            public void onError(Object data) {
                answers.add("error");
            }
        };
        new BindWXModel(app()).getUserinfoByToken(listener);
        waitFor(() -> answers.size() == 1);
        assertEquals("ok", answers.get(0));
        assertNotNull(SharedPreferencesUtil.getInstance().getUserInfo());

        // the session ends on the server while the app still holds the user
        assertTrue(new UserApi(null).logout());
        new BindWXModel(app()).getUserinfoByToken(listener);
        waitFor(() -> answers.size() == 2);
        assertEquals("error", answers.get(1));
        assertNull(SharedPreferencesUtil.getInstance().getUserInfo());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBeatsOfAPageAreCachedUntilCleared() {
        SqlLiteCacheManager cache = SqlLiteCacheManager.getInstance();
        cache.deleteAll();
        BeatPageLoader loader = new BeatPageLoader(null, 3L, null);
        List<Beat> beats = loader.pageData(0, true).getData();
        Beat beat = beats.get(0);
        Beat cached = cache.get(Beat.class, beat.getId(), "beat");
        assertEquals(beat.getTitle(), cached.getTitle());
        assertNull(cache.get(Beat.class, beat.getId(), "music"));
        // the same page again updates the rows instead of adding them
        loader.pageData(0, true);
        assertEquals(beats.size(), cache.list(Beat.class).size());
        assertEquals(beats.size(), cache.page(Beat.class, "beat", 3L, null, 1L, 20L).getData().size());
        assertNull(cache.page(Beat.class, "beat", 4L, null, 1L, 20L));
        assertTrue(cache.deleteAll());
        assertNull(cache.get(Beat.class, beat.getId(), "beat"));
    }
}
