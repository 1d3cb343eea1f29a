/*
 * Tests the own-profile screen, MineActivity, and the editors it opens: covers, skill tags,
 * profile fields and the introduction. Before each test a new account signs up and MineActivity
 * opens with camera and storage permissions granted. Results are checked on screen and on the
 * server, read back through the stored token. Some steps hold the server object's lock so that a
 * state lasting only until the server answers can be observed.
 */
package com.lorvano.aka;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorvano.AppTestBase;
import com.lorvano.R;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.vo.UserInfo;
import com.lorvano.model.BindWXModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    private MineActivity mine;

    /** Signs up a new account (so tests change no seeded user) and signs in with it. */
    static User newUser() {
        // Builds "139" plus eight digits from microseconds. For example, nanoTime 123456789012345
        // gives 123456789012, then 56789012, so the number is "13956789012"; %08d pads short
        // values with zeros.
        String m = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        UserApi api = new UserApi(null);
        // The returned uuid and the code the backend replacement recorded for this number complete
        // the registration.
        String uuid = api.smscode(m, "register");
        api.register(m, "123456", "123456", server.smsCode(m), uuid, null);
        return signIn(m);
    }

    @Before
    public void openOwnProfile() {
        newUser();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Permissions are granted before the screen is built, so the pickers it opens can run.
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    private static UserInfo onServer() {
        // Reads the signed-in user's info from the server with the stored token, independent of
        // the app's cached user.
        return new BindWXModel(app()).getUserinfoByToken1();
    }

    @Test
    public void coversAreUploadedSavedAndShownOnTheProfile() throws Exception {
        // no birth date, no age
        assertEquals("未知", ((TextView) mine.findViewById(R.id.txt_brief)).getText().toString());
        UserCoverSelectActivity select = open(mine, R.id.btn_edit_picture, UserCoverSelectActivity.class);
        File picture = File.createTempFile("cover", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Each add slot starts a picker; the test answers it with the temporary file.
        int[] adds = {R.id.ic_add_1, R.id.ic_add_2, R.id.ic_add_3};
        for (int i = 0; i < 3; i++) {
            select.findViewById(adds[i]).performClick();
            Intent pick = waitForStarted(select);
            View save = select.findViewById(R.id.btn_save);
            // save is off until the upload answers
            synchronized (server) {
                shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                waitFor(() -> !save.isEnabled());
            }
            int slot = i;
            waitFor(() -> select.pPicture[slot] != null && save.isEnabled());
        }
        // Removing the second cover leaves covers 0 and 2, saved in that order.
        select.findViewById(R.id.ic_delete_2).performClick();
        select.findViewById(R.id.btn_save).performClick();
        waitForToast("保存成功");
        assertTrue(select.isFinishing());
        assertEquals(Arrays.asList(select.pPicture[0], select.pPicture[2]), onServer().getUserCovers());
        assertTrue(select.pPicture[0].startsWith(server.baseUrl() + "oss/uploads/"));
        // the saved covers replace the empty page
        ViewPager pager = mine.findViewById(R.id.img_user_cover_container);
        // The pager must hold exactly the two saved covers, and its first page must have loaded
        // its image.
        waitFor(() -> pager.getAdapter().getCount() == 2 && ((ImageView) pager.getChildAt(0).findViewById(R.id.img_background_cover)).getDrawable() != null);
        // turning the phone recreates the cover pages, each with its cover
        ViewPager turned = Robolectric.buildActivity(MineActivity.class).setup().recreate().get().findViewById(R.id.img_user_cover_container);
        waitFor(() -> ((ImageView) turned.getChildAt(0).findViewById(R.id.img_background_cover)).getDrawable() != null);
    }

    @Test
    public void upToThreeSkillTagsAreSavedAndShown() {
        SkillTagSelectActivity select = open(mine, R.id.lay_skill_tag, SkillTagSelectActivity.class);
        ListView list = select.findViewById(R.id.ls_skills);
        // Four rows with two tag buttons each. Of the four taps, the first three select and the
        // fourth is refused with the limit toast, leaving three tags.
        waitFor(() -> list.getChildCount() == 4);
        int[][] taps = {{0, R.id.btn_skill_left}, {0, R.id.btn_skill_right}, {1, R.id.btn_skill_left}, {1, R.id.btn_skill_right}};
        for (int[] t : taps) {
            list.getChildAt(t[0]).findViewById(t[1]).performClick();
        }
        waitForToast("最多选择3个技能标签");
        select.findViewById(R.id.btn_skill_save).performClick();
        waitFor(select::isFinishing);
        assertEquals("说唱,作词,作曲", onServer().getInfo().getSkillTag());
        assertEquals("说唱,作词,作曲", mine.getLoginUser().getSkillTag());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The result is handed to MineActivity by hand, as the test does not deliver it.
        shadowOf(mine).receiveResult(new Intent(mine, SkillTagSelectActivity.class), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertTrue(texts(mine).contains("说唱\n作词\n作曲\n"));
        // fewer tags chosen later: the extra ones go
        ArrayList<?> skills = (ArrayList<?>) shadowOf(select).getResultIntent().getSerializableExtra("skills");
        // Passes only the first tag back; MineActivity must drop the other two from the screen.
        shadowOf(mine).receiveResult(new Intent(mine, SkillTagSelectActivity.class), Activity.RESULT_OK, new Intent().putExtra("skills", new ArrayList<>(skills.subList(0, 1))));
        assertTrue(texts(mine).contains("说唱\n") && !texts(mine).contains("作词"));
        // saved tags stay chosen when saved before the list shows them
        SkillTagSelectActivity again;
        // Opening and saving while the server cannot answer means the save runs before the list
        // loads; the server must still hold the same three tags.
        synchronized (server) {
            again = open(mine, R.id.lay_skill_tag, SkillTagSelectActivity.class);
            again.findViewById(R.id.btn_skill_save).performClick();
        }
        waitFor(again::isFinishing);
        assertEquals("说唱,作词,作曲", onServer().getInfo().getSkillTag());
        // a tag whose name is inside a saved one is not chosen
        User me = mine.getLoginUser();
        // Changes only the locally stored user, so the tag screen opened next reads this value.
        me.setSkillTag("Beatboxer");
        mine.setLoginUser(me);
        ListView tags = open(mine, R.id.lay_skill_tag, SkillTagSelectActivity.class).findViewById(R.id.ls_skills);
        waitFor(() -> tags.getChildCount() == 4);
        assertFalse(tags.getChildAt(3).findViewById(R.id.btn_skill_left).isActivated());
    }

    @Test
    public void profileAndIntroductionEditsAreSaved() {
        UserInfoEdit2Activity edit = open(mine, R.id.lay_brief, UserInfoEdit2Activity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("新昵称");
        ((EditText) edit.findViewById(R.id.et_school)).setText("音乐学院");
        ((EditText) edit.findViewById(R.id.et_team)).setText("夜猫乐队");
        edit.findViewById(R.id.et_gender).performClick();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_data)).setValue(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_ok).performClick();
        edit.findViewById(R.id.et_city).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView cityView = edit.findViewById(R.id.et_city);
        waitFor(() -> cityView.length() > 2);
        String city = cityView.getText().toString();
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        UserInfo user = onServer();
        // Compares all five saved fields in one string, so any mismatch shows them together.
        assertEquals("新昵称 2 音乐学院 夜猫乐队 " + city, user.getNickname() + " " + user.getGender() + " "
                + user.getInfo().getSchool() + " " + user.getInfo().getTeam() + " " + user.getInfo().getCity());

        MyIntroduceActivity intro = open(mine, R.id.txt_introduce, MyIntroduceActivity.class);
        ((EditText) intro.findViewById(R.id.et_my_introduce)).setText("只做真音乐");
        intro.findViewById(R.id.btn_save).performClick();
        waitFor(intro::isFinishing);
        // The introduction must be saved on the server and also in the locally stored user.
        assertEquals("只做真音乐", onServer().getInfo().getIntroduce());
        assertEquals("只做真音乐", intro.getLoginUser().getIntroduce());
    }
}
