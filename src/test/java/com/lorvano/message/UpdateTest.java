/*
 * Drives the in-app update flow from MainActivity's launch: the update offer dialog, the download
 * dialog that replaces it, and the install intent that ends the download. The first test lets the
 * download finish, and the app then calls System.exit after starting the installer, so a temporary
 * SecurityManager turns that exit into an exception that the wait reports; the saved manager is
 * put back in finally. The second test builds dialogs directly from a forced VersionBean to check
 * that skip and cancel are hidden and that a failed download brings the offer back.
 */
package com.lorvano.message;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvano.AppTestBase;
import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.bean.VersionBean;
import com.lorvano.utils.DownloadDialog;
import com.lorvano.utils.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    @Test
    public void newerVersionIsOfferedThenDownloadedAndHandedToTheInstaller() throws Exception {
        // The download writes to external storage, so both storage permissions are granted before
        // the activity starts and asks about the update.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本   V2.0.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_skip).getVisibility());

        update.findViewById(R.id.tv_update).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialog && download.isShowing() && !update.isShowing());
        assertEquals(View.VISIBLE, download.findViewById(R.id.tv_cancel).getVisibility());
        // the app ends itself after starting the installer: stop that exit here
        SecurityManager system = System.getSecurityManager();
        // The empty checkPermission lets every other permission check pass, including the one
        // needed to put the saved manager back in finally; only checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The condition never holds, so the wait can only end by failing; the test expects an
            // AssertionError whose cause is the SecurityException from checkExit, and fail()
            // catches a wait that returned normally.
            waitFor(() -> false);
            fail();
        } catch (AssertionError e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SecurityException);
        } finally {
            System.setSecurityManager(system);
        }
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.pb)).getProgress());
        Intent install = nextStarted(main);
        Uri apk = install.getData();
        // Scheme and authority are joined so the check covers the provider without depending on
        // the file's path inside it.
        assertEquals("content://com.lorvano.FileProvider", apk.getScheme() + "://" + apk.getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI's last segment is the file name, so the download is looked up in the app's
        // external files directory; 22 bytes is the expected size of the served package.
        File file = new File(app().getExternalFilesDir(null), apk.getLastPathSegment());
        assertEquals(22, file.length());
    }

    @Test
    public void updateCanBeSkippedUnlessForced() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tv_skip).performClick();
        assertFalse(update.isShowing());
        // Skipping opens no other dialog: the latest one is still the dismissed offer.
        assertTrue(ShadowDialog.getLatestDialog() == update);

        VersionBean forced = new VersionBean();
        forced.setVercode("9.0.0");
        // A force_upgrade of 1 marks the update as mandatory, which hides the offer's skip button.
        forced.setForce_upgrade(1);
        // The test expects the download from this URL to fail, as the toast below shows.
        forced.setUpgrade_url(server.baseUrl() + "oss/none.apk");
        assertEquals(View.GONE, new UpdateDialog(main, forced).findViewById(R.id.tv_skip).getVisibility());
        // A forced update hides the download dialog's cancel button as well.
        DownloadDialog failing = new DownloadDialog(main, forced);
        assertEquals(View.GONE, failing.findViewById(R.id.tv_cancel).getVisibility());
        // a failed download closes with a message, and the forced update is offered again
        failing.show();
        waitForToast("更新下载失败，请稍后重试");
        assertTrue(!failing.isShowing() && ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
