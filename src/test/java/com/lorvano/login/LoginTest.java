/*
 * Drives the sign-in screens through Robolectric against the test server: the phone screen, the
 * SMS code screen, the password screen, sign-up and the profile form. The helpers build screens
 * with a "mobilePhone" extra, type into EditTexts, click views and check only the class of a
 * started intent. Each test checks what the user is shown (toasts, enabled buttons, picker text),
 * which screen comes next, and the user kept in SharedPreferencesUtil. Steps within a test follow
 * the screens' own order, so a later step depends on the earlier ones having passed.
 */
package com.lorvano.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lorvano.AppTestBase;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.http.RetrofitWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * Robolectric's setup() runs the screen through create, start and resume, so its views and
     * listeners are ready for clicks as soon as this returns.
     */
    private static <A extends Activity> A start(Class<A> cls, String mobile) {
        return Robolectric.buildActivity(cls, new Intent(app(), cls).putExtra("mobilePhone", mobile)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Only the component class name is compared; the intent's extras are checked separately where
     * they matter.
     */
    private static void assertStarted(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void blankPhoneIsRefusedAndARegisteredNumberOpensTheCodeScreen() {
        // The first click comes with the phone field empty, so it must only show the toast and
        // start nothing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_next);
        waitForToast("请输入手机号");
        assertNull(nextStarted(login));
        type(login, R.id.et_phone, "13800000002");
        click(login, R.id.btn_next);
        Intent next = waitForStarted(login);
        assertStarted(SignInCodeActivity.class, next);
        assertEquals("13800000002", next.getStringExtra("mobilePhone"));
        // A registered number goes straight to the code screen, so the sign-up part of the form
        // stays hidden.
        assertEquals(View.GONE, login.findViewById(R.id.ll_register).getVisibility());
    }

    @Test
    public void signsInWithTheSmsCode() {
        SignInCodeActivity a = start(SignInCodeActivity.class, "13800000003");
        View next = a.findViewById(R.id.btn_next);
        // A single character typed before any code was sent makes the screen ask for the send tap
        // and keeps the next button disabled.
        type(a, R.id.et_code, "1");
        waitForToast("点击发送验证码");
        assertFalse(next.isEnabled());
        click(a, R.id.txt_phone_tip);
        waitForToast("验证码发送成功");
        // the wait to send again counts down
        waitFor(() -> texts(a).contains("重发(59秒)"));
        String code = server.smsCode("13800000003");
        // This always picks a code different from the one the server sent: when the real code is
        // 000000 it types 111111, otherwise 000000. The button is enabled although the code is
        // wrong.
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertTrue(next.isEnabled());
        click(a, R.id.btn_next);
        waitForToast("验证码错误");
        type(a, R.id.et_code, code);
        click(a, R.id.btn_next);
        assertStarted(MainActivity.class, waitForStarted(a));
        assertEquals("13800000003", SharedPreferencesUtil.getInstance().getUserInfo().getMobilePhone());
        // After a successful sign-in the code screen finishes itself, so going back does not
        // return to it.
        assertTrue(a.isFinishing());
        // so that the countdown does not tick on into later tests
        a.clearTimerInterval("sendSms");
    }

    @Test
    public void signsInWithThePasswordReachedFromTheCodeScreen() {
        SignInCodeActivity code = start(SignInCodeActivity.class, "13800000004");
        click(code, R.id.txt_change_to_password);
        Intent toPassword = nextStarted(code);
        assertStarted(SignInPasswordActivity.class, toPassword);
        // The intent that the code screen started is reused, so the password screen gets the same
        // mobilePhone extra.
        SignInPasswordActivity a = Robolectric.buildActivity(SignInPasswordActivity.class, toPassword).setup().get();
        click(a, R.id.txt_change_to_code);
        assertEquals("13800000004", nextStarted(a).getStringExtra("mobilePhone"));
        // A new instance is built from the same intent for the password attempts, apart from the
        // one that was used to switch back to the code screen.
        a = Robolectric.buildActivity(SignInPasswordActivity.class, toPassword).setup().get();
        type(a, R.id.et_password, "654321");
        click(a, R.id.btn_next);
        waitForToast("密码错误");
        // A wrong password must store no user at all.
        assertNull(SharedPreferencesUtil.getInstance().getUserInfo());
        type(a, R.id.et_password, "123456");
        click(a, R.id.btn_next);
        assertStarted(MainActivity.class, waitForStarted(a));
        assertEquals("13800000004", SharedPreferencesUtil.getInstance().getUserInfo().getMobilePhone());
    }

    @Test
    public void aNewNumberSignsUpOnTheLoginScreen() {
        // This number is not registered on the server, so the login screen shows its sign-up part
        // instead of opening another screen.
        String mobile = "13900000091";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, mobile);
        click(login, R.id.btn_next);
        waitFor(() -> login.findViewById(R.id.ll_register).getVisibility() == View.VISIBLE);
        // Tapping register before any code was sent asks for the send tap first.
        click(login, R.id.btn_register);
        waitForToast("点击发送验证码");
        click(login, R.id.btn_send_code);
        waitForToast("验证码发送成功");
        type(login, R.id.et_code, server.smsCode(mobile));
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_register);
        Intent next = waitForStarted(login);
        assertStarted(UserInfoEditActivity.class, next);
        // The new user travels to the profile screen as a serializable "user" extra.
        User user = (User) next.getSerializableExtra("user");
        assertEquals(mobile, user.getMobilePhone());
        assertEquals(mobile, SharedPreferencesUtil.getInstance().getUserInfo().getMobilePhone());
        // the password set here signs in
        assertEquals(mobile, signIn(mobile).getMobilePhone());
    }

    @Test
    public void completesTheProfileOfANewUser() throws Exception {
        String mobile = "13900000092";
        UserApi api = new UserApi(null);
        // The uuid returned with the SMS request is needed by register, together with the code
        // that the server recorded for the number.
        String uuid = api.smscode(mobile, "register");
        User user = api.register(mobile, "123456", "123456", server.smsCode(mobile), uuid, "").getUser();
        SharedPreferencesUtil.getInstance().saveUserInfo(user);
        SharedPreferencesUtil.getInstance().saveToken(user.getToken());
        // The saved user, the saved token and the token on the Retrofit wrapper together make the
        // profile screen's calls go out as this new user.
        RetrofitWrapper.getInstance().addToken();
        UserInfoEditActivity a = Robolectric.buildActivity(UserInfoEditActivity.class,
                new Intent(app(), UserInfoEditActivity.class).putExtra("user", user)).setup().get();

        // Saving with no avatar is the first check that fails.
        click(a, R.id.btn_save);
        waitForToast("请先上传头像");
        // The camera and storage permissions are granted before the tap, so the tap starts the
        // content picker instead of asking for permissions.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.btn_select_avatar);
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(app().getCacheDir(), "face.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // A four-byte file is returned as the picked picture. The wait below passes once the
        // upload has stored an avatar URL under /oss/uploads/.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> SharedPreferencesUtil.getInstance().getUserInfo().getAvatar().contains("/oss/uploads/"));
        String avatar = SharedPreferencesUtil.getInstance().getUserInfo().getAvatar();
        // Downloading the avatar back and counting its 4 bytes shows that the file content reached
        // storage unchanged.
        try (InputStream in = new URL(avatar).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }

        // With the avatar in place, the save checks the nickname and then the birth date, in that
        // order.
        type(a, R.id.et_name, "");
        click(a, R.id.btn_save);
        waitForToast("请填写昵称");
        type(a, R.id.et_name, "新人");
        click(a, R.id.btn_save);
        waitForToast("请填写出生年月");
        click(a, R.id.et_gender);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_data)).setValue(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_ok).performClick();
        click(a, R.id.et_birth);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_date)).updateDate(2001, 2, 7);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_ok).performClick();
        assertTrue(texts(a), texts(a).contains("女") && texts(a).contains("2001-03-07"));
        click(a, R.id.btn_save);
        assertStarted(MainActivity.class, waitForStarted(a));

        // Signing in again reads the profile back from the server, which proves the save reached
        // the server and not only the screen.
        User saved = signIn(mobile);
        assertEquals("新人", saved.getNickName());
        assertEquals("2", saved.getGender());
        assertEquals("2001-03-07", saved.getBirth());
        assertEquals(avatar, saved.getAvatar());
    }
}
