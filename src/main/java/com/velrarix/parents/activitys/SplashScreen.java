/*
 * Shows the splash logo animation and decides where the app goes next. On create, it sends an
 * app-info request and registers with the push SDK. When the animation ends, a first launch goes
 * to the guide screen. Any later launch waits three seconds and then routes by login state.
 * Request results come back through the listener callbacks, which are matched by request tag.
 */
package com.velrarix.parents.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.velrarix.parents.R;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.utils.IntentsUtils;
import com.velrarix.parents.utils.SharedPreferencesUtils;
import com.velrarix.parents.view.Toaster;
import com.igexin.sdk.PushManager;

public class SplashScreen extends BaseNoSwipeActivity implements ActivityListener{
    /**
     * Delay in milliseconds between the end of the logo animation and the move to the next screen
     * on a non-first launch.
     */
    private static final int SPLASH_TIME_OUT = 3000;
    private UserConnecter mUserConnecter;
    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    /**
     * Set only from the stored preference inside the animation-end callback.
     */
    private boolean isFirstUse=false;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as both context and listener. The connecter must exist before
        // initGeTuiSdk, because that method sends its request through mUserConnecter.
        mUserConnecter = new UserConnecter(this, this);
        mUserConnecter.sendAppInfoRequest();
        initGeTuiSdk();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fab_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //动画开始时
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束时
                isFirstUse = SharedPreferencesUtils.getBooleanValueByKey("is_first_start", "api_data", true);
                if (isFirstUse) {
                    // The flag is stored as false before leaving, so the guide screen is shown
                    // only once per install.
                    SharedPreferencesUtils.setBooleanValueForKey("is_first_start", false,"api_data");
                    Intent intent = new Intent(SplashScreen.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Keeps the logo in its end state during the three-second wait.
                    animation.setFillAfter(true);
                    animation.setFillBefore(true);
                    showGetOnlineInfoSplash();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                //动画重复时
            }
        });
        // All navigation happens in the end callback above, so the screen moves on only after this
        // animation finishes.
        imgLogo.setAnimation(animation);
    }
    private void initGeTuiSdk(){
        PushManager.getInstance().initialize(this);
        // A null client id sends nothing. A non-null id is logged and reported through
        // sendOnlyMarkRequest.
        String markStr = PushManager.getInstance().getClientid(this);
        if(markStr!=null){
            Log.e("个推mark", markStr);
            mUserConnecter.sendOnlyMarkRequest(markStr);
        }
    }

    private void showGetOnlineInfoSplash(){
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // Both the parent and non-parent logged-in cases enter the main activity. Only a
                // logged-out user goes to role choice. In every case the splash is then finished.
                if(UserCache.getInstance().isLoginUser()) {
                    if(UserCache.getInstance().isParentsLogin()){
                        IntentsUtils.enterMainActivity(SplashScreen.this);
                    }else{
                        IntentsUtils.enterMainActivity(SplashScreen.this);
                    }
                }else{
                    IntentsUtils.enterRoleChoiceActivity(SplashScreen.this);
                }
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Success of the app-info request does nothing here. Other tags are ignored.
        if(TextUtils.equals(requestTag, "AppInfoRequestTag")){
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // Only an app-info failure is shown to the user, as a toast with the error text.
        if(TextUtils.equals(requestTag, "AppInfoRequestTag")){
            Toaster.showToast(error);
        }
    }
}
