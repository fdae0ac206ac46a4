/*
 * Request model for binding a child account. It extends ApiRequest with the child's name, school,
 * grade and city plus two password strings, and each is a plain field whose getter and setter
 * store and return the value unchanged.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 绑定子账号请求
 */
public class BindChildAccountRequest extends ApiRequest {
    private String child_name;
    private String child_school;
    private String child_grade;
    private String child_city;
    /**
     * Stored as given with no comparison against repwd, so any match or emptiness check belongs to
     * whoever reads this request.
     */
    private String pwd;
    private String repwd;

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_school() {
        return child_school;
    }

    public void setChild_school(String child_school) {
        this.child_school = child_school;
    }

    public String getChild_grade() {
        return child_grade;
    }

    public void setChild_grade(String child_grade) {
        this.child_grade = child_grade;
    }

    public String getChild_city() {
        return child_city;
    }

    public void setChild_city(String child_city) {
        this.child_city = child_city;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRepwd() {
        return repwd;
    }

    public void setRepwd(String repwd) {
        this.repwd = repwd;
    }
}
