/*
 * Runs the settings screen. Its rows open the about and feedback screens, ask the server for an
 * update, or clear the image loader's caches, and a button logs out after a confirmation dialog.
 * All network work goes through one UserConnecter, which reports to onAPIDataSuccess and
 * onAPIDataFailure; those methods tell logout replies from update replies by request tag. A
 * successful logout broadcasts the event, clears the user cache, stops the polling service and
 * opens the role choice screen. An update reply goes to confimeUpdate, which decides whether to
 * offer the download and how.
 */
package com.velrarix.parents.activitys.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.velrarix.lib.SweetAlert.SweetAlertDialog;
import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.config.Constant;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.LogoutDto;
import com.velrarix.parents.model.app.Update;
import com.velrarix.parents.service.PollingService;
import com.velrarix.parents.service.UpdateService;
import com.velrarix.parents.utils.BroadcastUtil;
import com.velrarix.parents.utils.GlobalUtils;
import com.velrarix.parents.utils.IntentsUtils;
import com.velrarix.parents.utils.PollingUtils;
import com.velrarix.parents.view.Toaster;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends BaseActivity implements View.OnClickListener, ActivityListener {
    @Bind(R.id.setting_about_layout)
    LinearLayout settingAboutLayout;
    @Bind(R.id.setting_update_layout)
    LinearLayout settingUpdateLayout;
    @Bind(R.id.setting_clear_cache_layout)
    LinearLayout settingClearCacheLayout;
    @Bind(R.id.setting_feedback_layout)
    LinearLayout settingFeedbackLayout;
    @Bind(R.id.setting_logout_btn)
    Button settingLogoutBtn;
    /**
     * Created in initView with this activity as the listener. onClick and the API callbacks use
     * it, so it must exist before any click arrives.
     */
    private UserConnecter mUserConnecter;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        title.setText("设置");
        mUserConnecter = new UserConnecter(this,this);
        settingAboutLayout.setOnClickListener(this);
        settingUpdateLayout.setOnClickListener(this);
        settingClearCacheLayout.setOnClickListener(this);
        settingFeedbackLayout.setOnClickListener(this);
        settingLogoutBtn.setOnClickListener(this);
        // The logout button is shown only to a logged-in user. onClick checks again, so the dialog
        // opens only for a logged-in user.
        if (UserCache.getInstance().isLoginUser()){
            settingLogoutBtn.setVisibility(View.VISIBLE);
        }else {
            settingLogoutBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_about_layout:
                IntentsUtils.enterAboutActivity(this);
                break;
            case R.id.setting_update_layout:
                // Sends the channel id as text. The reply arrives under the update request tag and
                // is passed to confimeUpdate.
                mUserConnecter.sendUpdateRequest(String.valueOf(GlobalUtils.getChanelId()));
                break;
            case R.id.setting_clear_cache_layout:
                Toaster.showToast("成功清除缓存");
                // Clears the image loader's memory cache and then its disk cache. The toast above
                // is shown before either call.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                break;
            case R.id.setting_feedback_layout:
                IntentsUtils.enterFeedBackActivity(this);
                break;
            case R.id.setting_logout_btn:
                if (UserCache.getInstance().isLoginUser()){
                    // Confirming dismisses the dialog and then sends the logout request.
                    // Cancelling or tapping outside only closes the dialog.
                    final SweetAlertDialog myDialog = new SweetAlertDialog(getActivity(),0);
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setTitleText("提示").setContentText("确定要退出登录？").setCancelText("取消")
                            .setConfirmText("确认")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    mUserConnecter.sendUserLogoutRequest();
                                }
                            }).showCancelButton(true).show();

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (TextUtils.equals(requestTag,"UserLogoutRequestTag")){
            LogoutDto logoutDto = mUserConnecter.getLogoutDto();
            // Logout completes only when the reply exists and its code is 0. Any other logout
            // reply leaves the user signed in and the screen open.
            if (logoutDto != null && logoutDto.getCode() == 0) {
                // The broadcast goes out before the cache is cleared. Polling then stops, and the
                // role choice screen opens while this screen slides out to the bottom and
                // finishes.
                BroadcastUtil.getInstance().sendBroadcast("Logout");
                UserCache.getInstance().clearUserCache();
                PollingUtils.stopPollingService(this, PollingService.class, "pollingAction");
                IntentsUtils.enterRoleChoiceActivity(this);
                overridePendingTransition(R.anim.no_animation,R.anim.slide_out_bottom);
                finish();
            }

        }else  if (TextUtils.equals(requestTag,"UpdateRequestTag")){
            confimeUpdate(mUserConnecter.getUpdate());
        }
    }

    /**
     * 确定更新
     * @param update
     */
    private void confimeUpdate(Update update){
        // A null update does nothing. Null or empty content falls back to a default prompt, and a
        // literal backslash-n in the text becomes a real line break, so a\nb shows on two lines.
        if (update != null){
            String content = update.getContent();
            if (content != null && !TextUtils.isEmpty(content)){
                if (content.contains("\\n")) {
                    content = content.replace("\\n", "\n");
                }
            }else {
                content = "有新版本，是否更新";
            }
            // The url is stored in the shared constant before the version check, so it is set even
            // when no newer version exists.
            Constant.UPDATE_URL = update.getUrl();
            //后台有更新，且大于当前版本，当前已是最新版本不能进行更新
            if (GlobalUtils.isNewVersion(update.getAppversion())){
                // A force flag of "1" gives a dialog with only a confirm button, which back and
                // outside taps don't dismiss. Any other value adds a cancel button.
                if (TextUtils.equals("1",update.getForce_update())){
                    final SweetAlertDialog myDialog = new SweetAlertDialog(getActivity(),0);
                    myDialog.setCancelable(false);
                    myDialog.setTitleText("更新提示").setContentText(content)
                            .setConfirmText("确认")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Starts UpdateService with type "1" and then finishes this
                                    // screen.
                                    Intent intent = new Intent(SettingActivity.this, UpdateService.class);
                                    intent.putExtra("type","1");
                                    startService(intent);
                                    finish();
                                }
                            }).show();
                }else {
                    // Cancelling or tapping outside only closes this dialog. Confirming starts the
                    // same service with type "1" and finishes the screen, as in the forced case.
                    final SweetAlertDialog myDialog = new SweetAlertDialog(getActivity(),0);
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setTitleText("更新提示").setContentText(content)
                            .setCancelText("取消").setConfirmText("确认")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    Intent intent = new Intent(SettingActivity.this, UpdateService.class);
                                    intent.putExtra("type","1");
                                    startService(intent);
                                    finish();
                                }
                            }).showCancelButton(true).show();
                }
            }else {
                // Reached when isNewVersion rejects the server's version, so no dialog is shown.
                SnackbarUtil.show(toolbar,"当前已是最新版本");
            }

        }
    }

    @Override
    public void onAPIDataFailure(String stat,String requestTag) {
        // An empty status shows a generic data error toast. Any other status, relogin included, is
        // shown as text in a snackbar on the toolbar.
        if (TextUtils.isEmpty(stat)){
            Toaster.showToast("数据异常");
        }else if (TextUtils.equals("relogin",stat)){
           SnackbarUtil.show(toolbar,stat);
        }else {
            SnackbarUtil.show(toolbar,stat);
        }
    }
}
