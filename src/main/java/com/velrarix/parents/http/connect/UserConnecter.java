/*
 * Wraps the app's server calls: each send method builds a request object, tags it with one of the
 * tag constants, fills either request fields or a loopj RequestParams form body, and hands it to
 * ConnectionUtil with this object as the callback. Replies come back through onSuccess, which
 * switches on the request's tag, copies the parsed data into a field here or into UserCache or
 * CommonCache, and then tells the ActivityListener which tag succeeded. The screen then reads the
 * matching getter. Each new reply for a tag overwrites the previous value, so a getter is
 * meaningful only after that tag's success notice.
 */
package com.velrarix.parents.http.connect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velrarix.parents.cache.CommonCache;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.ConnectionUtil;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.listener.ApiRequestListener;
import com.velrarix.parents.model.ApiRequest;
import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.AvailableCardDto;
import com.velrarix.parents.model.app.BannerDto;
import com.velrarix.parents.model.app.BuyRecordDto;
import com.velrarix.parents.model.app.CardInfoDto;
import com.velrarix.parents.model.app.CollecthwDto;
import com.velrarix.parents.model.app.FreeTrialDto;
import com.velrarix.parents.model.app.Gid;
import com.velrarix.parents.model.app.HistoryWrongListDto;
import com.velrarix.parents.model.app.HwResultDto;
import com.velrarix.parents.model.app.Levels;
import com.velrarix.parents.model.app.LogoutDto;
import com.velrarix.parents.model.app.OrderDto;
import com.velrarix.parents.model.app.PollingResult;
import com.velrarix.parents.model.app.ReportSubjectDto;
import com.velrarix.parents.model.app.SelectCityDto;
import com.velrarix.parents.model.app.Update;
import com.velrarix.parents.model.app.User;
import com.velrarix.parents.model.app.WeeklyReportDto;
import com.velrarix.parents.model.web.AppInfoRequest;
import com.velrarix.parents.model.web.AppInfoResponse;
import com.velrarix.parents.model.web.AvailableCardRequest;
import com.velrarix.parents.model.web.AvailableCardResponse;
import com.velrarix.parents.model.web.BannerRequest;
import com.velrarix.parents.model.web.BannerResponse;
import com.velrarix.parents.model.web.BindChildAccountRequest;
import com.velrarix.parents.model.web.BindChildAccountResponse;
import com.velrarix.parents.model.web.BuyOrRenewalRequest;
import com.velrarix.parents.model.web.BuyOrRenewalResponse;
import com.velrarix.parents.model.web.BuyRecordRequest;
import com.velrarix.parents.model.web.BuyRecordResponse;
import com.velrarix.parents.model.web.ChangeChildAccountRequest;
import com.velrarix.parents.model.web.ChangeChildAccountResponse;
import com.velrarix.parents.model.web.ChildLoginRequest;
import com.velrarix.parents.model.web.ChildLoginResponse;
import com.velrarix.parents.model.web.CollectHomeWorkRequest;
import com.velrarix.parents.model.web.CollectHomeWorkResponse;
import com.velrarix.parents.model.web.CollectHwResultRequest;
import com.velrarix.parents.model.web.CollectHwResultResponse;
import com.velrarix.parents.model.web.CommonOnlyMarkRequest;
import com.velrarix.parents.model.web.EditUseInfoRequest;
import com.velrarix.parents.model.web.EditUseInfoResponse;
import com.velrarix.parents.model.web.FeedbackRequest;
import com.velrarix.parents.model.web.FileUploadRequest;
import com.velrarix.parents.model.web.FileUploadResponse;
import com.velrarix.parents.model.web.GetReceiveRequest;
import com.velrarix.parents.model.web.GetReceiveResponse;
import com.velrarix.parents.model.web.HandHomeWorkRequest;
import com.velrarix.parents.model.web.HandHomeWorkResponse;
import com.velrarix.parents.model.web.HistoryWrongListRequest;
import com.velrarix.parents.model.web.HistoryWrongListResponse;
import com.velrarix.parents.model.web.NewHwRequest;
import com.velrarix.parents.model.web.NewHwResponse;
import com.velrarix.parents.model.web.OrderCallBackRequest;
import com.velrarix.parents.model.web.OrderSubmitRequest;
import com.velrarix.parents.model.web.OrderSubmitResponse;
import com.velrarix.parents.model.web.ReportSubjectRequest;
import com.velrarix.parents.model.web.ReportSubjectResponse;
import com.velrarix.parents.model.web.SelectCityRequest;
import com.velrarix.parents.model.web.SelectCityResponse;
import com.velrarix.parents.model.web.SelectGradeRequest;
import com.velrarix.parents.model.web.SelectGradeResponse;
import com.velrarix.parents.model.web.SmsVoiceCodeRequest;
import com.velrarix.parents.model.web.SubmitHomeWorkRequest;
import com.velrarix.parents.model.web.UpdateRequest;
import com.velrarix.parents.model.web.UpdateResponse;
import com.velrarix.parents.model.web.UserCodeRequest;
import com.velrarix.parents.model.web.UserCodeResponse;
import com.velrarix.parents.model.web.UserLoginRequest;
import com.velrarix.parents.model.web.UserLoginResponse;
import com.velrarix.parents.model.web.UserLogoutRequest;
import com.velrarix.parents.model.web.UserLogoutResponse;
import com.velrarix.parents.model.web.WeeklyReportRequest;
import com.velrarix.parents.model.web.WeeklyReportResponse;
import com.velrarix.parents.model.web.WorkScoreRequest;
import com.velrarix.parents.utils.GlobalUtils;
import com.velrarix.parents.utils.IntentsUtils;
import com.velrarix.parents.utils.JsonUtility;
import com.velrarix.parents.view.Toaster;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiRequestListener, so ConnectionUtil calls onSuccess or onFailure on this instance
 * for every request it sends. Several requests can be in flight at once, and their replies are
 * told apart only by the tag string carried on each request.
 */
