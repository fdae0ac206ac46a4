/*
 * Lets the user rate one piece of homework, identified by the wid intent extra, with up to five
 * stars and an optional remark of at most 150 characters. For three stars or fewer, a reason is
 * required at submit time. The rating listener stores the bar's progress in score and shows or
 * hides the reason panel, while the three reason check boxes act as a single choice and set
 * feedbackType to 1, 2 or 3. Submitting sends wid, score, remark and feedbackType through
 * UserConnecter. On success the screen shows a toast and closes; on failure it shows the error and
 * stays open.
 */
package com.velrarix.parents.activitys.collecthomework;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.view.Toaster;

public class ScoreActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener , View.OnClickListener ,ActivityListener{
    @Bind(R.id.ratingBar)
    RatingBar mRatingBar;
    @Bind(R.id.no_check)
    CheckBox mNoCheck;
    @Bind(R.id.careless_or_no_check)
    CheckBox mCarelessOrNoCheck;
    @Bind(R.id.poor_handwriting)
    CheckBox mPoorHandwriting;
    @Bind(R.id.lin_two_stars)
    LinearLayout mLinTwoStars;
    @Bind(R.id.score_et)
    EditText mScoreEt;
    @Bind(R.id.edit_length)
    TextView lenthTipText;
    @Bind(R.id.score_ok_btn)
    TextView mScoreOkBtn;


    private String wid;
    /**
     * 0 means no reason; 1 to 3 identify the check box clicked last.
     */
    private int feedbackType;
    private UserConnecter mUserConnecter;
    /**
     * Starts at 0, so submitting before touching the stars counts as a low score and demands a
     * reason.
     */
    private int score;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_score;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserConnecter = new UserConnecter(this, this);
        wid = getIntent().getStringExtra("wid");
        // The bar's progress runs from 0 to 5 and is the value sent as the score.
        mRatingBar.setMax(5);
        mRatingBar.setOnRatingBarChangeListener(this);
        mScoreEt.setBackgroundColor(Color.WHITE);
        // Keeps the keyboard from switching to the full-screen extract editor, so the field itself
        // stays visible.
        mScoreEt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mScoreEt.setTextColor(Color.BLACK);
        mScoreEt.setFocusableInTouchMode(true);
        mScoreEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE | EditorInfo.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        // Unlimited lines without horizontal scrolling make long remarks wrap instead of running
        // off to the right.
        mScoreEt.setMaxLines(Integer.MAX_VALUE);
        mScoreEt.setHorizontallyScrolling(false);
        // The filter caps input at 150 characters, the same limit the counter below counts down
        // from.
        mScoreEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        mScoreEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left; for example, 40 typed characters leave 110. The count
                // uses the untrimmed text, so spaces are included.
                lenthTipText.setText(String.valueOf(150 - s.length()));
                String inputContent = mScoreEt.getText().toString().trim();

                if (inputContent.length() > 150) {
                    lenthTipText.setTextColor(Color.RED);
                } else {
                    lenthTipText.setTextColor(Color.GRAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mScoreOkBtn.setOnClickListener(this);
        mNoCheck.setOnClickListener(this);
        mCarelessOrNoCheck.setOnClickListener(this);
        mPoorHandwriting.setOnClickListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Uses the integer progress rather than the float rating. For example, progress 3 shows
        // the reason panel, while progress 4 unchecks every reason, hides the panel and resets
        // feedbackType to 0 so a high score carries no reason.
        int progress = ratingBar.getProgress();
        if (progress <= 3){
            mLinTwoStars.setVisibility(View.VISIBLE);
        }else {
            mNoCheck.setChecked(false);
            mCarelessOrNoCheck.setChecked(false);
            mPoorHandwriting.setChecked(false);
            mLinTwoStars.setVisibility(View.GONE);
            feedbackType = 0;
        }
        score = progress;
    }

    @Override
    public void onClick(View v) {
        if (v == mScoreOkBtn) {
            String remark =mScoreEt.getText().toString().trim();
            // A score of 3 or less is sent only when at least one reason box is checked; otherwise
            // a snackbar asks for one and nothing is sent.
            if (score <= 3){
                if (!mNoCheck.isChecked() && !mCarelessOrNoCheck.isChecked() && !mPoorHandwriting.isChecked()){
                    SnackbarUtil.show(toolbar,"请选择任意一个原因");
                }else {
                    mUserConnecter.sendworkScoreRequest(wid,score,remark,feedbackType);
                }
            }else {
                // Here feedbackType was reset to 0 when the rating rose above 3.
                mUserConnecter.sendworkScoreRequest(wid,score,remark,feedbackType);
            }
        }else if (v == mNoCheck){
            // Each box sets its reason code and unchecks the other two, so a click leaves at most
            // that one checked.
            feedbackType = 1;
            mCarelessOrNoCheck.setChecked(false);
            mPoorHandwriting.setChecked(false);
        }else if (v == mCarelessOrNoCheck){
            feedbackType = 2;
            mNoCheck.setChecked(false);
            mPoorHandwriting.setChecked(false);
        }else if (v == mPoorHandwriting){
            feedbackType = 3;
            mNoCheck.setChecked(false);
            mCarelessOrNoCheck.setChecked(false);
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if(requestTag.equals("WorkScoreRequestTag")){
            Toaster.showToast("提交成功");
            // On success the screen closes, ending the rating.
            this.finish();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if(requestTag.equals("WorkScoreRequestTag")){
            // The form stays open with its input intact so the user can submit again.
            SnackbarUtil.show(toolbar,error);
        }
    }
}
