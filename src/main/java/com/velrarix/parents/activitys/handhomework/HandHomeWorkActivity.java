/*
 * Collects a subject choice and homework images, then submits them in two server steps. Image
 * state lives in Bimp's static lists: paths come into drr from the camera result or the album
 * page. loadPhotos, called in onResume, turns each new path into a bitmap in bmp and a compressed
 * file in upload, and Bimp.max counts the paths already handled. Submitting uploads the upload
 * files; the upload success then sends the homework with the chosen subject and the returned image
 * md5, and the final success resets Bimp and closes the page.
 */
package com.velrarix.parents.activitys.handhomework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.lib.view.ProgressDialog;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.activitys.pickimage.PickBucketActivity;
import com.velrarix.parents.adapter.GidListAdapter;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.Gid;
import com.velrarix.parents.utils.IntentsUtils;
import com.velrarix.parents.utils.pickimage.Bimp;
import com.velrarix.parents.utils.pickimage.FileUtils;
import com.velrarix.parents.view.Toaster;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 交作业：选科目，拍照或从相册添加作业图片（存在 Bimp 里），提交时先上传图片再提交作业
 */
public class HandHomeWorkActivity extends BaseActivity implements ActivityListener {

    /**
     * Request code used for both the camera and the album page; onActivityResult acts on it only
     * with RESULT_OK.
     */
    private static final int TAKE_PHOTO = 0x100;

    private UserConnecter mUserConnecter;
    private List<Gid> gidList = new ArrayList<Gid>();
    private GidListAdapter gidAdapter;
    private PhotoAdapter photoAdapter;
    private Gid selectedGid;
    /**
     * 相机要写入的文件，相机返回 RESULT_OK 后加入 Bimp
     */
    private String cameraPath;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hand_homework;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("交作业");
        // 每次交作业都从空的图片开始
        Bimp.reset();
        GridView gidGrid = (GridView) findViewById(R.id.hand_hw_gid_grid);
        GridView photoGrid = (GridView) findViewById(R.id.hand_hw_photo_grid);
        gidAdapter = new GidListAdapter(this, gidList);
        gidGrid.setAdapter(gidAdapter);
        gidGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // state 0 是选中
                for (Gid gid : gidList) {
                    // Every subject is cleared before the tapped one is marked, so at most one
                    // subject is selected at a time.
                    gid.setState(1);
                }
                selectedGid = gidList.get(position);
                selectedGid.setState(0);
                gidAdapter.notifyDataSetChanged();
            }
        });
        photoAdapter = new PhotoAdapter();
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing cell at index bmp.size() opens the add menu, and taps on
                // photos do nothing; once MAX_IMAGES photos are shown that cell is absent.
                if (position == Bimp.bmp.size()) {
                    showAddPhoto();
                }
            }
        });
        findViewById(R.id.hand_hw_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mUserConnecter = new UserConnecter(this, this);
        // The subject list arrives in onAPIDataSuccess under HandHomeWorkRequestTag.
        mUserConnecter.sendHandHomeworkRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return from the camera or album page; onActivityResult
        // runs before onResume, so a new camera path is already in drr here.
        loadPhotos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // PickBucketActivity adds its paths to Bimp.drr itself and sets no result, so this
            // branch only handles the camera; cameraPath is the file given to the camera when it
            // was launched.
            Bimp.drr.add(cameraPath);
        }
    }

    private void showAddPhoto() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The returned path is kept until the camera result arrives.
                    cameraPath = IntentsUtils.enterPhoneFromCamera(HandHomeWorkActivity.this, TAKE_PHOTO);
                } else {
                    IntentsUtils.enterPickBucketActivity(HandHomeWorkActivity.this, TAKE_PHOTO);
                }
            }
        }).show();
    }

    /**
     * 把 Bimp.drr 里新加的图片压缩：图片放进 Bimp.bmp，压缩后的文件路径放进 Bimp.upload；读不出的图片去掉
     */
    private void loadPhotos() {
        // The loop advances max only on success and removes a failed entry in place, so the same
        // index then holds the next path. For example, with 3 paths and max 1, if index 1 fails it
        // is removed, drr shrinks to 2, and index 1 now holds the old third path.
        while (Bimp.max < Bimp.drr.size()) {
            Bitmap bm = null;
            try {
                bm = Bimp.revitionImageSize(Bimp.drr.get(Bimp.max));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // bm may still be null here if revitionImageSize threw; a null upload path makes the
            // entry be dropped instead of added.
            String upload = FileUtils.saveBitmap(bm, "upload_" + System.currentTimeMillis() + "_" + Bimp.max);
            if (upload == null) {
                Bimp.drr.remove(Bimp.max);
            } else {
                Bimp.bmp.add(bm);
                Bimp.upload.add(upload);
                Bimp.max++;
            }
        }
        // Refreshes once after the loop, so the grid picks up every added photo and the moved add
        // cell.
        photoAdapter.notifyDataSetChanged();
    }

    private void submit() {
        // The checks run in order, so a missing subject is reported before missing images.
        if (selectedGid == null) {
            SnackbarUtil.show(toolbar, "请选择科目");
        } else if (Bimp.upload.isEmpty()) {
            SnackbarUtil.show(toolbar, "请添加作业图片");
        } else {
            ProgressDialog.getInstance().showDialog(this);
            // Only the compressed copies in Bimp.upload are sent. The progress dialog stays up
            // through both steps until the final success or any failure.
            mUserConnecter.sendImageUpload(Bimp.upload, UserCache.getInstance().getToken());
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals(UserConnecter.HandHomeWorkRequestTag)) {
            gidList.clear();
            // A new response replaces the old list, and every subject starts unselected (state 1).
            for (Gid gid : mUserConnecter.getGidList()) {
                gid.setState(1);
                gidList.add(gid);
            }
            gidAdapter.notifyDataSetChanged();
        } else if (requestTag.equals(UserConnecter.ImageUploadRequestTag)) {
            // Second step: it sends the subject chosen before submit together with the md5 that
            // the upload response gave.
            mUserConnecter.sendSubmitHwRequest(selectedGid.getGid(), selectedGid.getSid(), mUserConnecter.getImageMd5());
        } else if (requestTag.equals(UserConnecter.SubmitHomeWorkRequestTag)) {
            ProgressDialog.getInstance().dismissDialog();
            Toaster.showToast("作业提交成功");
            // Clearing Bimp here means the next visit starts empty, as onCreate also resets it.
            Bimp.reset();
            finish();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // Any failure of the three requests closes the dialog and shows the error; Bimp keeps its
        // images, so submitting again resends them.
        ProgressDialog.getInstance().dismissDialog();
        SnackbarUtil.show(toolbar, error);
    }

    /**
     * 已选的图片，最后一格是“添加”（满 PickBucketActivity.MAX_IMAGES 张时不显示）
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one cell for adding while there are fewer than MAX_IMAGES photos; at 6 photos
            // the count equals the photo count and the add cell disappears.
            return Bimp.bmp.size() < PickBucketActivity.MAX_IMAGES ? Bimp.bmp.size() + 1 : Bimp.bmp.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_hand_homework_photo, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.hand_hw_photo_image);
            View add = convertView.findViewById(R.id.hand_hw_photo_add);
            // Both views are set on every bind because a recycled convertView may have shown the
            // other kind of cell.
            if (position < Bimp.bmp.size()) {
                image.setImageBitmap(Bimp.bmp.get(position));
                image.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
