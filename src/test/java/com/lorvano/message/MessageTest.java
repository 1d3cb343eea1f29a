/*
 * Drives the message tab of MainActivity against the test server. It checks the unread count in
 * the tab title, the notice rows shown for each type, the screens opened by tapping rows, the
 * follow button and the instant-messaging connection. Two helpers find a tab by the start of its
 * title and a shown row by the Msg stored in its tag. Most tests sign in as a seeded account
 * first, then build MainActivity and wait for the asynchronous loads before tapping anything.
 */
package com.lorvano.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.AppTestBase;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.beat.BeatActivity;
import com.lorvano.common.model.api.CommonApi;
import com.lorvano.common.model.api.MessageApi;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.Msg;
import com.lorvano.pal.ArticleActivity;
import com.lorvano.user.UserDetailActivity;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageTest extends AppTestBase {

    /**
     * The title is matched by prefix because it carries the count, for example 消息(3). Every child
     * of the bar is cast to TextView, and null is returned when no title matches.
     */
    private static TextView tab(MainActivity main, String title) {
        android.view.ViewGroup bar = main.findViewById(R.id.tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().startsWith(title)) {
                return (TextView) bar.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown row of the message list whose notice has the type, or null. */
    private static View row(MainActivity main, String type) {
        // The list is taken from the last MessageFragment in the fragment manager that has a view.
        // Only rows that are laid out as children are searched, so an item scrolled out of view is
        // not found.
        RecyclerView list = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment && f.getView() != null) {
                list = f.getView().findViewById(R.id.recyclerView);
            }
        }
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (type.equals(((Msg) row.getTag()).getNoticeType())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void messageTabListsNoticesByTypeAndReadingOneLowersTheUnreadCount() {
        signIn("13800000001");
        // The unread count is read before the screen is built, so the tab title can be compared
        // with it. After one notice is read, the title must show one fewer.
        int unread = new MessageApi(null).userNoticeUnReadCount().getTotal();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tab = tab(main, "消息");
        waitFor(() -> tab.getText().toString().equals("消息(" + unread + ")"));

        tab.performClick();
        // The rows load asynchronously, so their text is read only once an activity row is
        // present.
        waitFor(() -> row(main, "activity") != null);
        String texts = texts(main);
        assertTrue(texts, texts.contains("评论了你："));
        // the activity row shows "@receiver" in place of the time; the follow row has its button
        assertTrue(texts, texts.contains("@Lil Lorvano") && texts.contains("MC Rain\n关注了你"));

        row(main, "activity").performClick();
        Intent article = waitForStarted(main);
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        waitFor(() -> tab.getText().toString().equals("消息(" + (unread - 1) + ")"));
    }

    @Test
    public void likeOfABeatOpensAndPlaysTheBeat() {
        signIn("13800000003");
        // The like is made under the first account, and it is this like that account 13800000002
        // later finds as a notice for beat 5.
        assertTrue(new CommonApi(null).collection("beat", 5L, false));
        signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, "消息").performClick();
        waitFor(() -> row(main, "like") != null);
        assertTrue(texts(main).contains("MC Rain\n喜欢了你的作品《山城》"));

        row(main, "like").performClick();
        Intent beat = waitForStarted(main);
        assertEquals(BeatActivity.class.getName(), beat.getComponent().getClassName());
        // Tapping the row also makes beat 5 the music that the player manager holds as current.
        assertEquals(5L, (long) MusicPlayerManager.getInstance().getCurrentPlayerMusic().getId());
    }

    @Test
    public void noticeOfAMusicNoLongerThereSaysSo() {
        // This account's like notice points at a music the server no longer has, so the tap shows
        // a toast instead of opening a screen.
        signIn("13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, "消息").performClick();
        waitFor(() -> row(main, "like") != null);
        row(main, "like").performClick();
        waitForToast("音乐不存在");
    }

    @Test
    public void followRowFollowsBackAndUnfollowsAndItsAvatarOpensTheSender() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the list loads at the start and anew when its tab is shown: the row is tapped once the
        // second list is in, so that its answer can't rebind the row after the tap
        waitFor(() -> row(main, "fellow") != null);
        Object started = row(main, "fellow").getTag();
        tab(main, "消息").performClick();
        // The tags are compared by reference, so the wait passes once the second load has bound a
        // different Msg object to the row.
        waitFor(() -> row(main, "fellow") != null && row(main, "fellow").getTag() != started);
        TextView follow = row(main, "fellow").findViewById(R.id.btn_fellow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("取消关注"));
        // The server's follow state is checked as well as the button label.
        assertTrue(new UserApi(null).getUserDetail(3L).getIsFellow());
        // a rebind (the row scrolled away and back) keeps the new state
        ((RecyclerView) row(main, "fellow").getParent()).getAdapter().notifyDataSetChanged();
        // The wait lasts until the list has finished the layout pass that the data change
        // requested, so the label below is read after the rebind.
        waitFor(() -> !((RecyclerView) row(main, "fellow").getParent()).isLayoutRequested());
        assertEquals("取消关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("关注"));
        assertFalse(new UserApi(null).getUserDetail(3L).getIsFellow());

        // The avatar opens the sender's detail page, with the sender's id 3 as the "userId" extra.
        row(main, "fellow").findViewById(R.id.img_avatar).performClick();
        Intent user = waitForStarted(main);
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(3L, user.getLongExtra("userId", 0));
    }

    @Test
    public void signedInUserIsConnectedToInstantMessaging() {
        // The current user is cleared first, so the wait below only passes once the new sign-in
        // has connected.
        RongContext.getInstance().setCurrentUserInfo(null);
        signIn("13800000002");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> RongContext.getInstance().getCurrentUserInfo() != null);
        UserInfo me = RongContext.getInstance().getCurrentUserInfo();
        assertEquals("2", me.getUserId());
        assertEquals("BeatMaker K", me.getName());
        // The extra is a JSON string that starts with the user's nick and an http avatar URL.
        assertTrue(me.getExtra(), me.getExtra().startsWith("{\"nick\":\"BeatMaker K\",\"avatar\":\"http"));
    }
}
