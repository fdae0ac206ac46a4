/*
 * Static helpers that move between the app's screens. Apart from enterPhoneFromCamera, each method
 * builds an explicit Intent for one target Activity, attaches any extras that target needs, starts
 * it from the caller and then overrides the pending transition. The enter animation is the
 * platform fade_in and the exit is NO_ANIMOTION. Three of these helpers also finish the caller,
 * which takes it off the back stack. enterPhoneFromCamera instead starts the system camera for a
 * result and returns the path the photo will be written to.
 */
package com.velrarix.parents.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.velrarix.parents.activitys.MainActivity;
import com.velrarix.parents.activitys.RoleChoiceActivity;
import com.velrarix.parents.activitys.associtatechildaccount.AssociateChildAccountActivity;
import com.velrarix.parents.activitys.associtatechildaccount.FinishAssociateChildActivity;
import com.velrarix.parents.activitys.associtatechildaccount.SetChildPwdActivity;
import com.velrarix.parents.activitys.collecthomework.VelraRixResultActivity;
import com.velrarix.parents.activitys.collecthomework.CollectHomeWorkActivity;
import com.velrarix.parents.activitys.collecthomework.ScoreActivity;
import com.velrarix.parents.activitys.handhomework.HandHomeWorkActivity;
import com.velrarix.parents.activitys.login.ChildLoginActivity;
import com.velrarix.parents.activitys.login.ParentsLoginActivity;
import com.velrarix.parents.activitys.menu.BuyOrRenewalActivity;
import com.velrarix.parents.activitys.menu.BuyRecordActivity;
import com.velrarix.parents.activitys.menu.CardPayMentActivity;
import com.velrarix.parents.activitys.menu.EditInfoActivity;
import com.velrarix.parents.activitys.menu.PayFinishActivity;
import com.velrarix.parents.activitys.pickimage.PickBucketActivity;
import com.velrarix.parents.activitys.setting.AboutActivity;
import com.velrarix.parents.activitys.setting.FeedbackActivity;
import com.velrarix.parents.activitys.setting.SettingActivity;
import com.velrarix.parents.activitys.weeklyReport.HistoryWrongListActivity;
import com.velrarix.parents.activitys.weeklyReport.WeekReportActivity;
import com.velrarix.parents.model.app.Primary;

import java.io.File;

/**
 * 各个activity 跳转的 工具类
 */
public class IntentsUtils {

    /**
     * Passed as the exit animation id in every overridePendingTransition call in this class; the
     * enter side is always android.R.anim.fade_in.
     */
    private final static int NO_ANIMOTION = -1;

