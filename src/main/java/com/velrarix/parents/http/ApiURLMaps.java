/*
 * Maps response class names to server paths built from one name list. getRelativeURLPath puts the
 * server address in front of the path.
 */
package com.velrarix.parents.http;

import com.velrarix.parents.config.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址表：响应类名 → 服务器路径
 */
public class ApiURLMaps {

    private static final String[] NAMES = {"AppInfo", "CommonOnlyMark", "Banner", "UserCode", "SmsVoiceCode",
            "UserLogin", "ChildLogin", "UserLogout", "SelectGrade", "SelectCity", "BindChildAccount",
            "ChangeChildAccount", "EditUseInfo", "AvailableCard", "GetReceive", "HandHomeWork", "FileUpload",
            "SubmitHomeWork", "NewHw", "PollingHw", "CollectHomeWork", "CollectHwResult", "WorkScore",
            "ReportSubject", "WeeklyReport", "HistoryWrongList", "BuyOrRenewal", "OrderSubmit", "OrderPayment",
            "OrderCallBack", "BuyRecord", "Feedback", "Update"};

    private static Map<String, String> urlMaps;

    /**
     * 响应类名（如 UserLoginResponse）对应的路径，不带开头的"/"
     */
    public static Map<String, String> getDefaultUrlMaps() {
        // Built on first use and reused after that.
        if (urlMaps == null) {
            urlMaps = new HashMap<String, String>();
            for (String name : NAMES) {
                // Each name becomes a key with Response appended, and a path of api/ plus the
                // lowercased name: UserLogin gives UserLoginResponse → api/userlogin.
                urlMaps.put(name + "Response", "api/" + name.toLowerCase());
            }
        }
        return urlMaps;
    }

    /**
     * 实际请求的地址：服务器地址加路径
     */
    public static String getRelativeURLPath(String respName) {
        // A respName missing from the map gets null, and string concatenation appends that as the
        // text "null".
        return Constant.SERVER_URL + getDefaultUrlMaps().get(respName);
    }
}
