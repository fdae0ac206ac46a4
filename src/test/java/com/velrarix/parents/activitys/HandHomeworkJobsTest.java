/*
 * Drives the homework hand-in screen end to end on Robolectric. Albums, a stub media provider
 * registered under the media store authority, serves album rows built from PNG files written to
 * the app's cache directory. Each test first calls ready, which writes the files and fills
 * Albums.files before registering the provider, then sets up the family and opens the main screen.
 * After that the hand-in screen is driven through its add cell, a camera result and the album
 * picker. The first test submits and reads the stored homework back from the server; the second
 * walks the form's refusals, the album's limit and a refusal from the server.
 */
package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.handhomework.HandHomeWorkActivity;
import com.velrarix.parents.activitys.pickimage.PickBucketActivity;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.utils.pickimage.Bimp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Handing in homework photos from the camera and the albums. */
public class HandHomeworkJobsTest extends HomeworkJobTest {

    /** The host's media provider: albums of the rows of files; a scanned file keeps its file uri. */
    public static class Albums extends ContentProvider {
        /**
         * Static, so ready can replace it before the provider is registered; its length sets how
         * many album rows query returns.
         */
        static File[] files = new File[0];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored. Every row sits in one bucket, so the
            // album screen shows a single album holding all the files. Ids start at 1: with three
            // files the rows get ids 1, 2, 3 and the paths album0.png to album2.png.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
            for (int i = 0; i < files.length; i++) {
                rows.addRow(new Object[]{i + 1, "Camera", files[i].getPath()});
            }
            return rows;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() { return true; }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void handsInOnePhotoFromTheCameraAndOneFromTheAlbums() throws Exception {
        // Claims the free trial, which the refusal test below does not do, so this submission has
        // a card to use.
        Activity main = ready("13800000001", 1);
        send(main, c -> c.sendFreeTrialRequest("1"));
        click(main, R.id.lin_hand_homework);
        ActivityController<HandHomeWorkActivity> hand = nextController(main, HandHomeWorkActivity.class);
        AdapterView<?> gids = (AdapterView<?>) hand.get().findViewById(R.id.hand_hw_gid_grid);
        // The subject grid fills asynchronously, and three entries match the three subjects of the
        // grade that family binds; tapping index 1 picks the second one.
        waitFor(() -> gids.getCount() == 3);
        tap(gids, 1);
        camera(hand, Activity.RESULT_OK);
        PickBucketActivity pick = albums(hand);
        tap((AdapterView<?>) pick.findViewById(R.id.pick_bucket_grid), 0);
        click(pick, R.id.pick_bucket_done);
        assertTrue(pick.isFinishing());
        hand.resume();
        // A camera photo, one album photo and the trailing add cell make 3 cells once the resumed
        // screen reloads its grid.
        assertEquals(3, ((AdapterView<?>) hand.get().findViewById(R.id.hand_hw_photo_grid)).getCount());

        click(hand.get(), R.id.hand_hw_submit);
        // Success finishes the screen, and both static picture lists of Bimp are expected to be
        // emptied afterwards.
        waitFor(() -> hand.get().isFinishing());
        assertEquals("作业提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Bimp.drr.isEmpty() && Bimp.upload.isEmpty());
        // Reads the work back from the server: one collected entry with its subject name, then a
        // result for work 1 that holds two images, one per photo handed in.
        UserConnecter list = send(main, c -> c.sendCollectHomeWorkRequest(0, 30, Long.MAX_VALUE / 1000));
        assertEquals(1, list.getCollecthwList().size());
        assertEquals("数学作业", list.getCollecthwList().get(0).getName());
        assertEquals(2, send(main, c -> c.sendCollectHwResultRequest("1")).getHwResultDto().getWork_img().size());
    }

    @Test
    public void refusesAFormWithoutSubjectOrPhotosKeepsTheAlbumsLimitAndShowsTheServersRefusal() throws Exception {
        // The albums hold one more photo than the picker allows, and no trial is claimed, so the
        // server has no card to accept. The hand-in screen is built directly instead of being
        // opened from the main screen.
        ready("13800000002", PickBucketActivity.MAX_IMAGES + 1);
        ActivityController<HandHomeWorkActivity> hand = Robolectric.buildActivity(HandHomeWorkActivity.class).setup();
        AdapterView<?> gids = (AdapterView<?>) hand.get().findViewById(R.id.hand_hw_gid_grid);
        AdapterView<?> photos = (AdapterView<?>) hand.get().findViewById(R.id.hand_hw_photo_grid);
        waitFor(() -> gids.getCount() == 3);
        // Submitting with no subject and then with a subject but no photos is refused with a
        // different message each time.
        click(hand.get(), R.id.hand_hw_submit);
        shows(hand.get(), "请选择科目");
        tap(gids, 0);
        click(hand.get(), R.id.hand_hw_submit);
        shows(hand.get(), "请添加作业图片");
        camera(hand, Activity.RESULT_CANCELED);
        // A cancelled camera adds nothing, so the grid holds only the add cell.
        assertEquals(1, photos.getCount());

        PickBucketActivity pick = albums(hand);
        // Taps positions 0 to MAX_IMAGES inclusive, which is MAX_IMAGES + 1 taps; the last one
        // goes past the limit and brings up the limit message.
        for (int i = 0; i <= PickBucketActivity.MAX_IMAGES; i++) {
            tap((AdapterView<?>) pick.findViewById(R.id.pick_bucket_grid), i);
        }
        shows(pick, "最多只能选择6张图片");
        click(pick, R.id.pick_bucket_done);
        hand.resume();
        // At the limit the grid holds just the photos and no add cell.
        assertEquals(PickBucketActivity.MAX_IMAGES, photos.getCount());

        click(hand.get(), R.id.hand_hw_submit);
        shows(hand.get(), "没有可用的作业卡");
        // After the server's refusal the screen stays open, and the upload list keeps all the
        // chosen photos.
        assertTrue(!hand.get().isFinishing() && Bimp.upload.size() == PickBucketActivity.MAX_IMAGES);
    }

    /** A parent with a child and no card, albums of that many photos; returns the main screen. */
    private Activity ready(String mobile, int albumPhotos) throws Exception {
        // Sets the shadow external storage to mounted before any screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Albums.files = new File[albumPhotos];
        for (int i = 0; i < albumPhotos; i++) {
            // Each photo gets its own colour, Color.BLUE + i, so the album files differ from one
            // another.
            Albums.files[i] = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + i + ".png"), Color.BLUE + i);
        }
        // Registering under MediaStore.AUTHORITY sends the app's media store queries and calls to
        // Albums.
        Robolectric.setupContentProvider(Albums.class, MediaStore.AUTHORITY);
        family(mobile);
        return open(MainActivity.class);
    }

