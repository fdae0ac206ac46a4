/*
 * Single-method callback that receives one string.
 */
package com.velrarix.parents.listener;

public interface OnItemClickListener {
    void onItemClick(String str);
}
