/*
 * Tests the lists reached from the "me" tab: fans, follows and visitors, likes and play history in
 * four kinds, and the user's own works. Two cases rebind a row to another item while work for the
 * old item is still pending. Most tests create fresh accounts with ProfileTest.newUser, and each
 * list is opened directly with an intent and polled with waitFor until its rows appear.
 */
package com.lorvano.aka;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lib.music.player.lib.manager.MusicPlayerManager;

import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.model.api.BeatApi;
import com.lorvano.common.model.api.CommonApi;
import com.lorvano.common.model.api.PlayHistoryApi;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.api.VideoApi;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.model.vo.UserRelate;
import com.lorvano.user.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ListsTest extends AppTestBase {

    /**
     * Sets the class on the given intent, so callers pass only extras.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
    }

    /**
     * A depth-first search for a RadioButton whose text equals the label. It returns null when
     * none matches, so a missing tab fails the caller with a NullPointerException.
     */
    private static RadioButton tab(View v, String label) {
        if (v instanceof RadioButton && label.equals(((RadioButton) v).getText().toString())) {
            return (RadioButton) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RadioButton found = tab(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shows each tab in turn and waits for its title among the rows. */
    private static void tabsShow(Activity a, String... titles) {
        // The i-th title must appear after the i-th label is tapped, so callers pass exactly four
        // titles in this order.
        String[] labels = {"音乐", "伴奏", "文章", "视频"};
        for (int i = 0; i < 4; i++) {
            tab(a.findViewById(R.id.top_scroll), labels[i]).performClick();
            String title = titles[i];
            waitFor(() -> texts(a).contains(title));
        }
    }

    @Test
    public void fansFollowsAndVisitorsListTheirUsers() {
        // b is created last, so b is the one signed in here. b follows a, and viewing a's detail
        // as b makes b a's visitor, as the visitor check relies on. Then a signs in and follows b,
        // so each of a's three lists holds only b.
        User a = ProfileTest.newUser(), b = ProfileTest.newUser();
        UserApi api = new UserApi(null);
        api.follow(a.getId());
        api.getUserDetail(a.getId());
        signIn(a.getMobilePhone());
        api.follow(b.getId());
        String[] titles = {"我的粉丝", "访客", "我的关注"};
        long[] types = {UserRelate.TYPE_FANS, UserRelate.TYPE_VISITOR, UserRelate.TYPE_FOLLOW};
        for (int i = 0; i < 3; i++) {
            UserRelateActivity list = open(UserRelateActivity.class, new Intent().putExtra("USER_RELATE_TYPE", types[i]));
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            // Exactly one row is expected; the screen's texts are the list title, then b's
            // nickname.
            waitFor(() -> rows.getChildCount() == 1);
            assertEquals(titles[i] + "\n" + b.getNickName() + "\n", texts(list));
            rows.getChildAt(0).performClick();
            Intent next = waitForStarted(list);
            assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(b.getId(), next.getSerializableExtra("userId"));
        }
    }

    @Test
    public void likesAndPlayHistoryShowFourKinds() {
        ProfileTest.newUser();
        CommonApi api = new CommonApi(null);
        String[] kinds = {"music", "beat", "posts", "performs"};
        for (String kind : kinds) {
            // For each kind, item 1 goes into the like list and item 2 into play history, giving
            // every tab of both lists one known row.
            assertTrue(api.collection(kind, 1L, false));
            assertTrue(api.writeHistory(kind, 2L));
        }
        RedHeartListActivity likes = open(RedHeartListActivity.class, new Intent());
        tabsShow(likes, "广州之夜", "夜行者", "写好一段 verse 的五个习惯", "Livehouse 全场");
        // Video rows in the like list must not be long-clickable.
        assertFalse(((RecyclerView) likes.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.lay_video).isLongClickable());
        // unliked, then bound to another (liked) video before the answer: the row keeps that one's heart and count
        RecyclerView rows = likes.findViewById(R.id.recyclerView);
        // The like on item 4 is made on the server first, so `other` arrives already liked with
        // its own count.
        Video first = (Video) ((BaseAdapter) rows.getAdapter()).getData().get(0);
        assertTrue(api.collection("performs", 4L, false));
        Video other = new VideoApi(null).getVideo(4L);
        // The tap unlikes `first`; the row is then bound to `other` before the server answers.
        rows.getChildAt(0).findViewById(R.id.dianzan).performClick();
        ((BaseAdapter.BaseViewHolder) rows.getChildViewHolder(rows.getChildAt(0))).bind(0, other);
        waitFor(() -> !first.getIsCollections());
        // One more pass of the main looper lets any late update reach the row before the asserts.
        waitFor(() -> true);
        assertTrue(rows.getChildAt(0).findViewById(R.id.btn_heart).isActivated());
        assertEquals(other.getCollectionsNum() + "", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_fans_num)).getText().toString());
        tabsShow(open(PlayHistoryListActivity.class, new Intent()), "雨中曲", "霓虹", "双十一 Beat 节开始啦", "一分钟 Freestyle");
    }

    @Test
    public void aLongPressDeletesAPlayHistoryEntryAndARowRebindsItsOwnBeat() {
        ProfileTest.newUser();
        assertTrue(new CommonApi(null).writeHistory("beat", 2L));
        PlayHistoryListActivity history = open(PlayHistoryListActivity.class, new Intent());
        tab(history.findViewById(R.id.top_scroll), "伴奏").performClick();
        waitFor(() -> texts(history).contains("霓虹"));
        RecyclerView rows = history.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.lay_beat).performLongClick();
        SettingsTest.confirm("确定删除这条历史记录吗？", R.id.btn_prompt_ok);
        waitForToast("删除播放历史成功");
        // After the deletion the account has no history left, so this query returns null.
        assertNull(new PlayHistoryApi(null).getPlayHistory(1L, 1L, 20L));

        // bound again to another beat, the row's wave no longer follows the beat it showed before
        List<BaseVm> data = ((BaseAdapter) rows.getAdapter()).getData();
        // Replaces row 0's item with beat 3 and redraws it; `shown` keeps the beat the row showed
        // before.
        BaseVm shown = data.set(0, new BeatApi(null).getBeat(3L));
        rows.getAdapter().notifyDataSetChanged();
        waitFor(() -> texts(history).contains("808 心跳"));
        // Making the old beat the player's current item and then stopping it must not touch the
        // row, which now shows beat 3, so its wave stays hidden.
        MusicPlayerManager.getInstance().updateMusicPlayerData(Collections.singletonList(shown), 0);
        MusicPlayerManager.getInstance().onStop();
        waitFor(() -> true);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.img_playwave).getVisibility());
    }

    @Test
    public void myWorksShowFourKinds() {
        // Uses a seeded account that already has works in all four kinds.
        signIn("13800000001");
        tabsShow(open(MyOpusListActivity.class, new Intent()), "广州之夜", "旧街区", "写好一段 verse 的五个习惯", "一分钟 Freestyle");
    }
}