    /**
     * 进入  注册页面  家长登录页面
     *
     * @param from
     */
    public static void enterParentsLoginActivity(Activity from) {
        Intent intent = new Intent(from, ParentsLoginActivity.class);
        from.startActivity(intent);
        // overridePendingTransition has to come right after startActivity to apply to this switch,
        // which is why it follows the start call in every helper.
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 家长 验证通过后 进入  关联 孩子 页面
     *
     * @param from
     */
    public static void enterAssociteChildAccountActivity(Activity from) {
        Intent intent = new Intent(from, AssociateChildAccountActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 关联 验证 通过  关联孩子 信息 录入密码
     *
     * @param from
     * @param childName
     * @param childSchool
     * @param gradeId
     * @param cityId
     */
    public static void enterSetChildPwdActivity(Activity from, String childName, String childSchool, String gradeId, String cityId) {
        Intent intent = new Intent(from, SetChildPwdActivity.class);
        // Extras are looked up by key, so SetChildPwdActivity must read exactly these four names;
        // a null argument is stored as a null extra and is not rejected.
        intent.putExtra("child_name", childName);
        intent.putExtra("child_school", childSchool);
        intent.putExtra("selected_grade_id", gradeId);
        intent.putExtra("selected_city_id", cityId);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 家长关联 孩子信息 完成 页面
     *
     * @param from
     */
    public static void enterFinishAssociateChildActivity(Activity from) {
        Intent intent = new Intent(from, FinishAssociateChildActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
        // finish() after starting the next screen takes the caller off the back stack, so Back
        // from the new screen does not return to it.
        from.finish();
    }

    /**
     * @param from
     *
     *             家长端首页
     */
    public static void enterMainActivity(Activity from) {
        Intent intent = new Intent(from, MainActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
        // As in the association finish helper, the caller is finished so Back from the main screen
        // does not reopen it.
        from.finish();
    }

    /**
     * 进入 孩子登录 页面
     *
     * @param from
     */
    public static void enterChildLoginActivity(Activity from) {
        Intent intent = new Intent(from, ChildLoginActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 家长端 直接录入作业
     *
     * @param from
     */
    public static void enterHandHomeWorkActivity(Activity from) {
        Intent intent = new Intent(from, HandHomeWorkActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 家长端  我要收作业页
     *
     * @param from
     */
    public static void enterCollectHomeWorkActivity(Activity from) {
        Intent intent = new Intent(from, CollectHomeWorkActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * @param from
     * @param collectHomeWorkTime
     * @param collectHomeworkId
     * 家长端  查看每次收作业的  每到题的对错情况
     */
    public static void enterVelrarixResultActivity(Activity from, String collectHomeWorkTime, String collectHomeworkId) {
        Intent intent = new Intent(from, VelraRixResultActivity.class);
        // The id goes under "wid", the same key enterScoreActivity uses, so both targets receive
        // the homework id under one key.
        intent.putExtra("ctime", collectHomeWorkTime);
        intent.putExtra("wid", collectHomeworkId);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 点评作业页
     *
     * @param from
     * @param collectHomeworkId
     */
    public static void enterScoreActivity(Activity from, String collectHomeworkId) {
        Intent intent = new Intent(from, ScoreActivity.class);
        intent.putExtra("wid", collectHomeworkId);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 购买或续费页
     *
     * @param from
     */
    public static void enterBuyRenewadlActivity(Activity from) {
        Intent intent = new Intent(from, BuyOrRenewalActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 家长点击购买套餐  准备去支付
     *
     * @param from
     */
    public static void enterPayMentActivity(Activity from, Primary primaryObject) {
        Intent intent = new Intent(from, CardPayMentActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable needs Primary to be Serializable, which the compiler enforces; the
        // fields it holds must be serializable as well for the intent to be delivered.
        bundle.putSerializable("primary_object", primaryObject);
        // putExtras copies the bundle's entries into the intent's own extras, so the target finds
        // "primary_object" at the top level, not nested as BroadcastUtil does with "data".
        intent.putExtras(bundle);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 支付完成页面
     *
     * @param from
     */
    public static void enterPayFinishActivity(Activity from) {
        Intent intent = new Intent(from, PayFinishActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 用户购买记录
     *
     * @param from
     */
    public static void enterBuyRecordActivity(Activity from) {
        Intent intent = new Intent(from, BuyRecordActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 周报页
     *
     * @param from
     */
    public static void enterWeeklyReportActivity(Activity from) {
        Intent intent = new Intent(from, WeekReportActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 历史错题页
     *
     * @param from
     */
    public static void enterHistoryWrongListActivity(Activity from) {
        Intent intent = new Intent(from, HistoryWrongListActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 设置页
     *
     * @param from
     */
    public static void enterSettingActivity(Activity from) {
        Intent intent = new Intent(from, SettingActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 关于我们页
     *
     * @param from
     */
    public static void enterAboutActivity(Activity from) {
        Intent intent = new Intent(from, AboutActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /**
     * 意见反馈页
     *
     * @param from
     */
    public static void enterFeedBackActivity(Activity from) {
        Intent intent = new Intent(from, FeedbackActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /***
     * 编辑资料页
     *
     * @param from
     */
    public static void enterEditInfoActivity(Activity from) {
        Intent intent = new Intent(from, EditInfoActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }

    /***
     * 选择角色 角色 选择页
     *
     * @param from
     */
    public static void enterRoleChoiceActivity(Activity from) {
        Intent intent = new Intent(from, RoleChoiceActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
        // The role choice screen replaces the caller, so Back from it will not reopen the caller.
        from.finish();
    }


    /***
     * 我的相册  本地 相册桶的 列表
     *
     * @param from
     */
    public static void enterPickBucketActivity(Activity from, int takeHomeWorkCode) {
        Intent intent = new Intent(from, PickBucketActivity.class);
        // The int is forwarded unchanged under "type", so PickBucketActivity receives whatever
        // code the caller chose.
        intent.putExtra("type", takeHomeWorkCode);
        from.startActivity(intent);
        from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
    }


    /*
    *
    *开启系统照相机进行拍照
     */
    public static String enterPhoneFromCamera(Activity from,int takePhotoRequestCode) {
        // 判断SD卡状前状态
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Returns the absolute path of the file the camera should write to. It returns "" when
            // storage is not mounted or when no app handles ACTION_IMAGE_CAPTURE. The caller must
            // keep this path, because the result delivered for takePhotoRequestCode carries no
            // path of its own.
            Intent intent = null;
            File filePicScreenshot;
            File f;
            Uri u;
            String localTempImageFileName;
            // GlobalUtils supplies both the directory and the file name, so where the photo lands
            // is decided there, not here.
            try { // create the file
                filePicScreenshot = GlobalUtils.getScreenshot();
                localTempImageFileName = GlobalUtils.getFileName();
                // The directory is created on demand, parents included, before the file path
                // inside it is built.
                if (!filePicScreenshot.exists()) {
                    filePicScreenshot.mkdirs();
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                f = new File(filePicScreenshot, localTempImageFileName);
                // Giving the camera a file Uri through EXTRA_OUTPUT makes it save the full image
                // at that path, instead of returning only a small bitmap in the result Intent.
                u = Uri.fromFile(f);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                // With no camera app this throws ActivityNotFoundException, which skips the
                // transition and the return and falls through to return "".
                from.startActivityForResult(intent, takePhotoRequestCode);
                from.overridePendingTransition(android.R.anim.fade_in, NO_ANIMOTION);
                return f.getAbsolutePath();
            } catch (ActivityNotFoundException e) {
            }
        } else {
            // Without mounted external storage no camera intent is started and only a long toast
            // is shown; the method still returns "" below.
            Toast.makeText(GlobalUtils.getApplicationContext(), "\"请插入SD后，再试一下.\"", Toast.LENGTH_LONG).show();
        }
        // An empty path tells the caller no photo will arrive, and it covers both the unmounted
        // case and the missing-camera case.
        return "";
    }


}