public class UserConnecter implements ApiRequestListener {

    /**
     * apiRequest列表
     */
    public static final String AppInfoRequestTag = "AppInfoRequestTag";
    /**
     * The values must stay distinct, because onSuccess picks its branch with a string switch on
     * the tag, and the listener receives the same string to tell replies apart.
     */
    public static final String ReportSubjectRequestTag = "ReportSubjectRequestTag";
    public static final String EditUseInfoRequestTag = "EditUseInfoRequestTag";
    public static final String UserRegisteRequestTag = "UserRegisteRequestTag";
    public static final String UserLoginRequestTag = "UserLoginRequestTag";
    public static final String UserCodeRequestTag = "UserCodeRequestTag";
    public static final String SmsVoiceCodeRequsetTag = "SmsVoiceCodeRequsetTag";
    public static final String UpdateRequestTag = "UpdateRequestTag";
    public static final String FeedbackRequsetTag = "FeedbackRequsetTag";
    public static final String ImageUploadRequestTag = "ImageUploadRequestTag";
    public static final String HistoryWrongListRequestTag = "HistoryWrongListRequestTag";
    public static final String WeeklyReportRequestTag = "WeeklyReportRequestTag";
    public static final String BuyRecordRequestTag = "BuyRecordRequestTag";
    public static final String SelectGradeRequestTag = "SelectGradeRequestTag";
    public static final String SelectCityRequestTag = "SelectCityRequestTag";
    public static final String BindChildAccountRequestTag = "BindChildAccountRequestTag";
    public static final String OrderSubmitRequestTag = "OrderSubmitRequestTag";
    public static final String BuyRenewalRequestTag = "BuyRenewalRequestTag";
    public static final String OrderPaymentRequestTag = "OrderPaymentRequestTag";
    public static final String OrderCallBackRequestTag = "OrderCallBackRequestTag";
    public static final String ChangeChildAccountRequestTag = "ChangeChildAccountRequestTag";
    public static final String WorkScoreRequestTag = "WorkScoreRequestTag";
    public static final String AvailableCardRequestTag = "AvailableCardRequestTag";
    public static final String FreeTrialRequestTag = "FreeTrialRequestTag";
    public static final String NewHwRequestTag = "NewHwRequestTag";
    public static final String SubjectResultRequestTag = "SubjectResultRequestTag";
    public static final String CollectHomeWorkRequestTag = "CollectHomeWorkRequestTag";
    public static final String CollectHwResultRequestTag = "CollectHwResultRequestTag";
    public static final String SubmitHomeWorkRequestTag = "SubmitHomeWorkRequestTag";
    public static final String HandHomeWorkRequestTag = "HandHomeWorkRequestTag";
    public static final String BannerRequestTag = "BannerRequestTag";
    public static final String ChildLoginRequestTag = "ChildLoginRequestTag";
    public static final String UserLogoutRequestTag = "UserLogoutRequestTag";
    public static final String CommonOnlyMarkRequestTag = "CommonOnlyMarkRequestTag";

    /**
     * Receives every success and failure notice, keyed by request tag. onFailure checks it for
     * null before use; onSuccess calls it directly.
     */
    private ActivityListener nListener;
    /**
     * Held as a Context but cast back to Activity in onFailure to open the role choice screen; the
     * main constructor only accepts an Activity.
     */
    private Context context;
    /**
     * Last user returned by a parent login, child login, bind, change or profile-edit reply; the
     * same object is also placed in UserCache as the current user.
     */
    private User user;
    private Update update;
    private SelectCityDto selectCity;
    private List<BannerDto> bannerList;
    /**
     * Filled from the upload reply's data through GlobalUtils.objToMap with the arguments "image"
     * and true; if that call throws, the previous map is kept.
     */
    private HashMap<String, String> imageMd5;
    private List<Gid> gidList;
    private List<CollecthwDto> collecthwList;
    private HwResultDto mHwResultDto;
    private FreeTrialDto mFreeTrialDto;
    private List<CardInfoDto> primaryList;
    private List<BuyRecordDto> recordList;
    private OrderDto mOrderDto;
    private List<ReportSubjectDto> reportSubjectList;
    private WeeklyReportDto weeklyReportDto;
    private List<HistoryWrongListDto> historyWrongList;
    /**
     * Built locally from the reply's code and message rather than taken from a data payload, so it
     * carries nothing else.
     */
    private AvailableCardDto mAvailableCardDto;
    private Levels gradeListDto;
    /**
     * Built locally on every logout success with code 0 and the success message; no values from
     * the server are copied in.
     */
    private LogoutDto mLogoutDto;
    /**
     * Either the new-homework reply's data or, when the reply did not parse into a response
     * object, a placeholder whose is_view is "-100".
     */
    private PollingResult mPollingResult;

    /**
     * Needs an Activity because onFailure casts the context back to one to leave the screen on a
     * relogin error.
     */
    public UserConnecter(Activity context, ActivityListener nListener) {
        this.context = context;
        this.nListener = nListener;
    }

