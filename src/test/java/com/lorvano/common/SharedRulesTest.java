package com.lorvano.common;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.common.component.RoundedBackgroundSpan;
import com.lorvano.common.widget.button.AcsMoreButton;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.model.BeatPageLoader;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.SqlLiteCacheManager;
import com.lorvano.login.LoginActivity;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.HttpClient;
import com.lorvano.okhttp.OnResponseListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the screens rest on: paging, the okhttp 401 path, the SQLite content cache and the
 * shared widgets.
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
    }
}
