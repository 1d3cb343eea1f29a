package com.lorvano;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against one backend replacement for the whole run (its URL is
 * the app's setting, read once), signed out at the start of each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("lorvano.baseUrl", server.baseUrl());
            System.setProperty("lorvano.wxUrl", server.baseUrl());
        }
    }

    /**
     * Each test gets a new EventBus: the old one's main-thread poster may wait forever for a
     * message that the reset main looper of the previous test dropped.
     */
    @Before
    public void signOut() throws ReflectiveOperationException {
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        SharedPreferencesUtil.getInstance().clearLoginUser();
        SharedPreferencesUtil.getInstance().saveToken(null);
        RetrofitWrapper.getInstance().removeToken();
    }

    /**
     * Signs in with a seeded account's password through the app's own API and stores the user as
     * the sign-in screens do.
     */
    protected static User signIn(String mobile) {
        User user = new UserApi(null).login("password", mobile, "123456", "", "");
        SharedPreferencesUtil.getInstance().saveUserInfo(user);
        SharedPreferencesUtil.getInstance().saveToken(user.getToken());
        RetrofitWrapper.getInstance().addToken();
        return user;
    }

    /**
     * Runs the main looper until the condition holds (background work posts its results there).
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The activity the given one started last, or null.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent waitForStarted(Activity activity) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted(activity)) != null);
        return intent[0];
    }

    /**
     * Taps a follow button twice: its label and the server's follow of the user turn and turn back.
     */
    protected static void tapFollowTwice(TextView button, long userId, boolean followed) {
        String on = "取消关注";
        String off = "关注";
        assertEquals(followed ? on : off, button.getText().toString());
        button.performClick();
        waitFor(() -> (followed ? off : on).equals(button.getText().toString()));
        assertEquals(!followed, new UserApi(null).getUserDetail(userId).getIsFellow());
        button.performClick();
        waitFor(() -> (followed ? on : off).equals(button.getText().toString()));
    }

    /**
     * Taps the view of the activity, checks that it started the given screen and starts it.
     */
    protected static <A extends Activity> A open(Activity from, int id, Class<A> type) {
        from.findViewById(id).performClick();
        Intent next = waitForStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The texts of every shown TextView (buttons included) under the view, in layout order.
     */
    public static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
