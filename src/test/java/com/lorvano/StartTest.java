/*
 * Checks what the launcher screen does. When signed out, the login screen stays, shows its "下一步"
 * button and starts nothing. When a user is stored, it starts MainActivity at once, and that
 * screen shows its three tabs.
 */
package com.lorvano;

import android.content.Intent;

import com.lorvano.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    /**
     * Asserts that the manifest's launcher is LoginActivity before creating it, so a changed
     * launcher fails here with a clear message.
     */
    private ActivityController<LoginActivity> launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup();
    }

    @Test
    public void startsOnTheLoginScreen() {
        LoginActivity login = launch().get();
        assertTrue(texts(login).contains("下一步"));
        assertEquals(null, nextStarted(login));
    }

    @Test
    public void storedUserOpensMainActivityWithItsTabs() {
        // The user must be stored before the login screen is set up, because the check below
        // expects MainActivity to start right away.
        signIn("13800000001");
        LoginActivity login = launch().get();
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String texts = texts(main);
        assertTrue(texts, texts.contains("节拍") && texts.contains("社区") && texts.contains("我的"));
    }
}
