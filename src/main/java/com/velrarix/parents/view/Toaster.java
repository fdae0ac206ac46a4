/*
 * Passes toast messages on to the library Toaster.
 */
package com.velrarix.parents.view;

/**
 * 交给 com.velrarix.lib.utils.Toaster 显示
 */
public class Toaster {

    public static void showToast(String message) {
        com.velrarix.lib.utils.Toaster.showToast(message);
    }
}
