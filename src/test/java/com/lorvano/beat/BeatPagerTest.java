/*
 * Tests the beat pager, which is opened by tapping a row in the beats tab of the main screen,
 * plays the beat list through the shared MusicPlayerManager and shows one page per beat. Both
 * tests first register the track the beats point to and clear sticky EventBus events, since the
 * player and the bus are singletons that outlive each test. page finds a page by climbing from its
 * title to the direct child of the RecyclerView. sendDanmaku is public and static so other screens
 * with the same comment sheet can use it. The checks cover playing and pausing, buffering, likes,
 * danmaku, the screens a page opens, and loading the next page of beats as playback nears the end
 * of the list.
 */
package com.lorvano.beat;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.AppTestBase;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.model.api.BeatApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.vo.CommentVo;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.ReqPal;
import com.lorvano.common.widget.actionsheet.AcsBeatMoreDialog;
import com.lorvano.purchaser.BeatDetailActivity;
import com.lorvano.user.UserDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BeatPagerTest extends AppTestBase {

    @Before
    public void registerTrack() {
        // Sticky events left on the shared bus by an earlier test would otherwise be delivered to
        // this test's screens when they register.
        EventBus.getDefault().removeAllStickyEvents();
        // ShadowMediaPlayer can only prepare a data source that has media info registered. Here
        // 59600 is the track's length in ms and 0 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "oss/s/t.mp3"), new ShadowMediaPlayer.MediaInfo(59600, 0));
    }

    /** The page showing the beat's title, once it is shown. */
    private static View page(BeatActivity a, String title) {
        // A one-slot array lets the waited-for lambda hand the found view back out. The loop then
        // climbs until the parent is the RecyclerView, so the result is the page itself rather
        // than its title.
        View[] v = new View[1];
        waitFor(() -> (v[0] = BeatsTest.find(a.getWindow().getDecorView(), title)) != null);
        while (!(v[0].getParent() instanceof RecyclerView)) {
            v[0] = (View) v[0].getParent();
        }
        return v[0];
    }

    /** Signs in, taps the row of the beat in the beats tab and opens the pager it asks for. */
    private static BeatActivity open(String title) {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] row = new View[1];
        waitFor(() -> (row[0] = BeatsTest.find(main.getWindow().getDecorView(), title)) != null);
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        Intent open = waitForStarted(main);
        return Robolectric.buildActivity(BeatActivity.class, open).setup().get();
    }

    /**
     * Opens the page's comment sheet (found under the tag), sends the text and returns the page's
     * danmaku view once it shows one comment.
     */
    public static DanmakuView sendDanmaku(FragmentActivity a, String tag, View page, String text) {
        page.findViewById(R.id.btn_send_barrage).performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        // The wait covers both the fragment being added and its view being created, since either
        // may lag behind the tap.
        waitFor(() -> (sheet[0] = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && sheet[0].getView() != null && sheet[0].getView().findViewById(R.id.et_emotion_input) != null);
        ((EditText) sheet[0].getView().findViewById(R.id.et_emotion_input)).setText(text);
        sheet[0].getView().findViewById(R.id.btn_emotion_send).performClick();
        DanmakuView danmaku = page.findViewById(R.id.sv_danmaku);
        // Waiting for exactly one danmaku assumes the page showed none before the send.
        waitFor(() -> danmaku.getDanmakus().size() == 1);
        return danmaku;
    }

    private static List<CommentVo> comments(long beatId) throws Exception {
        // Makes a direct, synchronous call on the test thread, so it reads back what the server
        // stored rather than what the screen shows.
        return RetrofitWrapper.getInstance().create(ReqPal.class).comments("beat", beatId, 1L, 100L).execute().body().getData();
    }

    @Test
    public void pagePausesLikesSendsADanmakuAndOpensTheSheetAuthorAndPurchase() throws Exception {
        BeatActivity pager = open("长夜");
        View page = page(pager, "长夜");
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        waitFor(player::isPlaying);
        // the play bar's next tick shows the length: 59.6 s rounds to a whole minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> ((TextView) page.findViewById(R.id.txt_progress)).getText().toString().endsWith("/01:00"));
        // buffering, told in percent, fills that share of the bar
        player.onBufferingUpdate(player.getMediaPlayer(), 50);
        // Worked example: 50 percent of the 59600 ms registered above is 29800, which is the bar's
        // secondary progress.
        assertEquals(29800, ((SeekBar) page.findViewById(R.id.p_bar2_seek_bar)).getSecondaryProgress());
        // Tapping the page's container pauses playback and brings up the play switch. Tapping the
        // switch resumes.
        page.findViewById(R.id.lay_container).performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_play_switch).getVisibility());
        page.findViewById(R.id.btn_play_switch).performClick();
        waitFor(player::isPlaying);

        // The server's like state is read before the tap, so the wait passes on a flip in either
        // direction.
        boolean liked = new BeatApi(null).getBeat(21L).getIsCollections();
        page.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> new BeatApi(null).getBeat(21L).getIsCollections() != liked);

        DanmakuView danmaku = sendDanmaku(pager, "BeatActivity.sendBarrage", page, "鼓点太带劲");
        // The shown danmaku has a prefix ending in a full-width colon, so only its end is
        // compared.
        assertTrue(danmaku.getDanmakus().last().text.toString().endsWith("：鼓点太带劲"));
        assertTrue(comments(21).stream().anyMatch(c -> "鼓点太带劲".equals(c.getComment().getContent())));

        page.findViewById(R.id.btn_sing).performClick();
        waitFor(() -> pager.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AcsBeatMoreDialog));
        page.findViewById(R.id.img_avatar).performClick();
        Intent author = nextStarted(pager);
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(2L, author.getLongExtra("userId", 0));
        page.findViewById(R.id.btn_gobuy).performClick();
        Intent buy = nextStarted(pager);
        assertEquals(BeatDetailActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("长夜", ((Beat) buy.getSerializableExtra("beat")).getBeatName());
    }

    @Test
    public void nearingTheEndLoadsTheNextPageOnce() {
        BeatActivity pager = open("长夜");
        page(pager, "长夜");
        List playList = MusicPlayerManager.getInstance().getCurrentPlayList();
        // The first page of the beat list holds 20 beats, indexes 0 to 19.
        assertEquals(20, playList.size());
        // the player, moved to the 18th beat, goes on by itself twice: the pager follows, leaving the last but one page
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        // Index 17 is the 18th beat. The two completions below move play to index 18 and then 19,
        // after which the list grows by one beat to 21.
        player.startPlayMusic(17);
        waitFor(player::isPlaying);
        shadowOf(player.getMediaPlayer()).invokeCompletionListener();
        page(pager, "808 心跳");
        shadowOf(player.getMediaPlayer()).invokeCompletionListener();
        page(pager, "霓虹");
        waitFor(() -> playList.size() > 20);
        // The always-true wait adds no condition. It only gives any further load a chance to run,
        // so a second load would show up as a size above 21.
        waitFor(() -> true);
        assertEquals(21, playList.size());
        shadowOf(player.getMediaPlayer()).invokeCompletionListener();
        // The third completion moves play to index 20, the beat the new page added.
        View last = page(pager, "夜行者");
        // its seeded comment comes up as a danmaku
        DanmakuView danmaku = last.findViewById(R.id.sv_danmaku);
        waitFor(() -> danmaku.getDanmakus().last() != null && danmaku.getDanmakus().last().text.toString().endsWith("：这个 beat 很炸"));

        // this page, bound before to another beat, follows the player's state
        player.pause();
        waitFor(() -> last.findViewById(R.id.btn_play_switch).getVisibility() == View.VISIBLE);
        // liked and unliked, it leaves the like of the beat before it (霓虹, liked) as it was
        Beat shown = (Beat) playList.get(20);
        last.findViewById(R.id.btn_follow).performClick();
        waitFor(shown::getIsCollections);
        last.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> !shown.getIsCollections());
        waitFor(() -> true);
        // Index 19 is read after both toggles to show that the page's earlier binding did not
        // carry its clicks over to the beat it showed before.
        assertTrue(((Beat) playList.get(19)).getIsCollections());
    }
}
