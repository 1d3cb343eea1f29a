package com.lorvano.pal;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvano.AppTestBase;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.model.api.CommentsApi;
import com.lorvano.user.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import master.flame.danmaku.ui.widget.DanmakuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MusicPagingTest extends AppTestBase {

    /** The seed holds 22 tracks, so "全部" has a second page (21 once MusicActivityTest deletes one). */
    @Test
    public void musicPagerSendsDanmakuPlaysOpensTheAuthorAndBothListsLoadTheNextPage() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "oss/s/t.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        com.lorvano.common.utils.SqlLiteCacheManager.getInstance().deleteAll();
        signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        waitFor(() -> PalFragmentTest.page(main, LorvaNoFragment.class) != null && PalFragmentTest.texts(PalFragmentTest.page(main, LorvaNoFragment.class)).contains("老地方"));
        RecyclerView list = PalFragmentTest.page(main, LorvaNoFragment.class).findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        MusicActivity a = Robolectric.buildActivity(MusicActivity.class, waitForStarted(main)).setup().get();
        RecyclerView pager = a.findViewById(R.id.content);
        waitFor(() -> texts(a).contains("老地方"));
        View page = pager.getLayoutManager().findViewByPosition(0);

        page.findViewById(R.id.lay_container).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_play_switch).getVisibility());
        page.findViewById(R.id.btn_play_switch).performClick();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.btn_play_switch).getVisibility());

        page.findViewById(R.id.btn_send_barrage).performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        waitFor(() -> (sheet[0] = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MusicActivity.sendBarrage")) != null
                && sheet[0].getView() != null && sheet[0].getView().findViewById(R.id.et_emotion_input) != null);
        ((EditText) sheet[0].getView().findViewById(R.id.et_emotion_input)).setText("副歌炸了");
        sheet[0].getView().findViewById(R.id.btn_emotion_send).performClick();
        DanmakuView danmaku = page.findViewById(R.id.sv_danmaku);
        waitFor(() -> danmaku.getDanmakus().size() == 1);
        assertTrue(danmaku.getDanmakus().last().text.toString().contains("副歌炸了"));
        assertEquals("副歌炸了", new CommentsApi(null).getComments("music", 6L, 1L, 20L).getData().get(0).getContent());

        page.findViewById(R.id.img_head).performClick();
        Intent author = waitForStarted(a);
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1L, author.getLongExtra("userId", 0));

        assertEquals(20, pager.getAdapter().getItemCount());
        pager.scrollToPosition(18);
        waitFor(() -> pager.getLayoutManager().findViewByPosition(18) != null);
        pager.scrollToPosition(0);
        waitFor(() -> pager.getAdapter().getItemCount() > 20);
        assertTrue(pager.getAdapter().getItemCount() <= 22);

        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> PalFragmentTest.texts(list).contains("旧作 7"));
    }
}
