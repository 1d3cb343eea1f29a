/*
 * Drives the settings screen under Robolectric. Each test starts from a freshly created user and a
 * set-up SettingActivity, taps its rows and buttons, and checks the toasts, the confirm dialogs,
 * the local cache, the pages each row opens and, for logout, the session left behind. The static
 * confirm helper answers whichever dialog was shown last, so it has to run right after the tap
 * that raises the prompt.
 */
package com.lorvano.aka;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.SQLiteCacheManager;
import com.lorvano.login.LoginActivity;
import com.lorvano.login.ProtocolActivity;
import com.lorvano.model.BindWXModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTestBase {

    private SettingActivity settings;

    /**
     * Runs before every test, so each one gets a new user and its own settings screen. The user is
     * created before the screen, and the logout test relies on that when it finds a signed-in
     * user.
     */
    @Before
    public void openSettings() {
        ProfileTest.newUser();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Answers the confirm dialog shown with this message. */
    static void confirm(String message, int button) {
        // Robolectric keeps the most recently shown dialog, which is the prompt the previous click
        // raised. The message is checked before the button is pressed, so a different prompt fails
        // here instead of being answered.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) prompt.findViewById(R.id.txt_prompt_message)).getText().toString());
        prompt.findViewById(button).performClick();
    }

    @Test
    public void switchesCacheAndPages() {
        assertTrue(texts(settings).contains("设置\n") && texts(settings).contains("1.0.0"));
        settings.findViewById(R.id.btn_is_flow).performClick();
        waitForToast("设置成功");
        Music cached = new Music();
        cached.setId(1L);
        // A cached row is stored first so the clear-cache step has something to remove. The size
        // check below then proves a deletion, not a table that was empty from the start.
        SQLiteCacheManager.getInstance().insert(cached);
        settings.findViewById(R.id.lay_clean_cache).performClick();
        confirm("确定清楚缓存吗?", R.id.btn_prompt_ok);
        waitForToast("缓存清除成功");
        assertEquals(0, SQLiteCacheManager.getInstance().list(Music.class).size());

        assertTrue(texts(open(settings, R.id.lay_com_issue, CommonIssueActivity.class)).contains("常见问题"));
        assertTrue(texts(open(settings, R.id.lay_about, AboutActivity.class)).contains("关于"));
        MsgNotifyActivity notify = open(settings, R.id.lay_msg_notify, MsgNotifyActivity.class);
        notify.findViewById(R.id.btn_msg_notify).performClick();
        waitForToast("设置成功");
        assertTrue(texts(open(settings, R.id.txt_tip_service, ProtocolActivity.class)).startsWith("用户服务协议\n" + app().getString(R.string.protocol_service)));
        assertTrue(texts(open(settings, R.id.txt_tip_private, ProtocolActivity.class)).startsWith("隐私政策\n" + app().getString(R.string.protocol_private)));
    }

    @Test
    public void feedbackNeedsContent() {
        FeedBackActivity feedback = open(settings, R.id.lay_feedback, FeedBackActivity.class);
        feedback.findViewById(R.id.btn_submit).performClick();
        waitForToast("请输入反馈内容");
        ((EditText) feedback.findViewById(R.id.et_content)).setText("播放页偶尔卡顿");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logoutAfterConfirmEndsTheSession() {
        settings.findViewById(R.id.btn_logout).performClick();
        // Cancelling first shows that the prompt alone changes nothing: the user stays signed in
        // and the screen stays open.
        confirm("确定退出登录吗?", R.id.btn_prompt_cancel);
        assertTrue(settings.getLoginUser() != null && !settings.isFinishing());
        settings.findViewById(R.id.btn_logout).performClick();
        confirm("确定退出登录吗?", R.id.btn_prompt_ok);
        waitForToast("退出成功");
        assertEquals(LoginActivity.class.getName(), waitForStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(settings.getLoginUser());
        // the token the app still keeps no longer opens a session on the server
        assertTrue(SharedPreferencesUtil.getInstance().getToken() != null);
        assertNull(new BindWXModel(app()).getUserinfoByToken1());
    }
}
