/*
 * Wraps a given content view in a wrap-content popup that takes focus and closes on outside
 * touches. One method both opens and closes it.
 */
package com.velrarix.parents.activitys.weeklyReport;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 错题集的科目选择弹窗，显示在标题栏右侧按钮下方
 */
public class SubjectPopWindow extends PopupWindow {

    public SubjectPopWindow(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Without a background a touch outside does not dismiss the popup on older versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示或关闭弹窗
     */
    public void showPopupWindow(View anchor) {
        // Toggling lets one button tap open and close the popup; showAsDropDown places it just
        // below the anchor.
        if (!isShowing()) {
            showAsDropDown(anchor);
        } else {
            dismiss();
        }
    }
}
