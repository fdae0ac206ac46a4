/*
 * Lets the user write feedback of up to 200 characters, shows the remaining count while typing,
 * and sends the text through a UserConnecter when the menu's feedback item is picked. The text is
 * kept in UserCache as a draft: onCreate restores it, and leaving by the toolbar arrow or the back
 * key stores it again. The connecter reports back through the ActivityListener callbacks. On
 * success the draft is reset and isComment stops SaveCache from writing it back. A relogin status
 * opens the parents' login screen when a parent is logged in and closes this one.
 */
package com.velrarix.parents.activitys.setting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.utils.IntentsUtils;

/**
 * 类描述：意见反馈
 */

public class FeedbackActivity extends BaseActivity implements ActivityListener {
    @Bind(R.id.feedback_et)
    EditText feedbackEdit;
    @Bind(R.id.length_tv_tip)
    TextView lenthTipText;

    /**
     * Holds the last trimmed text read here: the restored draft in onCreate, and later the text
     * checked before sending.
     */
    private String content;
    private UserConnecter mUserConnecter;
    /**
     * Set once a submission succeeds, so that SaveCache no longer overwrites the draft that was
     * just reset.
     */
    private boolean isComment = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.feedback_title);
        // This activity is both the context and the listener, so the connecter's results arrive in
        // onAPIDataSuccess and onAPIDataFailure below.
        mUserConnecter = new UserConnecter(this,this);
        feedbackEdit.setBackgroundColor(Color.WHITE);
        feedbackEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        feedbackEdit.setTextColor(Color.BLACK);
        feedbackEdit.setFocusableInTouchMode(true);
        feedbackEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        // Unlimited lines with horizontal scrolling turned off let long feedback wrap and grow
        // downward instead of scrolling sideways.
        feedbackEdit.setMaxLines(Integer.MAX_VALUE);
        feedbackEdit.setHorizontallyScrolling(false);
        // The length filter cuts any input, pasted text included, at 200 characters, so the
        // counter below never drops under 0.
        InputFilter[] filters = { new InputFilter.LengthFilter(200)};
        feedbackEdit.setFilters(filters);
        feedbackEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence chars, int start,
                    int count, int after) {
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onTextChanged(CharSequence chars, int start,
                    int before, int count) {
                // The count uses the untrimmed length, so 150 characters typed shows 50. The color
                // check below uses the trimmed text instead.
                lenthTipText.setText(String.valueOf(200 - chars.length()));
                String commendValue = feedbackEdit.getText().toString().trim();
                if (commendValue.length() > 200) {
                    lenthTipText.setTextColor(Color.RED);
                } else {
                    lenthTipText.setTextColor(Color.GRAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The toolbar arrow saves the draft before closing, the same as the first back key press
        // in onKeyDown.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveCache();
                finish();
            }
        });

        // Restores a saved draft, and a null draft leaves the field empty. Setting the text fires
        // the watcher above, so the counter matches the restored text.
        content = UserCache.getInstance().getFeedbackContent();
        if (content != null) {
            feedbackEdit.setText(content);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only when a send was started. Empty or over-length text shows a toast and
        // returns false, and any other item goes to the base class.
        boolean result = false;
        if (item.getItemId() == R.id.feedback) {
            // Trimming means input made only of whitespace counts as empty.
            content = feedbackEdit.getText().toString().trim();
            if (content.length() == 0) {
                Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_LONG).show();
            } else if (content.length() > 200) {
                Toast.makeText(this, "反馈内容不能超过200字", Toast.LENGTH_LONG).show();
            } else {
                // The result comes back through onAPIDataSuccess under the feedback request tag.
                mUserConnecter.sendFeedbackRequest(content);
                result = true;
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back key event saves and finishes. Repeats from a held key go to
                // the base handler.
                if (e.getRepeatCount() == 0) {
                    SaveCache();
                    finish();
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, e);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, e);
                break;
        }
        return result;
    }

    /**
     * 缓存数据
     */
    private void SaveCache() {
        // Saves the trimmed text even when it is empty, so clearing the field also replaces an
        // older draft.
        String content = feedbackEdit.getText().toString().trim();
        if (content.length() >= 0) {
            if (!isComment) {
                UserCache.getInstance().saveFeedback(content);
            }
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Only the feedback request tag is handled here, and other tags are ignored.
        if (TextUtils.equals(requestTag, "FeedbackRequsetTag")){
            isComment = true;
            UserCache.getInstance().reSetFeedbackContent();
            Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    @Override
    public void onAPIDataFailure(String stat,String requestTag) {
        // A relogin status closes this screen, first opening the parents' login screen if a parent
        // is logged in. Any other status text is shown in a snackbar on the toolbar.
        if (TextUtils.equals("relogin", stat)){
            if (UserCache.getInstance().isParentsLogin()){
                IntentsUtils.enterParentsLoginActivity(this);
            }
            finish();
        }else {
            SnackbarUtil.show(toolbar,stat);
        }
    }
}
