package com.lorvano;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorvano.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (see README): starts the backend replacement, points the app's setting
 * at it and runs the app under Robolectric, which stands in for the device: the manifest's
 * launcher activity is created and resumed as Android would, and the visible texts of the screen
 * it shows are printed, then those of the next screen when it moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("lorvano.baseUrl", server.baseUrl());
        System.setProperty("lorvano.wxUrl", server.baseUrl());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("backend replacement at " + server.baseUrl());
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; screen < 2 && intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder texts = new StringBuilder();
            AppTestBase.collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + activity.getClass().getName() + "\n" + texts);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
