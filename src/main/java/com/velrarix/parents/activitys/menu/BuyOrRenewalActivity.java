/*
 * Shows the buy-and-renewal screen. onCreate sets the title, creates a UserConnecter with this
 * activity as both context and listener, and sends one buy-renewal request. The answer comes back
 * through the ActivityListener callbacks, which the request tag tells apart. On success the
 * activity reads the connector's primary list and shows it through a BuyRenewalAdapter. On failure
 * it shows the error message in a snackbar on the toolbar.
 */
package com.velrarix.parents.activitys.menu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.adapter.BuyRenewalAdapter;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.CardInfoDto;

import java.util.List;

public class BuyOrRenewalActivity extends BaseActivity implements ActivityListener {

    @Bind(R.id.buy_renewal_listview)
    ListView mBuyRenewalListview;
    private UserConnecter mUserConnecter;
    /**
     * Holds the list read from the connector after a successful reply; it stays null until then.
     */
    private List<CardInfoDto> mPrimaryList;
    private BuyRenewalAdapter mBuyRenewalAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_buy_or_renewal;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("购买及续费");
        // The activity is passed twice: once as the context and once as the listener that receives
        // onAPIDataSuccess and onAPIDataFailure.
        mUserConnecter = new UserConnecter(this,this);
        mUserConnecter.sendBuyRenewalRequest();
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // The connector may report other requests too, so only the buy-renewal tag is handled
        // here.
        if (requestTag.equals("BuyRenewalRequestTag")){
            mPrimaryList = mUserConnecter.getPrimaryList();
            // A null or empty list leaves the list view with no adapter, so the screen stays blank
            // and no message is shown.
            if (mPrimaryList!=null&&mPrimaryList.size()>0){
                mBuyRenewalAdapter = new BuyRenewalAdapter(this,mPrimaryList);
                mBuyRenewalListview.setAdapter(mBuyRenewalAdapter);
            }
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (requestTag.equals("BuyRenewalRequestTag")){
            SnackbarUtil.show(toolbar,error);
        }
    }

}
