/*
 * Lets the user edit a profile of avatar, nickname, gender, occupation and birthday, and submits
 * it through UserConnecter. onCreate fills the form from UserCache and wires the click handlers.
 * Picking an avatar runs GetPicActivity, whose result is resized, saved, shown and uploaded, and
 * the upload reply stores the image key in newAvatar. Pressing ok validates the fields, then sends
 * the edit request with either that key or the previous avatar. Both requests report back through
 * the ActivityListener callbacks, which tell them apart by tag, and a successful edit closes the
 * screen.
 */
package com.velrarix.parents.activitys.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.lib.GetPicActivity;
import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.lib.view.ProgressDialog;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.User;
import com.velrarix.parents.utils.DateTimeUtil;
import com.velrarix.parents.utils.pickimage.Bimp;
import com.velrarix.parents.utils.pickimage.FileUtils;
import com.velrarix.parents.view.CircleImageView;
import com.velrarix.parents.view.Toaster;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, ActivityListener {

    /**
     * Gender codes passed to the edit request and compared with User.getGender(); gender always
     * holds one of these two.
     */
    private static final String MALE = "1";
    private static final String FEMALE = "2";
    @Bind(R.id.female_img)
    ImageView femaleImg;
    @Bind(R.id.user_avatar)
    CircleImageView userAvatar;
    @Bind(R.id.userAvatarline)
    FrameLayout userAvatarline;
    @Bind(R.id.nickName)
    EditText nickName;
    @Bind(R.id.mydata_layout_nickname)
    LinearLayout mydataLayoutNickname;
    @Bind(R.id.male_img)
    ImageView maleImg;
    @Bind(R.id.mydata_layout_male)
    LinearLayout mydataLayoutMale;
    @Bind(R.id.mydata_layout_female)
    LinearLayout mydataLayoutFemale;
    @Bind(R.id.mydata_layout_sex)
    LinearLayout mydataLayoutSex;
    @Bind(R.id.job)
    EditText jobEt;
    @Bind(R.id.jobLine)
    LinearLayout jobLine;
    @Bind(R.id.birthday)
    TextView birthdayTv;
    @Bind(R.id.birth_line)
    LinearLayout birthLine;
    @Bind(R.id.ok)
    TextView ok;

    /**
     * Backs the date picker: setUseInfo creates it at today, the picker opens on its fields, and
     * onDateSet writes the chosen day back, so reopening the picker starts from the last pick. It
     * is assigned only in setUseInfo, so the picker and onDateSet rely on that having run.
     */
    private Calendar birthdayDate;
    private boolean isMalel = true;
    private UserConnecter mUserConnecter;
    /**
     * avatar is the avatar loaded in setUseInfo; newAvatar becomes the key returned by an image
     * upload and, at submit, falls back to avatar when empty or holding an http address.
     */
    private String avatar = "";
    private String newAvatar = "";
    private String nickNameStr;
    private String occupation;
    private String gender = MALE;
    private String birthday;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is filled only for a logged-in user; otherwise the fields keep their layout
        // defaults and gender stays MALE.
        if(UserCache.getInstance().isLoginUser()){
            User mUser = UserCache.getInstance().getcurrentUser();
            setUseInfo(mUser);
        }
        // The request tags checked in onAPIDataSuccess and onAPIDataFailure tell this connecter's
        // two requests apart.
        mUserConnecter = new UserConnecter(this, this);
        setListener();
    }

    /**
     * Nickname and job are typed straight into their EditTexts and read only at submit; the other
     * controls act through onClick. The avatar frame and the avatar image both open the same
     * chooser.
     */
    private void setListener() {
        userAvatarline.setOnClickListener(this);
        userAvatar.setOnClickListener(this);
        birthLine.setOnClickListener(this);
        ok.setOnClickListener(this);
        maleImg.setOnClickListener(this);
        femaleImg.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Tapping either gender icon sets gender and swaps the check drawables, so exactly one
            // icon shows as checked.
            case R.id.male_img:
                gender = MALE;
                maleImg.setImageResource(R.drawable.gender_check);
                femaleImg.setImageResource(R.drawable.gender_uncheck);
                break;
            case R.id.female_img:
                gender = FEMALE;
                maleImg.setImageResource(R.drawable.gender_uncheck);
                femaleImg.setImageResource(R.drawable.gender_check);
                break;
            case R.id.birth_line:
                showBirthdayPicker();
                break;
            case R.id.userAvatarline:
            case R.id.user_avatar:
                // The item index becomes the GetPicActivity mode: index 0, the album item, selects
                // GETPIC_ALBUM and any other index GETPIC_CAMERA. Cropping is requested, and the
                // result returns to onActivityResult under request code 0.
                new AlertDialog.Builder(this).setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(EditInfoActivity.this, GetPicActivity.class);
                        intent.putExtra("type", which == 0 ? GetPicActivity.GETPIC_ALBUM : GetPicActivity.GETPIC_CAMERA);
                        intent.putExtra("crop", true);
                        startActivityForResult(intent, 0);
                    }
                }).show();
                break;
            case R.id.ok:
                // Checks run in the order nickname, occupation, birthday; the first failure shows
                // a snackbar and returns, so nothing is sent until all pass. Nickname and
                // occupation are trimmed first, so all-space input counts as empty and the 1 to 20
                // character limit applies to the trimmed text.
                nickNameStr = nickName.getText().toString().trim();
                if (nickNameStr.length() == 0) {
                    SnackbarUtil.show(toolbar, "请填写昵称");
                    return;
                } else if (nickNameStr.length() > 20) {
                    SnackbarUtil.show(toolbar, "昵称长度不能超过20位");
                    return;
                }
                if (!isMalel) {
                    gender = FEMALE;
                }
                occupation = jobEt.getText().toString().trim();
                if (TextUtils.isEmpty(occupation)) {
                    SnackbarUtil.show(toolbar, "请填写职业");
                    return;
                } else if (occupation.length() > 20) {
                    SnackbarUtil.show(toolbar, "难道是你是国际宇航局NASA项目火星住人计划家里蹲大学研究主任，职业名称这么长？？？");
                    return;
                }
                // By its pattern, a birthday from setUseInfo has 11 characters: a four-digit year,
                // two-digit month and day, and three literal characters. One from onDateSet adds a
                // trailing space for 12, which still passes the > 12 check.
                if (TextUtils.isEmpty(birthday)) {
                    SnackbarUtil.show(toolbar, "请选择生日");
                    return;
                } else if (birthday.length() > 12) {
                    SnackbarUtil.show(toolbar, "难道是你是万年活化石，生日字符这么长？？？");
                    return;
                }
                // If no upload has succeeded, newAvatar is still empty and the old avatar is sent
                // unchanged.
                if (TextUtils.isEmpty(newAvatar)) {
                    newAvatar = avatar;
                } else if (newAvatar.contains("http") || newAvatar.contains("http://")) {
                    // a remote address is not a newly picked image, keep the current avatar
                    newAvatar = avatar;
                }
                mUserConnecter.sendEditUseInfoRequest(nickNameStr, gender, occupation, birthday, newAvatar);
                break;
        }
    }


    /**
     * The picker reports monthOfYear zero-based, as Calendar.MONTH expects, so it is stored
     * without adjustment. Once a date is picked, the text switches to the content_text color.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        birthdayDate.set(Calendar.YEAR, year);
        birthdayDate.set(Calendar.MONTH, monthOfYear);
        birthdayDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        birthday = DateTimeUtil.format("yyyy年MM月dd日 ", birthdayDate.getTime());
        birthdayTv.setText(birthday);
        Log.e("birthday",birthday);
        birthdayTv.setTextColor(ContextCompat.getColor(this, R.color.content_text));
    }

    private void showBirthdayPicker() {
        DatePickerDialog dialog = new DatePickerDialog(this, this,
                birthdayDate.get(Calendar.YEAR), birthdayDate.get(Calendar.MONTH),
                birthdayDate.get(Calendar.DAY_OF_MONTH));
        // Outside touches and back are both disabled, so the dialog closes only through its own
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        // From API 11 on, the calendar view is hidden, leaving only the date spinners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog.getDatePicker().setCalendarViewShown(false);
        }
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * birthdayDate always starts as today, so the shown birthday is today's date. The gender field
     * starts from the user's stored gender, and the icons follow it.
     */
    private void setUseInfo(User mUser) {
        birthdayDate = Calendar.getInstance();
        birthdayDate.setTime(new Date());
        // With a null user, the fields keep what they had and birthday stays unset, though
        // birthdayDate has already been set to today.
        if (mUser != null) {
            avatar = mUser.getAvatar();
            // ImageLoader loads the avatar address into userAvatar in the background.
            ImageLoader.getInstance().displayImage(avatar, userAvatar);
            nickName.setText(mUser.getNickname());
            if (TextUtils.equals(mUser.getGender(), FEMALE)) {
                gender = FEMALE;
            }
            if (TextUtils.equals(gender, MALE)) {
                maleImg.setImageResource(R.drawable.gender_check);
                femaleImg.setImageResource(R.drawable.gender_uncheck);
            } else {
                maleImg.setImageResource(R.drawable.gender_uncheck);
                femaleImg.setImageResource(R.drawable.gender_check);
            }
            birthday = DateTimeUtil.format("yyyy年MM月dd日", birthdayDate.getTime());
            birthdayTv.setText(birthday);
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Upload success dismisses the progress dialog opened in sendImageUploadRequest and stores
        // the "image1" entry from getImageMd5() in newAvatar, which the next submit sends in place
        // of avatar. Replies with any other tag are ignored.
        if (TextUtils.equals(requestTag, "EditUseInfoRequestTag")) {
            Toaster.showToast("修改成功");
            finish();
        } else if (TextUtils.equals(requestTag, "ImageUploadRequestTag")) {
            ProgressDialog.getInstance().dismissDialog();
            newAvatar = mUserConnecter.getImageMd5().get("image1");
            SnackbarUtil.show(toolbar, "图片上传成功");
        }

    }

    /**
     * Only failures of the edit and upload requests are shown. A failed upload also dismisses the
     * progress dialog.
     */
    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (TextUtils.equals(requestTag, "EditUseInfoRequestTag")) {
            SnackbarUtil.show(toolbar, error);
        } else if (TextUtils.equals(requestTag, "ImageUploadRequestTag")) {
            ProgressDialog.getInstance().dismissDialog();
            SnackbarUtil.show(toolbar, error);
        }

    }

    /**
     * This switches on resultCode, not requestCode. Both GETPIC_ALBUM and GETPIC_CAMERA carry the
     * picked image path in the "url" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case GetPicActivity.GETPIC_ALBUM:
            case GetPicActivity.GETPIC_CAMERA:
                // Only these two result codes read data; any other result code is ignored.
                setImage(data.getStringExtra("url"));
                break;
        }
    }

    /**
     * Loads a resized bitmap from the picked file, saves it under the file's base name, shows it
     * at once and uploads the saved copy's path. If loading throws IOException, the preview and
     * upload are both skipped.
     */
    private void setImage(String mUrl) {
        Bitmap bm = null;
        try {
            bm = Bimp.revitionImageSize(mUrl);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The base name is the text between the last '/' and the last '.', e.g. "/dir/pic.jpg"
        // gives "pic"; the path needs a dot after its last slash, or substring throws.
        String fileName = mUrl.substring(mUrl.lastIndexOf("/") + 1,
                mUrl.lastIndexOf("."));
        String url = FileUtils.saveBitmap(bm, fileName);
        // The preview changes before the upload result is known; if no upload succeeds, submit
        // still sends the old avatar.
        userAvatar.setImageBitmap(bm);
        sendImageUploadRequest(url);
    }


    private void sendImageUploadRequest(String url) {
        // This dialog stays up until the upload's reply arrives.
        ProgressDialog.getInstance().showDialog(this);
        // The upload is sent with the cached login token.
        mUserConnecter.sendImageUpload(url, UserCache.getInstance().getToken());
    }
}
