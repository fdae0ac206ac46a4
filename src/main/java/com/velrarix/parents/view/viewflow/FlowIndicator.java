package com.velrarix.parents.view.viewflow;

/**
 * ViewFlow 的页码指示器
 */
public interface FlowIndicator {

    /**
     * 切换到了新的一页
     *
     * @param position 第几页（0 起，已按真实页数取余）
     * @param count    真实页数
     */
    void onSwitched(int position, int count);
}
