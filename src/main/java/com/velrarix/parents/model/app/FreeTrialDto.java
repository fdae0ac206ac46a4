/*
 * Carries the single info message returned after the free trial is claimed.
 */
package com.velrarix.parents.model.app;

/**
 * 领取免费体验后的提示
 */
public class FreeTrialDto {
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
