/*
 * Edits a parent's profile, reached from the drawer's first item. The form rejects each bad
 * nickname or job, then a birthday is set through the date dialog and female is chosen. Avatars go
 * through GetPicActivity: the album path is checked as far as its start and its refusal when
 * external storage is unmounted, while the camera path writes a 40×30 PNG where the capture asks,
 * runs the crop, fails one upload and repeats it. Each for-result activity's result is passed back
 * to its caller by hand, and the saved avatar, read from its URL, must be 30×30.
 */
package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.velrarix.lib.GetPicActivity;
import com.velrarix.parents.JobTest;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.menu.EditInfoActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.model.app.User;
import com.velrarix.stub.host.StartApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** Editing the profile from the drawer's header, with an avatar from the camera cropped square. */
public class EditInfoJobsTest extends JobTest {

    @Test
    public void editsTheProfileWithACroppedCameraAvatar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is mounted and the albums provider registered under the MediaStore
        // authority before any picker starts.
        Robolectric.setupContentProvider(HandHomeworkJobsTest.Albums.class, MediaStore.AUTHORITY);
        signInParent("13800000021");
        MainActivity main = open(MainActivity.class);
        ((ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView()).performItemClick(null, 0, 0);
        EditInfoActivity edit = next(main);
        // A single space counts as no nickname, and 21 characters is over the 20 allowed.
        check(edit, " ", "教师", "请填写昵称");
        check(edit, "一二三四五六七八九十一二三四五六七八九十一", "教师", "昵称长度不能超过20位");
        check(edit, "小明妈妈", "", "请填写职业");
        type(edit, R.id.job, "教师");
        click(edit, R.id.birth_line);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Date picker months count from 0, so month 4 shows as "05" in the label, which ends with
        // a space.
        date.updateDate(2010, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's callback before the label is read.
        StartApp.idle(0);
        assertEquals("2010年05月06日 ", text(edit, R.id.birthday));
        click(edit, R.id.female_img);

        Intent album = choose(edit, 0);
        assertEquals(GetPicActivity.GETPIC_ALBUM, album.getIntExtra("type", 0));
        GetPicActivity albums = (GetPicActivity) StartApp.start(album);
        // With storage mounted the album picker asks for the external images URI; unmounted,
        // GetPicActivity finishes at once.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(albums).getNextStartedActivityForResult().intent.getData());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertTrue(StartApp.start(album).isFinishing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent pick = choose(edit, 1);
        GetPicActivity getPic = (GetPicActivity) StartApp.start(pick);
        Intent shot = shadowOf(getPic).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The 40×30 bitmap is written to the file the capture intent names, and RESULT_OK comes
        // with no data intent.
        try (FileOutputStream out = new FileOutputStream(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(getPic).receiveResult(shot, Activity.RESULT_OK, null);
        // After the shot GetPicActivity starts the crop, whose result is fed back before
        // GetPicActivity's own result goes to the edit screen.
        Intent cropAsk = shadowOf(getPic).getNextStartedActivityForResult().intent;
        Activity crop = StartApp.start(cropAsk);
        shadowOf(getPic).receiveResult(cropAsk, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The first upload gets HTTP 500: the error shows and the progress dialog is dismissed;
        // the same result delivered again then uploads.
        breakCalls("fileupload", null);
        shadowOf(edit).receiveResult(pick, shadowOf(getPic).getResultCode(), shadowOf(getPic).getResultIntent());
        shows(edit, "网络可能出问题，请重试.");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        breakCalls(null, null);
        shadowOf(edit).receiveResult(pick, shadowOf(getPic).getResultCode(), shadowOf(getPic).getResultIntent());
        shows(edit, "图片上传成功");

        click(edit, R.id.ok);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        User user = UserCache.getInstance().getcurrentUser();
        assertEquals("小明妈妈", user.getNickname());
        BufferedImage avatar = ImageIO.read(new URL(user.getAvatar()));
        // Cropped square on the short side: 40×30 becomes 30×30.
        assertEquals(30, avatar.getWidth());
        assertEquals(30, avatar.getHeight());
        // A freshly opened edit screen shows female selected.
        ImageView female = (ImageView) open(EditInfoActivity.class).findViewById(R.id.female_img);
        assertEquals(R.drawable.gender_check, shadowOf(female.getDrawable()).getCreatedFromResId());
    }

    /** Fills nickname and job, taps ok and waits for the form's complaint. */
    private static void check(EditInfoActivity edit, String nickname, String job, String complaint) {
        type(edit, R.id.nickName, nickname);
        type(edit, R.id.job, job);
        click(edit, R.id.ok);
        shows(edit, complaint);
    }

    /** Taps the avatar, picks album (0) or camera (1), and returns the GetPicActivity intent. */
    private static Intent choose(EditInfoActivity edit, int item) {
        // The returned intent both starts GetPicActivity and identifies the request when its
        // result is delivered back.
        click(edit, R.id.user_avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(GetPicActivity.class.getName(), pick.getComponent().getClassName());
        return pick;
    }
}
