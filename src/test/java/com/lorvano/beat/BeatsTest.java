/*
 * Tests the beats tab of the main screen and the screens around it: the category list and its
 * paging, the banner and tool tiles, the play bar, the pager's link to the shared player, search,
 * and the web page's script bridge. Views are found by their shown text through find, a
 * depth-first walk of the window. row climbs from such a view to the list row that holds it. Every
 * test signs in the same seeded account first. The before step clears sticky events and registers
 * the 60-second track, since MusicPlayerManager, EventBus and the shadow media registry are shared
 * across tests.
 */
package com.lorvano.beat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.AppTestBase;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.model.api.BeatApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.widget.actionsheet.AcsBeatMoreDialog;
import com.lorvano.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BeatsTest extends AppTestBase {

    @Before
    public void registerTrack() {
        EventBus.getDefault().removeAllStickyEvents();
        // 60000 ms is the track's length. The play-bar test below derives its buffered width from
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "oss/s/t.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The first shown view under root whose text is the one given, or null. */
    static View find(View root, String text) {
        // A hidden or gone view ends the walk of its whole subtree, so text in a collapsed part of
        // the screen is never matched. The match is on the full text, not a substring.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Children are tried in order and the first hit returns. When text repeats, the view
            // earliest in the tree wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View waitForView(Activity a, String text) {
        View[] v = new View[1];
        // The lookup is repeated until the text shows, because lists fill in only after the server
        // answers.
        waitFor(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        return v[0];
    }

    /** The list row holding the text. */
    private static View row(Activity a, String text) {
        View v = waitForView(a, text);
        // Climbs until the parent is the RecyclerView, so the text has to sit inside a list row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static MainActivity main() {
        signIn("13800000001");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView beatList(MainActivity main) {
        // The list is found as the parent of a known row rather than by id.
        return (RecyclerView) row(main, "长夜").getParent();
    }

    @Test
    public void tabListsBeatsByCategoryPagesOnAndOpensTheMoreSheet() {
        MainActivity main = main();
        RecyclerView list = beatList(main);
        assertTrue(texts(main).contains("全部\nTrap\nBoom Bap\nDrill\n"));
        assertEquals("29.9 元", ((TextView) row(main, "长夜").findViewById(R.id.txt_price)).getText().toString());
        // 21 beats, 20 a page: scrolling to the end brings the last one
        for (int i = 0; i < 3 && list.getAdapter().getItemCount() < 21; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> true);
        }
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Scrolls back to the top so the first row is laid out again before its more button is
        // used.
        list.scrollToPosition(0);
        row(main, "长夜").findViewById(R.id.btn_more).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AcsBeatMoreDialog));
        // Tapping the first shown Trap leaves 7 beats in the list and drops 霓虹.
        waitForView(main, "Trap").performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 7 && find(main.getWindow().getDecorView(), "霓虹") == null);
        assertTrue(texts(main).contains("钢铁森林"));
        waitForView(main, "Lo-fi").performClick();
        // A category with no beats shows the empty-list message instead of rows.
        waitForView(main, "Homie这里没有音乐哦~");
    }

    @Test
    public void bannerAndAuthorisedToolsOpenTheirPagesWithTheToken() {
        MainActivity main = main();
        String token = SharedPreferencesUtil.getInstance().getToken();
        // The mall tile opens the web screen. Its URL carries the stored token and the device
        // type, and its title comes as a second extra.
        row(main, "Beat 商城").performClick();
        Intent page = waitForStarted(main);
        assertEquals(AllWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/mall?token=" + token + "&rapper_device_type=app", page.getStringExtra("url"));
        assertEquals("Beat 商城", page.getStringExtra("title"));
        row(main, "录音棚").performClick();
        // The always-true wait lets any delayed start happen before the check that the studio tile
        // started nothing.
        waitFor(() -> true);
        assertNull(nextStarted(main));
        // The banner's first child is its pager. Its page links follow the same token and
        // device-type rule as the tiles.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.gdIno_banner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        page = nextStarted(main);
        assertEquals(server.baseUrl() + "h5/double11?token=" + token + "&rapper_device_type=app", page.getStringExtra("url"));
        assertEquals("双十一 Beat 节", page.getStringExtra("title"));
    }

    @Test
    public void rowPlaysTheListAndThePagerFollowsThePlayerWhileThePlayBarHides() {
        MainActivity main = main();
        View playBar = main.findViewById(R.id.generatePlayer);
        row(main, "长夜").performClick();
        Intent open = waitForStarted(main);
        assertEquals(BeatActivity.class.getName(), open.getComponent().getClassName());
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        assertEquals(21L, player.getCurrentPlayerID());
        assertEquals(20, player.getCurrentPlayList().size());
        waitFor(player::isPlaying);
        assertEquals("长夜", ((Beat) open.getSerializableExtra("beat")).getBeatName());

        // The player's observers sit in a java.util.Observable reached by reflection. Counting
        // them before and after the pager's life shows its pages are removed when it is destroyed.
        Observable observers = ReflectionHelpers.getField(player, "mSubject");
        int before = observers.countObservers();
        ActivityController<BeatActivity> c = Robolectric.buildActivity(BeatActivity.class, open).setup();
        BeatActivity pagerScreen = c.get();
        waitForView(pagerScreen, "长夜");
        // While the pager is up, the main screen's play bar is hidden. It returns once the pager
        // is destroyed.
        waitFor(() -> playBar.getVisibility() != View.VISIBLE);
        // the player moves on by itself at the end of the track: the pager follows
        shadowOf(player.getMediaPlayer()).invokeCompletionListener();
        // The expected title is read from the player, so the check holds whichever beat comes
        // next.
        waitForView(pagerScreen, ((Beat) player.getCurrentPlayerMusic()).getBeatName());
        c.pause().stop().destroy();
        waitFor(() -> playBar.getVisibility() == View.VISIBLE);
        // the gone pager's pages no longer observe the player
        assertEquals(before, observers.countObservers());

        // reloaded, the row holds another object than the player: with a real id (above the Longs
        // that Java keeps one of each) the row still shows its wave
        Beat shown = (Beat) row(main, "长夜").getTag(), playing = new BeatApi(null).getBeat(21L);
        // Worked example: Java caches Long objects only for -128 to 127, so two boxed 21s are one
        // object while two boxed 1021s are two. With 1021, the wave shows only if the row matches
        // the playing beat by the id's value.
        shown.setId(1021L);
        playing.setId(1021L);
        // The player is given the other object with the same id and then stopped. The wave that
        // shows on the row then rests on the id alone.
        player.updateMusicPlayerData(Collections.singletonList(playing), 0);
        player.onStop();
        waitFor(() -> row(main, "长夜").findViewById(R.id.img_playwave).getVisibility() == View.VISIBLE);
    }

    @Test
    public void playBarPlaysPausesAndOpensThePlayerPage() {
        MainActivity main = main();
        View playBar = main.findViewById(R.id.generatePlayer);
        MusicPlayerManager.getInstance().onStop();
        row(main, "长夜").findViewById(R.id.img_avatar).performClick();
        // as a player screen does when it closes
        EventBus.getDefault().postSticky("MUSIC_PLAYING");
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        waitFor(() -> player.isPlaying() && playBar.getVisibility() == View.VISIBLE);
        assertEquals("长夜", ((TextView) playBar.findViewById(R.id.p_bar_txt_title)).getText().toString());
        player.onBufferingUpdate(player.getMediaPlayer(), 50);
        // Worked example: 50 percent of the 60000 ms track is 30000.
        assertEquals(30000, ((SeekBar) playBar.findViewById(R.id.p_bar_seek_bar)).getSecondaryProgress());
        // The same button pauses and then resumes.
        playBar.findViewById(R.id.p_bar_btn_play).performClick();
        assertFalse(player.isPlaying());
        playBar.findViewById(R.id.p_bar_btn_play).performClick();
        waitFor(player::isPlaying);
        playBar.findViewById(R.id.p_bar_txt_title).performClick();
        Intent open = waitForStarted(main);
        assertEquals(BeatActivity.class.getName(), open.getComponent().getClassName());
        // a track of no kind a screen plays opens nothing
        player.updateMusicPlayerData(Collections.singletonList(new BaseAudioInfo() {
            @Override
            public String getType() {
                return "video";
            }
        }), 0);
        playBar.findViewById(R.id.p_bar_txt_title).performClick();
        assertNull(nextStarted(main));
    }

    @Test
    public void searchLoadsNothingUntilAKeywordIsSent() {
        signIn("13800000001");
        SearchBeatActivity search = Robolectric.buildActivity(SearchBeatActivity.class).setup().get();
        waitFor(() -> true);
        assertTrue(texts(search).contains("请输入关键字搜索Beat"));
        // the banner can be asked for before any list call has built the beat api
        search.getPresenter().getBanner();
        ((EditText) search.findViewById(R.id.et_content)).setText(" 夜 ");
        search.findViewById(R.id.tv_search).performClick();
        waitForView(search, "长夜");
        assertTrue(texts(search).contains("夜行者"));
        assertFalse(texts(search).contains("霓虹"));
    }

    @Test
    public void webPageBridgePlaysAListClosesAndSignsOut() {
        signIn("13800000001");
        Intent start = new Intent(app(), AllWebViewActivity.class).putExtra("url", server.baseUrl() + "h5/double11").putExtra("title", "双十一");
        AllWebViewActivity web = Robolectric.buildActivity(AllWebViewActivity.class, start).setup().get();
        assertTrue(texts(web).contains("双十一"));
        // The bridge gets a JSON list of two beats and an index. Index 1 picks the second beat, id
        // 5, to play, and the whole list of two becomes the play list.
        web.DoubleElevenList("{\"listJson\":[{\"id\":3,\"isCollection\":0,\"goods_name\":\"808 心跳\",\"beat_try_url\":\"" + server.baseUrl()
                + "oss/s/t.mp3\"},{\"id\":5,\"isCollection\":0,\"goods_name\":\"山城\",\"beat_try_url\":\"" + server.baseUrl() + "oss/s/t.mp3\"}],\"index\":1}");
        Intent open = waitForStarted(web);
        assertEquals(BeatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5L, MusicPlayerManager.getInstance().getCurrentPlayerID());
        assertEquals(2, MusicPlayerManager.getInstance().getCurrentPlayList().size());
        BeatActivity pagerScreen = Robolectric.buildActivity(BeatActivity.class, open).setup().get();
        waitForView(pagerScreen, "山城");

        String[] answer = new String[1];
        // The callback is answered before closeWebview returns, and the screen ends with
        // RESULT_OK.
        web.closeWebview("bye", r -> answer[0] = r);
        assertEquals("bye [ asyn call]", answer[0]);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // A second web screen is built for the sign-out path, since the first one is finishing.
        web = Robolectric.buildActivity(AllWebViewActivity.class, start).setup().get();
        web.toLogin();
        assertNull(SharedPreferencesUtil.getInstance().getUserInfo());
        assertEquals(LoginActivity.class.getName(), nextStarted(web).getComponent().getClassName());
    }
}