    /**
     * Sent through getUrl with only its tag set; on success the data goes into CommonCache rather
     * than into a field here, so callers read it from there.
     */
    public void sendAppInfoRequest() {
        AppInfoRequest req = new AppInfoRequest();
        req.setRequestTag(AppInfoRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * No parameters; the reply's subject list ends up in reportSubjectList.
     */
    public void sendReportSubjectRequest() {
        ReportSubjectRequest req = new ReportSubjectRequest();
        req.setRequestTag(ReportSubjectRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * gid and sid are set as request fields; the reply lands in weeklyReportDto.
     */
    public void sendWeeklyReporttRequest(String gid, String sid) {
        WeeklyReportRequest req = new WeeklyReportRequest();
        req.setGid(gid);
        req.setSid(sid);
        req.setRequestTag(WeeklyReportRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Unlike the getUrl calls, this posts a form body and adds the token itself. start and limit
     * page the list and dateline is passed alongside them, and each reply replaces
     * historyWrongList rather than adding to it.
     */
    public void sendHistoryWrongListRequest(String gid, String sid, int start, int limit, Long dateline) {
        HistoryWrongListRequest req = new HistoryWrongListRequest();
        RequestParams mParams = new RequestParams();
        mParams.put("gid", gid);
        mParams.put("sid", sid);
        mParams.put("start", start);
        mParams.put("limit", limit);
        mParams.put("dateline", dateline);
        // The token is read from UserCache at the moment this method runs.
        mParams.put("token", UserCache.getInstance().getToken());
        req.setRequestTag(HistoryWrongListRequestTag);
        ConnectionUtil.postUrl(req, this, mParams);
    }

    /**
     * price goes in as the string given and paymenttype as an int; the server's order object is
     * stored in mOrderDto for the caller to read after the success notice.
     */
    public void sendOrderSubmitRequest(String cid, String price, int paymenttype) {
        OrderSubmitRequest req = new OrderSubmitRequest();
        RequestParams mParams = new RequestParams();
        mParams.put("cid", cid);
        mParams.put("price", price);
        mParams.put("paymenttype", paymenttype);
        mParams.put("token", UserCache.getInstance().getToken());
        req.setRequestTag(OrderSubmitRequestTag);
        ConnectionUtil.postUrl(req, this, mParams);
    }

    /**
     * Success is reported for any reply under this tag, parsed or not, because its branch in
     * onSuccess never looks at the result.
     */
    public void sendOrderCallBackRequest(String order_id) {
        OrderCallBackRequest req = new OrderCallBackRequest();
        req.setOrder_id(order_id);
        req.setRequestTag(OrderCallBackRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply may arrive as a parsed response or only as raw text; onSuccess handles both and
     * stores just a code and message.
     */
    public void sendAvailableCardRequest() {
        AvailableCardRequest req = new AvailableCardRequest();
        req.setRequestTag(AvailableCardRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * isreceive is passed through as a string. The request class is GetReceiveRequest but the tag
     * is FreeTrialRequestTag, and that tag's case is what handles the reply.
     */
    public void sendFreeTrialRequest(String isreceive) {
        GetReceiveRequest req = new GetReceiveRequest();
        req.setIs_receive(isreceive);
        req.setRequestTag(FreeTrialRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Among the getUrl requests in this class, only this one sets the token on the request object
     * itself.
     */
    public void sendNewHwRequest() {
        NewHwRequest req = new NewHwRequest();
        req.setToken(UserCache.getInstance().getToken());
        req.setRequestTag(NewHwRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The purchasable card list from the reply goes into primaryList; an empty list still counts
     * as success, a null one reports nothing.
     */
    public void sendBuyRenewalRequest() {
        BuyOrRenewalRequest req = new BuyOrRenewalRequest();
        req.setRequestTag(BuyRenewalRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * start and limit page the purchase history. Each reply replaces recordList, so a caller that
     * pages must keep earlier pages itself.
     */
    public void sendBuyRecordRequest(int start, int limit) {
        BuyRecordRequest req = new BuyRecordRequest();
        req.setStart(start);
        req.setLimit(limit);
        req.setRequestTag(BuyRecordRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * uptime is forwarded as given; the grade data comes back as a Levels object in gradeListDto.
     */
    public void sendSelectGradeRequest(String uptime) {
        SelectGradeRequest req = new SelectGradeRequest();
        req.setUptime(uptime);
        req.setRequestTag(SelectGradeRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * uptime is forwarded as given; the city data is stored in selectCity.
     */
    public void sendSelectCityRequest(String uptime) {
        SelectCityRequest req = new SelectCityRequest();
        req.setUptime(uptime);
        req.setRequestTag(SelectCityRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Posts the child's profile, both password entries and the token as form fields. The two
     * passwords are sent as given, with no comparison in this method. On success, the returned
     * user replaces the cached current user.
     */
    public void sendBindChildAccontRequest(String childName, String childSchool, String gradeId, String cityId, String pwdStr, String confirmPwdStr) {
        BindChildAccountRequest req = new BindChildAccountRequest();
        RequestParams mParams = new RequestParams();
        mParams.put("child_name", childName);
        mParams.put("child_school", childSchool);
        mParams.put("child_grade", gradeId);
        mParams.put("child_city", cityId);
        mParams.put("pwd", pwdStr);
        mParams.put("repwd", confirmPwdStr);
        mParams.put("token", UserCache.getInstance().getToken());
        req.setRequestTag(BindChildAccountRequestTag);
        ConnectionUtil.postUrl(req, this, mParams);
    }

    /**
     * Same form fields as the bind request, but under its own request type and tag; its reply also
     * replaces the cached user.
     */
    public void sendChangeChildAccontRequest(String childName, String childSchool, String gradeId, String cityId, String pwdStr, String confirmPwdStr) {
        ChangeChildAccountRequest req = new ChangeChildAccountRequest();
        RequestParams mParams = new RequestParams();
        mParams.put("child_name", childName);
        mParams.put("child_school", childSchool);
        mParams.put("child_grade", gradeId);
        mParams.put("child_city", cityId);
        mParams.put("pwd", pwdStr);
        mParams.put("repwd", confirmPwdStr);
        mParams.put("token", UserCache.getInstance().getToken());
        req.setRequestTag(ChangeChildAccountRequestTag);
        ConnectionUtil.postUrl(req, this, mParams);
    }

    /**
     * The only request in this class sent through getUrl2 instead of getUrl.
     */
    public void sendBannerRequest() {
        BannerRequest req = new BannerRequest();
        req.setRequestTag(BannerRequestTag);
        ConnectionUtil.getUrl2(req, this, false);
    }

    /**
     * map is a raw HashMap; gid, sid and the token are always posted.
     */
    public void sendSubmitHwRequest(String gid, String sid, HashMap map) {
        SubmitHomeWorkRequest req = new SubmitHomeWorkRequest();
        RequestParams mParams = new RequestParams();
        mParams.put("token", UserCache.getInstance().getToken());
        mParams.put("gid", gid);
        mParams.put("sid", sid);
        // With a null map, the ayicmtdata field is left out entirely rather than sent empty.
        if (map != null) {
            mParams.put("ayicmtdata", map);
        }
        req.setRequestTag(SubmitHomeWorkRequestTag);
        ConnectionUtil.postUrl(req, this, mParams);
    }

    /**
     * dateline is a long here, and the three paging values are set on the request object; the
     * reply replaces collecthwList.
     */
    public void sendCollectHomeWorkRequest(int start, int limit, long dateline) {
        CollectHomeWorkRequest req = new CollectHomeWorkRequest();
        req.setStart(start);
        req.setLimit(limit);
        req.setDateline(dateline);
        req.setRequestTag(CollectHomeWorkRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * wid selects the collected homework whose result is fetched into mHwResultDto.
     */
    public void sendCollectHwResultRequest(String wid) {
        CollectHwResultRequest req = new CollectHwResultRequest();
        req.setWid(wid);
        req.setRequestTag(CollectHwResultRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }


    /**
     * Posts the rating with the token; the reply's content is not read, and its branch just
     * reports success.
     */
    public void sendworkScoreRequest(String wid, int score, String remark, int feedbacktype) {
        WorkScoreRequest req = new WorkScoreRequest();
        RequestParams mParams = new RequestParams();
        mParams.put("token", UserCache.getInstance().getToken());
        mParams.put("wid", wid);
        mParams.put("score", score);
        mParams.put("remark", remark);
        mParams.put("feedbacktype", feedbacktype);
        req.setRequestTag(WorkScoreRequestTag);
        ConnectionUtil.postUrl(req, this, mParams);
    }

    public void sendImageUpload(List<String> images, String token) {
        if (images != null && images.size() > 0) {
            FileUploadRequest req = new FileUploadRequest();
            req.setToken(token);
            RequestParams params = new RequestParams();
            File file = null;
            try {
                for (int i = 0; i < images.size(); i++) {
                    Log.e("TTTTT地址1", images.get(i));
                    // Entries that point at drawable resources are skipped and get no field.
                    if (!images.get(i).contains("drawable://")) {
                        // Remote addresses are turned into a cached local file by
                        // GlobalUtils.getInCacheFile; anything else is treated as a file path on
                        // the device.
                        if (images.get(i).contains("http://") || images.get(i).contains("https://")) {
                            params.put("image" + (i + 1), GlobalUtils.getInCacheFile
                                    (images.get(i), GlobalUtils.getApplicationContext()), "application/octet-stream");
                        } else {
                            file = new File(images.get(i));
                            if (file.exists()) {
                                // Integer division gives whole kilobytes in the log; for example,
                                // 2,500,000 bytes logs as 2500KB.
                                Log.e("TTTT", "upload images size = " + (file.length() / 1000) + "KB");
                                params.put("image" + (i + 1), file, "application/octet-stream");
                            } else {
                                // A missing file is only logged, and the upload still goes out
                                // with the remaining fields.
                                Log.e("TTTT", "file not exist ");
                            }

                        }
                    }

                }
            } catch (FileNotFoundException e) {
                // A FileNotFoundException from any put ends the loop early, yet the request below
                // is still sent with the fields added so far.
                e.printStackTrace();
            }
            req.setRequestTag(ImageUploadRequestTag);
            ConnectionUtil.postUrl(req, this, params,9000);
        }
    }

    /**
     * Single-image variant with the same skip and resolve rules. The image always goes under the
     * field image1, and postUrl is called without the extra argument. A null or empty string sends
     * nothing.
     */
    public void sendImageUpload(String image,String token) {
        if(image!=null&&image.length()>0){
            FileUploadRequest req = new FileUploadRequest();
            req.setToken(token);
            RequestParams params = new RequestParams();
            File file = null;
            try {
                Log.e("TTTTTurl", image);
                if (!image.contains("drawable://")) {
                    if (image.contains("http://") || image.contains("https://")) {
                        params.put("image1", GlobalUtils.getInCacheFile(image,
                                GlobalUtils.getApplicationContext()), "application/octet-stream");
                    }else {
                        file = new File(image);
                        if (file.exists()) {
                            Log.e("TTTT", "upload images size = " + (file.length() / 1000) + "KB");
                            params.put("image1", file, "application/octet-stream");
                        } else {
                            Log.e("TTTT", "file not exist ");
                        }

                    }
                }
            } catch (FileNotFoundException e) {
                // If the file cannot be read, the request still goes out, carrying no image field.
                e.printStackTrace();
            }
            req.setRequestTag(ImageUploadRequestTag);
            ConnectionUtil.postUrl(req, this, params);
        }

    }

    /**
     * The token is placed both on the request object and in the form body.
     */
    public void sendFeedbackRequest(String content) {
        FeedbackRequest req = new FeedbackRequest();
        req.setToken(UserCache.getInstance().getToken());
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("token", UserCache.getInstance().getToken());
        req.setRequestTag(FeedbackRequsetTag);
        ConnectionUtil.postUrl(req, this, params);
    }

    /**
     * Mobile and SMS code are set on the request. The value from GlobalUtils.getUuid is only
     * logged here and is not set on the request by this method.
     */
    public void sendUserLoginRequest(String mobile, String smscode) {
        UserLoginRequest req = new UserLoginRequest();
        req.setMobile(mobile);
        req.setSmscode(smscode);
        Log.e("mark_id", GlobalUtils.getUuid());
        Log.e("mobile", mobile);
        req.setRequestTag(UserLoginRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * A child account signs in with an account name and password; onSuccess handles its reply with
     * the same steps as a parent login.
     */
    public void sendChildLoginRequest(String acccount, String pwd) {
        ChildLoginRequest req = new ChildLoginRequest();
        req.setAccount(acccount);
        req.setPwd(pwd);
        req.setRequestTag(ChildLoginRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * mode is passed through untouched. Success only needs the reply to parse as a
     * UserCodeResponse; its data is not read.
     */
    public void sendUserCodeRequest(String mobile, String mode) {
        UserCodeRequest req = new UserCodeRequest();
        req.setMobile(mobile);
        req.setMode(mode);
        req.setRequestTag(UserCodeRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Its branch in onSuccess reports success without looking at the result at all.
     */
    public void sendVoiceCodeRequest(String mobile, String mode) {
        SmsVoiceCodeRequest req = new SmsVoiceCodeRequest();
        req.setMobile(mobile);
        req.setMode(mode);
        req.setRequestTag(SmsVoiceCodeRequsetTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * All five profile fields are set on each call. The updated user in the reply replaces the
     * cached current user.
     */
    public void sendEditUseInfoRequest(String nickname, String gender, String occupation, String birthday, String avatar) {
        EditUseInfoRequest req = new EditUseInfoRequest();
        req.setNickname(nickname);
        req.setGender(gender);
        req.setOccupation(occupation);
        req.setBirthday(birthday);
        req.setAvatar(avatar);
        req.setRequestTag(EditUseInfoRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * On success, onSuccess clears the cached user. The reply may arrive unparsed, in which case
     * the raw JSON is checked instead.
     */
    public void sendUserLogoutRequest() {
        UserLogoutRequest req = new UserLogoutRequest();
        req.setRequestTag(UserLogoutRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply is a list of Gid objects, stored in gidList.
     */
    public void sendHandHomeworkRequest() {
        HandHomeWorkRequest req = new HandHomeWorkRequest();
        req.setRequestTag(HandHomeWorkRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * cid is sent as the request's mark; any reply under this tag counts as success.
     */
    public void sendOnlyMarkRequest(String cid) {
        CommonOnlyMarkRequest req = new CommonOnlyMarkRequest();
        req.setMark(cid);
        req.setRequestTag(CommonOnlyMarkRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * channelId is set as the request id; the update information from the reply goes into the
     * update field.
     */
    public void sendUpdateRequest(String channelId) {
        UpdateRequest req = new UpdateRequest();
        req.setId(channelId);
        req.setRequestTag(UpdateRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }


    /**
     * Most branches require result to be the expected response type with non-null data; then they
     * store it and notify success. Otherwise nothing is reported, and the listener hears neither
     * success nor failure. The logout, available card and new homework branches also handle a null
     * result by reading code and msg from the raw content.
     */
    @Override
    public void onSuccess(ApiResponse result, ApiRequest request, String content) {
        // A null tag would throw at the switch, since a string switch calls hashCode on its
        // selector.
        String requestTag = request.getRequestTag();
        switch (requestTag) {
            case AppInfoRequestTag:
                if (result instanceof AppInfoResponse) {
                    AppInfoResponse mResponse = (AppInfoResponse) result;
                    if (mResponse.getData() != null) {
                        CommonCache.getInstance().saveAppInfo(mResponse.getData());
                        nListener.onAPIDataSuccess(request.getRequestTag());
                    }
                }
                break;
            // Stores the user both here and in UserCache, resetting the cached current user before
            // setting the new one.
            case UserLoginRequestTag:
                if (result instanceof UserLoginResponse) {
                    UserLoginResponse mResponse = (UserLoginResponse) result;
                    if (mResponse.getData() != null) {
                        User user = mResponse.getData();
                        setUser(user);
                        UserCache.getInstance().resetCurrentUser();
                        UserCache.getInstance().setCurrentUser(user);
                        UserCache.getInstance().getToken();
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;
            case ChildLoginRequestTag:
                // As in the parent login branch above, a reply that did not parse into the
                // response is passed over.
                ChildLoginResponse mResponse = result instanceof ChildLoginResponse ? (ChildLoginResponse) result : null;
                if (mResponse != null && mResponse.getData() != null) {
                    User user = mResponse.getData();
                    setUser(user);
                    UserCache.getInstance().resetCurrentUser();
                    UserCache.getInstance().setCurrentUser(user);
                    UserCache.getInstance().getToken();
                    nListener.onAPIDataSuccess(requestTag);
                }
                break;
            // Both branches build the same LogoutDto and clear the cached user; they differ only
            // in how success is recognised.
            case UserLogoutRequestTag:
                if (result == null) {
                    JSONObject dataJsonObject = null;
                    try {
                        // If content is not valid JSON, dataJsonObject stays null and is handed to
                        // JsonUtility as it is.
                        dataJsonObject = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonUtility jsonUtility = new JsonUtility();
                    int code = jsonUtility.getJsonIntegerResult(dataJsonObject, "code");
                    String msg = jsonUtility.getJsonStringResult(dataJsonObject, "msg");

                    // The raw path needs both code 0 and the exact success message; a code of 0
                    // with any other msg reports nothing.
                    if (code == 0 && TextUtils.equals(msg, "请求成功")) {
                        LogoutDto dto = new LogoutDto();
                        dto.setCode(0);
                        dto.setMsg("请求成功");
                        setLogoutDto(dto);
                        UserCache.getInstance().resetCurrentUser();
                        nListener.onAPIDataSuccess(requestTag);
                    }

                } else {
                    // A parsed logout response counts as success whatever code it carries.
                    if (result instanceof UserLogoutResponse) {
                        LogoutDto dto = new LogoutDto();
                        dto.setCode(0);
                        dto.setMsg("请求成功");
                        setLogoutDto(dto);
                        UserCache.getInstance().resetCurrentUser();
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;
            case UserCodeRequestTag:
                if (result instanceof UserCodeResponse) {
                    nListener.onAPIDataSuccess(requestTag);
                }
                break;
            // There is no check on result; any reply under this tag reports success.
            case SmsVoiceCodeRequsetTag:
                nListener.onAPIDataSuccess(requestTag);
                break;
            case AvailableCardRequestTag:
                //没有解析出响应对象时，直接从原始内容中读取code和msg
                if (result == null) {
                    JSONObject dataJsonObject = null;
                    try {
                        dataJsonObject = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonUtility jsonUtility = new JsonUtility();
                    int code = jsonUtility.getJsonIntegerResult(dataJsonObject, "code");
                    String msg = jsonUtility.getJsonStringResult(dataJsonObject, "msg");

                    // Only codes 0 and 236 are handled on the raw path. For 236, the dto keeps
                    // code 236 and the server's msg, and the listener still gets a success notice,
                    // so callers must inspect the stored code. Any other code reports nothing.
                    if (code == 0) {
                        AvailableCardDto response = new AvailableCardDto();
                        response.setCode(0);
                        response.setMsg(msg);
                        setAvailableCardDto(response);
                        nListener.onAPIDataSuccess(requestTag);
                        Log.e("code值", code + "");
                    } else if (code == 236) {
                        AvailableCardDto response = new AvailableCardDto();
                        response.setCode(236);
                        response.setMsg(msg);
                        setAvailableCardDto(response);
                        nListener.onAPIDataSuccess(requestTag);
                        Log.e("code值", code + "");
                    }

                } else {
                    // On the parsed path, every code is copied through, not only 0 and 236.
                    if (result instanceof AvailableCardResponse) {
                        AvailableCardResponse mresponse = (AvailableCardResponse) result;
                        if (mresponse != null) {
                            AvailableCardDto dto = new AvailableCardDto();
                            dto.setCode(mresponse.getCode());
                            dto.setMsg(mresponse.getMsg());
                            setAvailableCardDto(dto);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            // The trial data is stored only when present; a reply without data reports nothing.
            case FreeTrialRequestTag:
                if (result instanceof GetReceiveResponse) {
                    GetReceiveResponse freeResponse = (GetReceiveResponse) result;
                    if (freeResponse.getData() != null) {
                        FreeTrialDto dto = freeResponse.getData();
                        if (dto != null) {
                            setFreeTrialDto(dto);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            case NewHwRequestTag:
                if (result == null) {
                    JSONObject dataJsonObject = null;
                    try {
                        dataJsonObject = new JSONObject(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonUtility jsonUtility = new JsonUtility();
                    int code = jsonUtility.getJsonIntegerResult(dataJsonObject, "code");
                    String msg = jsonUtility.getJsonStringResult(dataJsonObject, "msg");

                    // Code 0 with the success message yields a placeholder PollingResult with
                    // is_view "-100". Code 0 with any other message reports nothing. Any non-zero
                    // code reports failure carrying the server's msg.
                    if (code == 0) {
                        if (TextUtils.equals(msg, "请求成功")) {
                            PollingResult mPollingResult = new PollingResult();
                            mPollingResult.setIs_view("-100");
                            setPollingResult(mPollingResult);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    } else {
                        nListener.onAPIDataFailure(msg, requestTag);
                    }
                } else {
                    if (result instanceof NewHwResponse) {
                        NewHwResponse newHwResponse = (NewHwResponse) result;
                        // A parsed reply without data is reported as a failure, unlike most other
                        // branches, which stay silent.
                        if (newHwResponse.getData() != null) {
                            setPollingResult(newHwResponse.getData());
                            nListener.onAPIDataSuccess(requestTag);
                        } else {
                            nListener.onAPIDataFailure("数据异常", requestTag);
                        }
                    }
                }
                break;
            case BuyRenewalRequestTag:
                if (result instanceof BuyOrRenewalResponse) {
                    List<CardInfoDto> list = ((BuyOrRenewalResponse) result).getData();
                    if (list != null) {
                        setPrimaryList(list);
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;
            case OrderSubmitRequestTag:
                if (result instanceof OrderSubmitResponse) {
                    OrderDto orderDto = ((OrderSubmitResponse) result).getData();
                    if (orderDto != null) {
                        setOrderDto(orderDto);
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;
            // Reports success for any reply; the result is not examined.
            case OrderCallBackRequestTag:
                nListener.onAPIDataSuccess(requestTag);
                break;
            case SelectGradeRequestTag:
                if (result instanceof SelectGradeResponse) {
                    SelectGradeResponse mGradeResponse = (SelectGradeResponse) result;
                    if (mGradeResponse.getData() != null) {
                        setGradeListDto(mGradeResponse.getData());
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;
            case SelectCityRequestTag:
                if (result instanceof SelectCityResponse) {
                    SelectCityResponse mCityResponse = (SelectCityResponse) result;
                    if (mCityResponse.getData() != null) {
                        setSelectCity(mCityResponse.getData());
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;
            // The bound account's user replaces the cached current user, with the same
            // reset-then-set order as login.
            case BindChildAccountRequestTag:
                if (result instanceof BindChildAccountResponse) {
                    BindChildAccountResponse mBindResponse = (BindChildAccountResponse) result;
                    if (mBindResponse.getData() != null) {
                        User user = mBindResponse.getData();
                        setUser(user);
                        UserCache.getInstance().resetCurrentUser();
                        UserCache.getInstance().setCurrentUser(user);
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;
            // The edited profile replaces both the local user and the cached current user.
            case EditUseInfoRequestTag:
                if (result instanceof EditUseInfoResponse) {
                    EditUseInfoResponse mEditResponse = (EditUseInfoResponse) result;
                    if (mEditResponse.getData() != null) {
                        User user = mEditResponse.getData();
                        setUser(user);
                        UserCache.getInstance().resetCurrentUser();
                        UserCache.getInstance().setCurrentUser(user);
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;
            case ChangeChildAccountRequestTag:
                if (result instanceof ChangeChildAccountResponse) {
                    ChangeChildAccountResponse mChangeResponse = (ChangeChildAccountResponse) result;
                    if (mChangeResponse.getData() != null) {
                        User user = mChangeResponse.getData();
                        setUser(user);
                        UserCache.getInstance().resetCurrentUser();
                        UserCache.getInstance().setCurrentUser(user);
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;

            // An empty banner list is stored and still reported as success.
            case BannerRequestTag:
                if (result instanceof BannerResponse) {
                    BannerResponse mResonse = (BannerResponse) result;
                    if (mResonse.getData() != null) {
                        List<BannerDto> bannerList = mResonse.getData();
                        if (bannerList != null) {
                            setBannerList(bannerList);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            case HandHomeWorkRequestTag:
                if (result instanceof HandHomeWorkResponse) {
                    HandHomeWorkResponse homeWorkResponse = (HandHomeWorkResponse) result;
                    if (homeWorkResponse.getData() != null) {
                        List<Gid> list = homeWorkResponse.getData();
                        if (list != null) {
                            setGidList(list);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            // Reported as success whatever the reply holds.
            case SubmitHomeWorkRequestTag:
                nListener.onAPIDataSuccess(requestTag);
                break;
            case CollectHomeWorkRequestTag:
                if (result instanceof CollectHomeWorkResponse) {
                    CollectHomeWorkResponse cResponse = (CollectHomeWorkResponse) result;
                    if (cResponse.getData() != null) {
                        List<CollecthwDto> list = cResponse.getData();
                        if (list != null) {
                            setCollecthwList(list);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            case CollectHwResultRequestTag:
                if (result instanceof CollectHwResultResponse) {
                    CollectHwResultResponse resultReponse = (CollectHwResultResponse) result;
                    if (resultReponse.getData() != null) {
                        HwResultDto dto = resultReponse.getData();
                        if (dto != null) {
                            setHwResultDto(dto);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            case ReportSubjectRequestTag:
                if (result instanceof ReportSubjectResponse) {
                    ReportSubjectResponse rsresponse = (ReportSubjectResponse) result;
                    if (rsresponse.getData() != null) {
                        List<ReportSubjectDto> list = rsresponse.getData();
                        if (list != null) {
                            setReportSubjectList(list);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            case WeeklyReportRequestTag:
                if (result instanceof WeeklyReportResponse) {
                    WeeklyReportResponse weekReponse = (WeeklyReportResponse) result;
                    if (weekReponse.getData() != null) {
                        WeeklyReportDto dto = weekReponse.getData();
                        if (dto != null) {
                            setWeeklyReportDto(dto);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            case HistoryWrongListRequestTag:
                if (result instanceof HistoryWrongListResponse) {
                    HistoryWrongListResponse hwResponse = (HistoryWrongListResponse) result;
                    if (hwResponse.getData() != null) {
                        List<HistoryWrongListDto> historyList = hwResponse.getData();
                        if (historyList != null) {
                            setHistoryWrongList(historyList);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            // The score submission's reply is not read; any reply under this tag counts as
            // success.
            case WorkScoreRequestTag:
                nListener.onAPIDataSuccess(requestTag);
                break;
            case BuyRecordRequestTag:
                if (result instanceof BuyRecordResponse) {
                    BuyRecordResponse recordResponse = (BuyRecordResponse) result;
                    if (recordResponse.getData() != null) {
                        List<BuyRecordDto> list = recordResponse.getData();
                        if (list != null) {
                            setRecordList(list);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    }
                }
                break;
            case CommonOnlyMarkRequestTag:
                nListener.onAPIDataSuccess(requestTag);
                break;
            // Update information is stored only when the reply carries data.
            case UpdateRequestTag:
                if (result instanceof UpdateResponse) {
                    UpdateResponse mUpdateResponse = (UpdateResponse) result;
                    if (mUpdateResponse.getData() != null) {
                        setUpdate(mUpdateResponse.getData());
                        nListener.onAPIDataSuccess(requestTag);
                    }
                }
                break;
            // Success is reported even if objToMap throws, which leaves imageMd5 at its previous
            // value. A reply of any other type is reported as a failure.
            case ImageUploadRequestTag:
                if (result instanceof FileUploadResponse) {
                    FileUploadResponse response = (FileUploadResponse) result;
                    try {
                        setImageMd5(GlobalUtils.objToMap(response.getData(), "image", true));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    nListener.onAPIDataSuccess(requestTag);
                    // result is non-null here because the instanceof test above passed.
                    Log.e("TTTT", result.getMsg());
                }else {
                    nListener.onAPIDataFailure("数据异常", requestTag);
                }
                break;
            case FeedbackRequsetTag:
                nListener.onAPIDataSuccess(requestTag);
                break;
            // A reply whose tag has no case above produces no callback.
            default:
                break;
        }
    }

    /**
     * A "relogin" error shows a toast and opens the role choice screen before the failure is
     * forwarded; every other error is forwarded unchanged. A null error would throw at the equals
     * call.
     */
    @Override
    public void onFailure(String error, ApiRequest request) {
        if (nListener != null) {
            if (error.equals("relogin")) {
                Toaster.showToast("请重新登录");
                // This cast works because the main constructor accepted an Activity.
                IntentsUtils.enterRoleChoiceActivity((Activity) context);
                nListener.onAPIDataFailure(error, request.getRequestTag());
            } else {
                nListener.onAPIDataFailure(error, request.getRequestTag());
            }
        }
    }

    /**
     * Leaves nListener and context null; onFailure then returns without doing anything.
     */
    public UserConnecter() {
    }

    /**
     * Null until an upload reply has been converted.
     */
    public HashMap<String, String> getImageMd5() {
        return imageMd5;
    }

    public void setImageMd5(HashMap<String, String> imageMd5) {
        this.imageMd5 = imageMd5;
    }

    /**
     * Set by the parent login, child login, bind, change and profile-edit replies; null before any
     * of them.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Update getUpdate() {
        return update;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    public SelectCityDto getSelectCity() {
        return selectCity;
    }

    public void setSelectCity(SelectCityDto selectCity) {
        this.selectCity = selectCity;
    }

    public List<BannerDto> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerDto> bannerList) {
        this.bannerList = bannerList;
    }

    public Levels getGradeListDto() {
        return gradeListDto;
    }

    public void setGradeListDto(Levels gradeListDto) {
        this.gradeListDto = gradeListDto;
    }

    /**
     * Replaced by each hand-homework reply; null until the first one.
     */
    public List<Gid> getGidList() {
        return gidList;
    }

    public void setGidList(List<Gid> gidList) {
        this.gidList = gidList;
    }

    public List<CollecthwDto> getCollecthwList() {
        return collecthwList;
    }

    public void setCollecthwList(List<CollecthwDto> collecthwList) {
        this.collecthwList = collecthwList;
    }

    public HwResultDto getHwResultDto() {
        return mHwResultDto;
    }

    public void setHwResultDto(HwResultDto hwResultDto) {
        this.mHwResultDto = hwResultDto;
    }

    public FreeTrialDto getFreeTrialDto() {
        return mFreeTrialDto;
    }

    public void setFreeTrialDto(FreeTrialDto freeTrialDto) {
        this.mFreeTrialDto = freeTrialDto;
    }

    public List<CardInfoDto> getPrimaryList() {
        return primaryList;
    }

    public void setPrimaryList(List<CardInfoDto> primaryList) {
        this.primaryList = primaryList;
    }

    public List<BuyRecordDto> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<BuyRecordDto> recordList) {
        this.recordList = recordList;
    }

    public OrderDto getOrderDto() {
        return mOrderDto;
    }

    public void setOrderDto(OrderDto orderDto) {
        this.mOrderDto = orderDto;
    }

    public List<ReportSubjectDto> getReportSubjectList() {
        return reportSubjectList;
    }

    public void setReportSubjectList(List<ReportSubjectDto> reportSubjectList) {
        this.reportSubjectList = reportSubjectList;
    }

    public WeeklyReportDto getWeeklyReportDto() {
        return weeklyReportDto;
    }

    public void setWeeklyReportDto(WeeklyReportDto weeklyReportDto) {
        this.weeklyReportDto = weeklyReportDto;
    }

    public List<HistoryWrongListDto> getHistoryWrongList() {
        return historyWrongList;
    }

    public void setHistoryWrongList(List<HistoryWrongListDto> historyWrongList) {
        this.historyWrongList = historyWrongList;
    }

    /**
     * Carries only a code and message, and a new instance is made for every reply.
     */
    public AvailableCardDto getAvailableCardDto() {
        return mAvailableCardDto;
    }

    public void setAvailableCardDto(AvailableCardDto availableCardDto) {
        this.mAvailableCardDto = availableCardDto;
    }

    /**
     * Holds code 0 after any logout success; null until then.
     */
    public LogoutDto getLogoutDto() {
        return mLogoutDto;
    }

    public void setLogoutDto(LogoutDto logoutDto) {
        this.mLogoutDto = logoutDto;
    }

    /**
     * An is_view of "-100" marks the placeholder built from an unparsed reply, not data sent by
     * the server.
     */
    public PollingResult getPollingResult() {
        return mPollingResult;
    }

    public void setPollingResult(PollingResult pollingResult) {
        this.mPollingResult = pollingResult;
    }
}
