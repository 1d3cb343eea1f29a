/*
 * Exercises paging of music in both the community tab's list and the full-screen pager, with 20
 * tracks per page and 22 in the seed. The first test also covers play and pause, sending a
 * danmaku, opening the author, and that liking one pager page leaves the heart of the page before
 * it unchanged. The second holds the server's lock so a reload of page 1 and a request for page 2
 * are both asked before either answers, then checks that each of the 22 tracks appears exactly
 * once.
 */
package com.lorvano.pal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.AppTestBase;
import com.lorvano.beat.BeatPagerTest;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.model.api.CommentsApi;
import com.lorvano.common.model.model.Music;
import com.lorvano.user.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

import master.flame.danmaku.ui.widget.DanmakuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicPagingTest extends AppTestBase {

    /** The seed holds 22 tracks, so "全部" has a second page. */
    @Test
    public void musicPagerSendsDanmakuPlaysOpensTheAuthorAndBothListsLoadTheNextPage() {
        MainActivity main = MusicActivityTest.musicTab("13800000002");
        RecyclerView list = PalFragmentTest.page(main, LorvaNoFragment.class).findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        MusicActivity a = Robolectric.buildActivity(MusicActivity.class, waitForStarted(main)).setup().get();
        RecyclerView pager = a.findViewById(R.id.content);
        waitFor(() -> texts(a).contains("老地方"));
        View page = pager.getLayoutManager().findViewByPosition(0);

        // Tapping the page container shows the play switch; tapping the switch hides it again.
        page.findViewById(R.id.lay_container).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_play_switch).getVisibility());
        page.findViewById(R.id.btn_play_switch).performClick();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.btn_play_switch).getVisibility());

        DanmakuView danmaku = BeatPagerTest.sendDanmaku(a, "MusicActivity.sendBarrage", page, "副歌炸了");
        assertTrue(danmaku.getDanmakus().last().text.toString().contains("副歌炸了"));
        // The danmaku is stored as a comment on music 6, the newest on the first page of 20.
        assertEquals("副歌炸了", new CommentsApi(null).getComments("music", 6L, 1L, 20L).getData().get(0).getContent());

        page.findViewById(R.id.img_head).performClick();
        Intent author = waitForStarted(a);
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        // 0 is only the default for a missing extra, so 1 shows the author id was passed.
        assertEquals(1L, author.getLongExtra("userId", 0));

        // The pager starts with one page of 20.
        assertEquals(20, pager.getAdapter().getItemCount());
        // Scrolling near the end and back asks for the next page; the count may grow to at most
        // the 22 in the seed.
        pager.scrollToPosition(18);
        waitFor(() -> pager.getLayoutManager().findViewByPosition(18) != null);
        pager.scrollToPosition(0);
        waitFor(() -> pager.getAdapter().getItemCount() > 20);
        assertTrue(pager.getAdapter().getItemCount() <= 22);
        // the next page, liked, leaves the heart of the page before it white
        View first = pager.getLayoutManager().findViewByPosition(0);
        pager.scrollToPosition(1);
        // Index 1 becomes the player's current track, the one whose like flag is then awaited.
        MusicPlayerManager.getInstance().startPlayMusic(1);
        waitFor(() -> pager.getLayoutManager().findViewByPosition(1) != null);
        Music track = (Music) MusicPlayerManager.getInstance().getCurrentPlayerMusic();
        pager.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_follow).performClick();
        waitFor(track::getIsCollections);
        waitFor(() -> true);
        // getCreatedFromResId tells which drawable resource the button shows; page 0 must still
        // show the white heart.
        assertEquals(R.mipmap.ic_heart_white_big, shadowOf(((ImageButton) first.findViewById(R.id.btn_follow)).getDrawable()).getCreatedFromResId());

        // Row 19 is the last of the first page, so showing it asks for page 2.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The last row, at an index past 19, comes from page 2 and must show "旧作 7".
        waitFor(() -> PalFragmentTest.texts(list).contains("旧作 7"));
    }

    /** Tapping 音乐 reloads page 1; the scroll to the last row asks for page 2 before that answers. */
    @Test
    public void reloadAndNextPageAskedTogetherEndWithEachTrackOnce() throws InterruptedException {
        MainActivity main = MusicActivityTest.musicTab("13800000002");
        RecyclerView list = PalFragmentTest.page(main, LorvaNoFragment.class).findViewById(R.id.recyclerView);
        // Answers wait while this thread holds the server's lock, so both requests below are asked
        // before either answer arrives.
        synchronized (server) {
            // Tapping 音乐 again reloads page 1.
            main.findViewById(R.id.txt_music).performClick();
            list.scrollToPosition(19);
            // The wait runs inside the lock, so row 19 is on screen and has asked for page 2
            // before the reload is answered.
            waitFor(() -> list.getLayoutManager().findViewByPosition(19) != null);
        }
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        // the other answer, had it come after, lands in this time
        Thread.sleep(500);
        waitFor(() -> true);
        // A track added twice would make the list longer than this set of ids.
        Set<Long> ids = new HashSet<>();
        for (Object track : ((BaseAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((Music) track).getId());
        }
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(22, ids.size());
    }
}
