/*
 * Collects a child's name, school, grade and city before moving on to setting the child's
 * password. When the cached child info already has a grade, city and school, the screen edits that
 * record. Otherwise it creates a new association and offers a skip button. Grade and city come
 * back from picker activities through onActivityResult under request codes 101 and 100. Their
 * names and ids are kept in fields that the next button validates.
 */
package com.velrarix.parents.activitys.associtatechildaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.lib.SweetAlert.SweetAlertDialog;
import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.lib.utils.StringUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.model.app.Childinfo;
import com.velrarix.parents.utils.GlobalUtils;
import com.velrarix.parents.utils.IntentsUtils;

public class AssociateChildAccountActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.til_child_name)
    TextInputLayout tilChildName;
    @Bind(R.id.til_school)
    TextInputLayout tilSchool;
    @Bind(R.id.lin_grade)
    LinearLayout linGrade;
    @Bind(R.id.lin_city)
    LinearLayout linCity;
    @Bind(R.id.tv_prompt)
    TextView prompt;
    @Bind(R.id.associate_account_next_btn)
    TextView nextBtn;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_grade_content)
    TextView tvGradeContent;
    @Bind(R.id.lin_associate_child)
    LinearLayout maccoicateview;
    /**
     * Filled either from the cached child info or from the picker results. Validation needs both
     * the name and the id of the grade and of the city.
     */
    private String cityId, gradeId;
    private String selectedCityStr;
    private String gradeStr;
    /**
     * Set only in the new-association branch. In edit mode it stays null, so the skip case in
     * onClick is never taken.
     */
    private TextView rightBtn;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_associate_child_account;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maccoicateview.setVisibility(View.VISIBLE);
        // The chained call needs a current user in the cache.
        Childinfo childinfo = UserCache.getInstance().getcurrentUser().getChildinfo();
        // Edit mode needs all three of grade name, city name and school to be non-empty. A record
        // with any of them empty is treated as a new association.
        if (childinfo != null && StringUtil.notEmpty(childinfo.getChild_grade_name())
                && StringUtil.notEmpty(childinfo.getChild_city_name())
                && StringUtil.notEmpty(childinfo.getChild_school())) {
            title.setText("修改子账号");
            showCashData();
            showBtnRight(false);
        } else {
            title.setText("关联子账号");
            showBtnRight(true);
            rightBtn = getRighBtn();
            rightBtn.setText("跳过");
            rightBtn.setOnClickListener(this);
        }
        // Colours the first three characters of the prompt text. The text must be at least three
        // characters long, or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(prompt.getText().toString());
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.bg_prompt));
        builder.setSpan(yellowSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prompt.setText(builder);
        linCity.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        linGrade.setOnClickListener(this);
        tvGradeContent.setOnClickListener(this);

        // Touching the container hides the keyboard. The touch is consumed only when
        // hideSoftInputFromWindow reports that it did hide it.
        maccoicateview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                return mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the container again on return, since opening the city picker hides it.
        maccoicateview.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the cached names and ids into the fields, so the next button validates without
     * re-picking grade or city.
     */
    private void showCashData() {
        Childinfo childinfo = UserCache.getInstance().getcurrentUser().getChildinfo();
        if (childinfo != null) {
            tvCity.setText(childinfo.getChild_city_name());
            tvGradeContent.setText(childinfo.getChild_grade_name());
            EditText childNameEt = tilChildName.getEditText();
            EditText schoolEt = tilSchool.getEditText();
            childNameEt.setText(childinfo.getChild_name());
            schoolEt.setText(childinfo.getChild_school());
            cityId = childinfo.getChild_city();
            selectedCityStr = childinfo.getChild_city_name();
            gradeId = childinfo.getChild_grade();
            gradeStr = childinfo.getChild_grade_name();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rightBtn) {
            // Confirming the skip goes straight to the main activity. Cancelling only closes the
            // dialog.
            final SweetAlertDialog myDialog = new SweetAlertDialog(getActivity(), 0);
            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setTitleText("提示").setContentText("跳过关联孩子账号则需要用自己的手机给孩子发作业\n如果希望再次关联，可通过点击左上角头像从菜单中进入关联")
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
                            IntentsUtils.enterMainActivity(AssociateChildAccountActivity.this);
                        }
                    })
                    .showCancelButton(true)
                    .show();
        } else if (v == linGrade || v == tvGradeContent) {
            Intent intent = new Intent(this, SelectGradeActivity.class);
            startActivityForResult(intent, 101);
        } else if (v == linCity || v == tvCity) {
            GlobalUtils.hideKeyboard(this);
            Intent intent = new Intent(this, SelectCityActivity.class);
            // Request code 100 marks the city result in onActivityResult. The keyboard is hidden
            // and the container made invisible until this screen resumes.
            startActivityForResult(intent, 100);
            maccoicateview.setVisibility(View.INVISIBLE);
        } else if (v == nextBtn) {
            // The child name is passed on as typed. Only school, then grade, then city are
            // checked, and the first missing one is shown in a snackbar.
            EditText childNameEt = tilChildName.getEditText();
            String childname = childNameEt.getText().toString().trim();
            EditText schoolEt = tilSchool.getEditText();
            String schoolName = schoolEt.getText().toString().trim();
            if (TextUtils.isEmpty(schoolName)) {
                SnackbarUtil.show(toolbar, "就读学校不能为空");
            } else if (StringUtil.isEmpty(gradeStr) || StringUtil.isEmpty(gradeId)) {
                SnackbarUtil.show(toolbar, "您还没有选择孩子的年级");
            } else if (StringUtil.isEmpty(selectedCityStr) || StringUtil.isEmpty(cityId)) {
                SnackbarUtil.show(toolbar, "您还没有选择所在城市");
            } else {
                IntentsUtils.enterSetChildPwdActivity(this, childname, schoolName, gradeId, cityId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier name and id in place. Code 100 fills the city
        // fields and code 101 the grade fields.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    selectedCityStr = data.getStringExtra("selected_city");
                    cityId = data.getStringExtra("selected_city_id");
                    tvCity.setText(selectedCityStr);
                    break;
                case 101:
                    gradeStr = data.getStringExtra("selected_grade");
                    gradeId = data.getStringExtra("selected_grade_id");
                    tvGradeContent.setText(gradeStr);
                    break;
                default:
                    break;
            }
        }
    }
}
