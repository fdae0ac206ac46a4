/*
 * Weekly report request keyed by gid and sid, the same pair of fields that Gid and
 * ReportSubjectDto hold for each subject.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 周报
 */
public class WeeklyReportRequest extends ApiRequest {
    private String gid;
    private String sid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