    /** Adds by the camera, and answers it: when OK, with a photo written to its file. */
    private void camera(ActivityController<HandHomeWorkActivity> hand, int result) throws Exception {
        // Picks the camera choice, then takes the intent started for a result; its EXTRA_OUTPUT
        // uri names the file where the app expects the picture.
        add(hand.get(), 0);
        ShadowActivity.IntentForResult shot = shadowOf(hand.get()).getNextStartedActivityForResult();
        // Pausing before the result and resuming after it mimics leaving for the camera and coming
        // back.
        hand.pause();
        if (result == Activity.RESULT_OK) {
            // The file is written only on OK; on cancel no file exists and the result carries no
            // data intent.
            photo(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.YELLOW);
        }
        shadowOf(hand.get()).receiveResult(shot.intent, result, null);
        hand.resume();
    }

    /** Adds from the albums: returns the album screen that opens, showing its first album. */
    private PickBucketActivity albums(ActivityController<HandHomeWorkActivity> hand) {
        add(hand.get(), 1);
        // next returns the album screen that was started. Tapping row 0 of the bucket list opens
        // the only album, because Albums puts every file in one bucket.
        PickBucketActivity pick = next(hand.get());
        hand.pause();
        tap((AdapterView<?>) pick.findViewById(R.id.pick_bucket_list), 0);
        return pick;
    }

    /** Taps the add cell and chooses 拍照 (0) or 从相册选择 (1). */
    private static void add(HandHomeWorkActivity hand, int way) {
        AdapterView<?> grid = (AdapterView<?>) hand.findViewById(R.id.hand_hw_photo_grid);
        // The add cell is the last cell, so its index is count - 1; when the grid holds only the
        // add cell, that is position 0.
        tap(grid, grid.getCount() - 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
    }

    private static void tap(AdapterView<?> view, int position) {
        // The item view comes from the adapter instead of a laid-out child, so the tap works
        // before the grid has drawn; the position is also passed as the id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }
}
