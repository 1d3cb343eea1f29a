package com.lorvano.common;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.common.component.RoundedBackgroundSpan;
import com.lorvano.common.widget.button.AcsMoreButton;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.widget.button.TopScrollView;
import com.lorvano.common.widget.item.MessageItem;
import com.lorvano.common.base.EndLessOnScrollListener;
import com.lorvano.common.model.BeatPageLoader;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Msg;
import com.lorvano.common.model.vo.OssBean;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.MediaPlayerUtil;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.SQLiteCacheManager;
import com.lorvano.common.utils.http.HttpConfig;
import com.lorvano.common.utils.http.PalHttpClient;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.RequestOssPolicy;
import com.lorvano.login.LoginActivity;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.BaseBean;
import com.lorvano.okhttp.HttpClient;
import com.lorvano.okhttp.IHttpCall;
import com.lorvano.okhttp.IHttpNewCall;
import com.lorvano.okhttp.OnResponseListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the screens rest on: paging, the http clients (their headers, bodies and answers, the
 * okhttp 401 path), the SQLite content cache, the play list and the shared widgets.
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
        freshHttpClient();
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
    public void theHttpClientsSendTokenBodyAndFieldsAndAnswerEveryOutcome() throws Exception {
        HttpClient http = freshHttpClient();
        signIn("13800000002");
        List<Object> answers = new ArrayList<>();
        IHttpCall call = new IHttpCall() {
            @Override
            public void onSuccess(BaseBean data, String tag) {
                answers.add("ok");
            }

            @Override
            public void onFailure(BaseBean content, String message, String tag) {
                answers.add(message);
            }
        };
        IHttpNewCall newCall = new IHttpNewCall() {
            @Override
            public void onSuccess(String data, String tag) {
                answers.add(data);
            }

            @Override
            public void onFailure(String content, String message, String tag) {
                answers.add(message);
            }
        };
        // the token goes with a call that sets no headers, and a checked JSON body is sent
        http.doGet(HttpConfig.BASE_URL + "api/userIncome", null, "income", newCall);
        waitFor(() -> answers.size() == 1);
        assertTrue(answers.get(0).toString(), answers.get(0).toString().contains("balance"));
        http.checkFileString(HttpConfig.BASE_URL + "api/checkRegister", JSON.parseObject("{\"mobile\":\"1\"}"), "check", false, call);
        waitFor(() -> answers.size() == 2);
        assertEquals("ok", answers.get(1));
        // uploads send their fields, skip empty ones, and an empty 204 answer is a success
        OssBean oss = RetrofitWrapper.noBaseUrlInstance(null).create(RequestOssPolicy.class).getOssPolicy().execute().body();
        Map<String, String> form = new HashMap<>();
        form.put("OSSAccessKeyId", oss.getAccessid());
        form.put("policy", oss.getPolicy());
        form.put("signature", oss.getSignature());
        form.put("key", "uploads/form.png");
        String png = File.createTempFile("form", ".png").getPath();
        http.uploadImage(oss.getHost(), png, form, "upload", false, call);
        form.put("success_action_status", null);
        http.uploadImageCai(oss.getHost(), png, form, "upload", false, call);
        waitFor(() -> answers.size() == 4);
        assertEquals(Arrays.asList("ok", "ok"), answers.subList(2, 4));
        // a failure answered in JSON without a code still reaches the caller
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", ex -> {
            ex.sendResponseHeaders(503, 18);
            ex.getResponseBody().write("{\"message\":\"busy\"}".getBytes());
            ex.close();
        });
        busy.start();
        String busyUrl = "http://127.0.0.1:" + busy.getAddress().getPort() + "/";
        http.doPost(busyUrl, new JSONObject(), newCall, "busy");
        waitFor(() -> answers.size() == 5);
        assertEquals("服务器错误", answers.get(4));
        // the picture client tells its caller that it could not connect
        busy.stop(0);
        new PalHttpClient().get(busyUrl, null, (response, obj) -> answers.add(response == null ? obj[0] : response));
        waitFor(() -> answers.size() == 6);
        assertTrue(answers.get(5) instanceof IOException);
    }

    /**
     * As in a fresh process: the okhttp client is made by this call, with the application (not an
     * activity of an earlier test, whose Robolectric instrumentation is gone).
     */
    private static HttpClient freshHttpClient() throws ReflectiveOperationException {
        Field instance = HttpClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return HttpClient.getInstance(app());
    }

    @Test
    public void theBeatsOfAPageAreCachedUntilCleared() {
        SQLiteCacheManager cache = SQLiteCacheManager.getInstance();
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

    @Test
    public void theSharedWidgetsDrawTheirColoursAndCornersAndGoWithoutOptionalAttributes() {
        List<Object> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override public void drawRoundRect(RectF r, float rx, float ry, Paint p) { drawn.add(new RectF(r)); }
            @Override public void drawCircle(float cx, float cy, float r, Paint p) { drawn.add(r); }
            @Override public void drawText(CharSequence t, int s, int e, float x, float y, Paint p) { drawn.add(p.getColor()); }
        };
        // a tag on a lower line: its background from the line's top down, its text in its own colour
        new RoundedBackgroundSpan(Color.RED, Color.WHITE).draw(canvas, "新歌", 0, 2, 0, 50, 80, 100, new Paint());
        assertEquals(50f, ((RectF) drawn.get(0)).top, 0f);
        assertTrue(((RectF) drawn.get(0)).bottom >= 50f);
        assertEquals(Color.WHITE, drawn.get(drawn.size() - 1));
        // an image with only its right-top corner set rounds that corner by its own radius
        drawn.clear();
        RoundImageView image = new RoundImageView(app(), Robolectric.buildAttributeSet().addAttribute(R.attr.rivRightTopRadius, "6px").build());
        image.setImageDrawable(new ColorDrawable(Color.RED));
        image.layout(0, 0, 100, 100);
        image.draw(canvas);
        assertEquals(6f, drawn.get(0));
        // a front button without a front image or a label
        new AcsMoreButton(app(), Robolectric.buildAttributeSet().addAttribute(R.attr.acsBtnType, "1").build()) {{ onFinishInflate(); }};
        // a tab strip built in code animates its changes
        assertTrue(new TopScrollView(app()).getLayoutTransition().isTransitionTypeEnabled(LayoutTransition.CHANGING));
        // a message row shows its sender, title and likes
        Msg msg = new Msg();
        msg.setUserName("小林");
        msg.setArticleTitle("新歌");
        msg.setCollectionsNum(3L);
        MessageItem row = new MessageItem(LayoutInflater.from(app()), new FrameLayout(app()), null, null);
        row.bind(0, msg);
        assertEquals("小林", ((TextView) row.itemView.findViewById(R.id.txt_username)).getText().toString());
        assertEquals("新歌", ((TextView) row.itemView.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("3", ((TextView) row.itemView.findViewById(R.id.txt_like)).getText().toString());
    }
}
