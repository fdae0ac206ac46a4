/*
 * Screen showing the result of a collected homework: its date, completion rate, correct rate and a
 * grid of work images. onCreate formats the date from the intent's ctime and keeps the wid. Every
 * onResume requests the result for that wid. On success, onAPIDataSuccess fills the labels and the
 * grid adapter and sets up the scoring button. Tapping a grid cell that has a large image opens
 * PhotoSmoothActivity, passing the cell's on-screen bounds.
 */
package com.velrarix.parents.activitys.collecthomework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.lib.utils.DateUtil;
import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.activitys.pickimage.PhotoSmoothActivity;
import com.velrarix.parents.adapter.PhotoGridViewAdapter;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.HwResultDto;
import com.velrarix.parents.model.app.WorkImg;
import com.velrarix.parents.utils.IntentsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <Pre>
 * 描  述：作业结果
 * <Pre>
 */
public class VelraRixResultActivity extends BaseActivity implements ActivityListener, AdapterView.OnItemClickListener {
    @Bind(R.id.hw_time)
    TextView mHwTime;
    @Bind(R.id.img_gridview)
    GridView mImgGridview;
    @Bind(R.id.hw_completion)
    TextView mHwCompletion;
    @Bind(R.id.hw_correct)
    TextView mHwCorrect;
    private String ctime;
    private String wid;
    /**
     * Starts empty and is replaced by the server's list on success, so onItemClick indexes the
     * same list the adapter was given.
     */
    private List<WorkImg> mWorkImgs = new ArrayList<>();
    private HwResultDto mHwResultDto;
    private PhotoGridViewAdapter mViewAdapter;
    private UserConnecter mUserConnecter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_check_hw_result;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctime = getIntent().getStringExtra("ctime");
        wid = getIntent().getStringExtra("wid");
        // Appending "000" to the ctime string multiplies the number it holds by 1000, so
        // "1500000000" becomes "1500000000000" before it is formatted as yyyy-MM-dd.
        String time = DateUtil.getDateToString(ctime + "000", "yyyy-MM-dd");
        mHwTime.setText(time);
        mUserConnecter = new UserConnecter(this, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not only on first creation, so coming back from the score screen
        // reloads the result and the score status.
        mUserConnecter.sendCollectHwResultRequest(wid);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // A null result leaves the screen unchanged. Otherwise a new adapter is built on each
        // response and fed the server's image list.
        if (requestTag.equals("CollectHwResultRequestTag")) {
            mHwResultDto = mUserConnecter.getHwResultDto();
            if (mHwResultDto != null) {
                mHwCompletion.setText(mHwResultDto.getCompletion_rate());
                mHwCorrect.setText(mHwResultDto.getCorrect_rate());
                mViewAdapter = new PhotoGridViewAdapter(this);
                mWorkImgs = mHwResultDto.getWork_img();
                mViewAdapter.refreshAdapter(mWorkImgs);
                mImgGridview.setAdapter(mViewAdapter);
                mImgGridview.setOnItemClickListener(this);
                showScore(mHwResultDto.getScore_status());
            }
        }
    }

    /**
     * Pads a list to six entries with placeholder images whose URLs are empty strings. For
     * example, a list of two gets four placeholders at indexes 2 to 5. A list of six or more is
     * left unchanged.
     */
    private void setDefaultImage(List<WorkImg> mList) {
        if (mList.size() == 0) {
            for (int i = 0; i < 6; i++) {
                WorkImg imageWh = new WorkImg();
                imageWh.setPic_url_big("");
                imageWh.setPic_url("");
                mList.add(imageWh);
            }
        } else if (mList.size() == 1) {
            for (int i = 1; i < 6; i++) {
                WorkImg imageWh = new WorkImg();
                imageWh.setPic_url_big("");
                imageWh.setPic_url("");
                mList.add(i, imageWh);
            }
        } else if (mList.size() == 2) {
            for (int i = 2; i < 6; i++) {
                WorkImg imageWh = new WorkImg();
                imageWh.setPic_url_big("");
                imageWh.setPic_url("");
                mList.add(i, imageWh);
            }
        } else if (mList.size() == 3) {
            for (int i = 3; i < 6; i++) {
                WorkImg imageWh = new WorkImg();
                imageWh.setPic_url_big("");
                imageWh.setPic_url("");
                mList.add(i, imageWh);
            }
        } else if (mList.size() == 4) {
            for (int i = 4; i < 6; i++) {
                WorkImg imageWh = new WorkImg();
                imageWh.setPic_url_big("");
                imageWh.setPic_url("");
                mList.add(i, imageWh);
            }
        } else if (mList.size() == 5) {
            for (int i = 5; i < 6; i++) {
                WorkImg imageWh = new WorkImg();
                imageWh.setPic_url_big("");
                imageWh.setPic_url("");
                mList.add(i, imageWh);
            }
        }
    }

    /**
     * A status of "0" shows the right toolbar button labelled "评分", which opens the score screen
     * for this wid. Any other status hides the button.
     */
    private void showScore(String scorestate) {
        if (scorestate.equals("0")) {
            showBtnRight(true);
            getRighBtn().setText("评分");
            getRighBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentsUtils.enterScoreActivity(VelraRixResultActivity.this, wid);
                }
            });
        } else {
            showBtnRight(false);
        }
    }


    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // Only failures of the result request are shown.
        if (requestTag.equals("CollectHwResultRequestTag")) {
            SnackbarUtil.show(toolbar, error);
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Cells whose large-image URL is empty do nothing when tapped.
        if (!mWorkImgs.get(position).getPic_url_big().equals("")) {
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The status-bar height, taken from the top of the visible display frame, is added to
            // the view's screen y before it is sent.
            location[1] += statusBarHeight;

            int width = view.getWidth();
            int height = view.getHeight();

            // The image viewer receives the large-image URL plus the tapped cell's x, y, width and
            // height in pixels under the INTENT_IMAGE_* keys.
            Intent mIntent = new Intent(this, PhotoSmoothActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("INTENT_IMAGE_URL_TAG", mWorkImgs.get(position).getPic_url_big());
            mBundle.putInt("INTENT_IMAGE_X_TAG", location[0]);
            mBundle.putInt("INTENT_IMAGE_Y_TAG", location[1]);
            mBundle.putInt("INTENT_IMAGE_W_TAG", width);
            mBundle.putInt("INTENT_IMAGE_H_TAG", height);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
            overridePendingTransition(-1, -1);
        }

    }


}
