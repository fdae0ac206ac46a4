/*
 * Dialog built on a fixed layout with a title, a content container and a button row. The
 * constructor inflates custom_dialog and keeps those three views. The two-argument setContentView
 * then fills only the content container, and setButton appends buttons to the row.
 */
package com.velrarix.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.parents.R;

/**
 * 自定义内容的对话框：标题（可隐藏）、调用方放入的内容 View，下面是 setButton 加入的按钮
 */
public class CustomDialog extends Dialog {

    private TextView mTitle;
    private LinearLayout mContent;
    private LinearLayout mButtons;

    public CustomDialog(Context context) {
        super(context);
        // Android requires window features to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.custom_dialog);
        mTitle = (TextView) findViewById(R.id.custom_dialog_title);
        mContent = (LinearLayout) findViewById(R.id.custom_dialog_content);
        mButtons = (LinearLayout) findViewById(R.id.custom_dialog_buttons);
    }

    /**
     * 是否显示标题
     */
    public void showTitle(boolean show) {
        mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 把 view 放进对话框的内容区
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Clearing first makes each call replace the earlier content view instead of stacking it.
        mContent.removeAllViews();
        mContent.addView(view, params);
    }

    /**
     * 在按钮栏加一个按钮（多个按钮平分宽度）
     *
     * @param text            按钮文字
     * @param backgroundResId 按钮背景
     * @param listener        点击监听
     */
    public void setButton(String text, int backgroundResId, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(getContext().getResources().getColor(R.color.text_dark));
        button.setBackgroundResource(backgroundResId);
        button.setOnClickListener(listener);
        // 40dp in pixels, e.g. 80 px tall at density 2.0.
        int height = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 splits the row equally among all buttons added so far.
        mButtons.addView(button, new LinearLayout.LayoutParams(0, height, 1));
    }
}
