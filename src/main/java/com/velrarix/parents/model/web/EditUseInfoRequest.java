/*
 * Profile edit request holding five strings. A birthday in the required pattern can be produced
 * with DateTimeUtil.format("yyyy年MM月dd日", date). Under objToMap(request, "", false) a null field
 * is not sent, while an empty string is still sent as an empty value. This lets callers change
 * only some fields by leaving the rest null.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 修改个人资料
 */
public class EditUseInfoRequest extends ApiRequest {
    private String nickname;
    /**
     * "1" 男，"2" 女
     */
    private String gender;
    private String occupation;
    /**
     * yyyy年MM月dd日
     */
    private String birthday;
    /**
     * 头像地址，或刚上传图片的 image1
     */
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
