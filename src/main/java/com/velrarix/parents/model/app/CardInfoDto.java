/*
 * Pairs one card group's info text with its Primary plans, the type PrimaryAdapter lists. The list
 * stays null until set.
 */
package com.velrarix.parents.model.app;

import java.util.List;

/**
 * 一组可购买的卡
 */
public class CardInfoDto {
    private String info;
    private List<Primary> primary;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<Primary> getPrimary() {
        return primary;
    }

    public void setPrimary(List<Primary> primary) {
        this.primary = primary;
    }
}
