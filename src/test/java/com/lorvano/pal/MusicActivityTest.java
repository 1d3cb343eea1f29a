/*
 * Tests the community tab's music page and the full-screen music pager it opens: choosing a
 * category, opening a track, liking it, and the owner deleting it through the share sheet.
 * musicTab is the shared setup for this class and MusicPagingTest: it registers the media the
 * shadow player should know, clears the list cache, signs in, opens the second tab and waits for
 * the first list. The last part checks that a list row recognises the playing track by the value
 * of its id rather than by the identity of the boxed Long.
 */
package com.lorvano.pal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.AppTestBase;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.model.api.MusicApi;
import com.lorvano.common.model.model.Music;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MusicActivityTest extends AppTestBase {

    /** The home screen of the user, on the community tab's music page with its first list in. */
    static MainActivity musicTab(String mobile) {
        // ShadowMediaPlayer only plays data sources it has been told about; this one lasts 60000
        // ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "oss/s/t.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Cleared before signing in, so lists are not served from another user's cache.
        com.lorvano.common.utils.SQLiteCacheManager.getInstance().deleteAll();
        signIn(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        waitFor(() -> PalFragmentTest.page(main, LorvaNoFragment.class) != null && PalFragmentTest.texts(PalFragmentTest.page(main, LorvaNoFragment.class)).contains("老地方"));
        return main;
    }

    @Test
    public void musicRowOpensThePlayerPagerWhereTheOwnerLikesAndDeletesTheTrack() {
        MainActivity main = musicTab("13800000001");
        View music = PalFragmentTest.page(main, LorvaNoFragment.class);
        ((RadioGroup) ((ViewGroup) music.findViewById(R.id.top_scroll)).getChildAt(0)).getChildAt(2).performClick();
        waitFor(() -> PalFragmentTest.texts(music).contains("晴天以后") && !PalFragmentTest.texts(music).contains("老地方"));
        ((RecyclerView) music.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        Intent next = waitForStarted(main);
        assertEquals(MusicActivity.class.getName(), next.getComponent().getClassName());

        MusicActivity a = Robolectric.buildActivity(MusicActivity.class, next).setup().get();
        waitFor(() -> texts(a).contains("晴天以后") && texts(a).contains("#流行"));
        // The pager's item at position 1 is the tapped row's track.
        View page = ((RecyclerView) a.findViewById(R.id.content)).getLayoutManager().findViewByPosition(1);
        page.findViewById(R.id.btn_follow).performClick();
        // Track 3's like is checked on the server.
        waitFor(() -> new MusicApi(null).getMusic(3L).getIsCollections());

        page.findViewById(R.id.btn_sing).performClick();
        View[] sheet = new View[1];
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("acsShareDialog") != null
                && (sheet[0] = a.getSupportFragmentManager().findFragmentByTag("acsShareDialog").getView()) != null);
        sheet[0].findViewById(R.id.btn_delete).performClick();
        ActionSheetTest.confirm();
        waitForToast("删除成功");
        // After the delete the API returns null for track 3.
        assertNull(new MusicApi(null).getMusic(3L));

        // a reloaded row holds another object than the player: with a real id (above the Longs
        // that Java keeps one of each) the row still shows its wave
        View row = ((RecyclerView) music.findViewById(R.id.recyclerView)).getChildAt(0);
        // shown is the row's Music, taken from the view's tag, and playing a separate copy fetched
        // from the API with the same id.
        Music shown = (Music) row.getTag(), playing = new MusicApi(null).getMusic(shown.getId());
        // 1005 lies outside the -128 to 127 range that Long.valueOf caches, so the two ids are
        // equal in value but distinct objects.
        shown.setId(1005L);
        playing.setId(1005L);
        // The copy becomes the player's only track, at index 0.
        MusicPlayerManager.getInstance().updateMusicPlayerData(Collections.singletonList(playing), 0);
        MusicPlayerManager.getInstance().onStop();
        waitFor(() -> row.findViewById(R.id.img_playwave).getVisibility() == View.VISIBLE);
    }
}
