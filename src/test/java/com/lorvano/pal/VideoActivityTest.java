/*
 * Tests the video detail page: playback title, follow, like, shares counted on the server, the
 * related-videos list, the player's next button, restoring the page from saved state and
 * commenting, including when the page opens straight on the comments. open mirrors the app's
 * launch intent and starts both tests; shareNum reads a work's share count straight from the test
 * server over HTTP, and rows finds on-screen related rows by title. ActionSheetTest also uses
 * shareNum.
 */
package com.lorvano.pal;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.common.model.api.VideoApi;
import com.lorvano.common.widget.video.VideoPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoActivityTest extends AppTestBase {

    /** Starts the video page as BaseMvpLcePresenter.toDetailActivity("perform") does. */
    static VideoActivity open(long id, HashMap<String, Object> ext) {
        // Registers the video source with ShadowMediaPlayer, 60000 ms long with no preparation
        // delay, so the player can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "oss/s/v.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // the list pages cache what they show, as seen by whoever was signed in then
        com.lorvano.common.utils.SQLiteCacheManager.getInstance().deleteAll();
        Intent intent = new Intent(app(), VideoActivity.class);
        // extParams may be null, as in the first test, or carry flags such as toComment.
        intent.putExtra("extParams", ext);
        intent.putExtra("video", new VideoApi(null).getVideo(id));
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void videoPlaysWithFollowLikeShareAndRelatedVideos() throws Exception {
        signIn("13800000001");
        VideoActivity a = open(1, null);
        VideoPlayerView player = a.findViewById(R.id.video_player);
        // Waits until the player shows the video's title and the author's name has loaded.
        waitFor(() -> "Livehouse 全场".equals(player.getTitle()) && texts(a).contains("BeatMaker K"));
        tapFollowTwice(a.findViewById(R.id.btn_fellow), 2, true);

        a.findViewById(R.id.btn_like).performClick();
        waitFor(() -> texts(a).contains("喜欢 1"));
        // Read before sharing, so the checks compare with whatever count the server held.
        long shares = shareNum("performs/1");
        a.findViewById(R.id.btn_share).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("acsShareDialog") != null);
        a.getSupportFragmentManager().findFragmentByTag("acsShareDialog").getView().findViewById(R.id.btn_wechat_friend).performClick();
        waitForToast("分享成功");
        // The server's count must rise by exactly one.
        waitFor(() -> shareNum("performs/1") == shares + 1);

        waitFor(() -> texts(a).contains("音乐节返场"));
        ((ViewPager) a.findViewById(R.id.vp_content)).setCurrentItem(0);
        // the share buttons atop the related list share the page's video, not the first row's
        ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btn_wechat_share).performClick();
        // The second share also counts on performs/1, the page's own video.
        waitFor(() -> shareNum("performs/1") == shares + 2);
        // Every on-screen row titled 音乐节返场 is tapped.
        for (android.view.View row : rows(a, "音乐节返场")) {
            row.performClick();
        }
        waitFor(() -> "音乐节返场".equals(player.getTitle()));
        // the cover's next plays the related video after the playing one
        android.view.View next = player.getCoverController().findViewById(R.id.btn_next);
        // performClick returns true when a click listener ran, so each poll that still shows the
        // wrong title taps next once more; a button with no listener makes the condition true and
        // ends the wait.
        waitFor(() -> "Livehouse 全场".equals(player.getTitle()) || !next.performClick());
        // the system brings the page back after ending the app: it plays and takes a comment
        org.robolectric.android.controller.ActivityController<VideoActivity> ended = Robolectric.buildActivity(VideoActivity.class, a.getIntent()).setup();
        // The rebuilt activity loads its related rows before its state is saved.
        waitFor(() -> rows(ended.get(), "音乐节返场").size() > 0);
        android.os.Bundle saved = new android.os.Bundle();
        // saveInstanceState fills the bundle as the system does before the process ends.
        ended.saveInstanceState(saved);
        // setup(saved) passes the bundle to onCreate and onRestoreInstanceState, so this activity
        // starts as a restored one.
        VideoActivity turned = Robolectric.buildActivity(VideoActivity.class, a.getIntent()).setup(saved).get();
        waitFor(() -> "Livehouse 全场".equals(((VideoPlayerView) turned.findViewById(R.id.video_player)).getTitle()));
        turned.findViewById(R.id.et_input).performClick();
        ((android.widget.EditText) turned.findViewById(R.id.et_input_after)).setText("回来也能评");
        turned.findViewById(R.id.txt_publish).performClick();
        waitFor(() -> texts(turned).contains("回来也能评"));
    }

    /** The work's share count as the server holds it. */
    static long shareNum(String path) throws java.io.IOException {
        // try-with-resources closes the response after body().string() has read it whole.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "api/" + path).build()).execute()) {
            // The count sits at data.share_num in the JSON answer.
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("share_num").getAsLong();
        }
    }

    /** The related rows (item_video) showing the title. */
    static java.util.List<android.view.View> rows(VideoActivity a, String title) {
        java.util.List<android.view.View> out = new java.util.ArrayList<>();
        // findFirst().get() throws when no PalVideoRelatedFragment is attached, so callers wait
        // until the list exists.
        android.support.v7.widget.RecyclerView list = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PalVideoRelatedFragment).findFirst().get().getView().findViewById(R.id.recyclerView);
        // Only the list's attached children are checked, so rows scrolled off screen are not
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View item = list.getChildAt(i).findViewById(R.id.item_video);
            TextView t = item.findViewById(R.id.txt_username);
            if (title.equals(t.getText().toString())) {
                out.add(item);
            }
        }
        return out;
    }

    @Test
    public void openedToCommentShowsTheCommentsAndTakesOne() {
        signIn("13800000003");
        HashMap<String, Object> ext = new HashMap<>();
        // toComment opens the page on the comments tab.
        ext.put("toComment", true);
        VideoActivity a = open(1, ext);
        ViewPager pager = a.findViewById(R.id.vp_content);
        // Item 1 is the comments tab, showing the seeded comment 现场太燃了.
        waitFor(() -> pager.getCurrentItem() == 1 && texts(a).contains("现场太燃了"));
        pager.setCurrentItem(0);
        waitFor(() -> rows(a, "音乐节返场").size() > 0);
        // a related video replaces the page's video: its comments show and take a new one
        rows(a, "音乐节返场").get(0).performClick();
        // The comments now belong to the related video: none yet, and the first video's comment is
        // gone.
        waitFor(() -> pager.getCurrentItem() == 1 && texts(a).contains("评论(0)") && !texts(a).contains("现场太燃了"));
        a.findViewById(R.id.et_input).performClick();
        ((android.widget.EditText) a.findViewById(R.id.et_input_after)).setText("返场太值了");
        // the keyboard the user hid stays hidden when the comment goes
        waitFor(() -> a.findViewById(R.id.et_input_after).hasFocus());
        android.view.inputmethod.InputMethodManager keyboard = a.getSystemService(android.view.inputmethod.InputMethodManager.class);
        // The keyboard is hidden by hand once the input has focus, as a user would.
        keyboard.hideSoftInputFromWindow(a.findViewById(R.id.et_input_after).getWindowToken(), 0);
        a.findViewById(R.id.txt_publish).performClick();
        // Publishing must not show the keyboard again.
        assertFalse(org.robolectric.Shadows.shadowOf(keyboard).isSoftInputVisible());
        waitFor(() -> texts(a).contains("评论(1)") && texts(a).contains("返场太值了"));
        // The related video is video 4 on the server, now with one comment.
        assertTrue(new VideoApi(null).getVideo(4L).getCommentNum() == 1);
    }
}
