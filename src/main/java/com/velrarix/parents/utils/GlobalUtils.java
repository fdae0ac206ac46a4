/*
 * Static helpers shared across the app, built around one application Context stored by init.
 * getVersionName reads that Context, so setParameter, setParameter2 and isNewVersion depend on
 * init having run first. Request handling flows from setParameter, which fills the common fields,
 * to objToMap, which flattens an object into field-name strings. joinArgs then builds a sorted,
 * URL-encoded query, and getMd5Param produces a lowercase MD5 hex string. The remaining helpers
 * cover disk-cache lookup, a persistent install id, channel id, the keyboard and photo file names.
 */
package com.velrarix.parents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.velrarix.parents.BuildConfig;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.model.ApiRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 全局工具：应用 Context、请求公共参数和签名、版本、渠道、键盘、拍照文件等
 */
public class GlobalUtils {

    /**
     * Preference key under which getUuid stores its id in the COMMON_DATA file.
     */
    private static final String UUID_KEY = "uuid";

    /**
     * Holds the application Context, so the static reference does not pin any Activity.
     */
    private static Context mContext;

    /**
     * 应用启动时调用：保存应用 Context，初始化图片加载（带磁盘缓存）和广播（lib 的 Config 由 App 初始化）
     */
    public static void init(Context context) {
        // The application Context is taken even when an Activity is passed in.
        mContext = context.getApplicationContext();
        // Disk caching is on by default, and getInCacheFile depends on that to find a displayed
        // image's file.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .defaultDisplayImageOptions(options)
                .build();
        // The image loader library accepts one configuration per process and ignores later init
        // calls.
        ImageLoader.getInstance().init(config);
        BroadcastUtil.getInstance().initBroadcastService(mContext);
    }

    /**
     * init 之前为 null
     */
    public static Context getApplicationContext() {
        return mContext;
    }

    /**
     * 填写公共参数：版本号、系统、渠道号，请求没有 token 时填当前用户的 token
     */
    public static void setParameter(ApiRequest request) {
        // setParameter2 runs first, so version, os and channel always overwrite any values the
        // caller set.
        setParameter2(request);
        // Only a null token is replaced. An empty string set by the caller is kept.
        if (request.getToken() == null) {
            request.setToken(UserCache.getInstance().getToken());
        }
    }

    /**
     * 与 setParameter 相同，但不动 token
     */
    public static void setParameter2(ApiRequest request) {
        request.setAppversion(getVersionName());
        request.setOs("android");
        // The channel id is recomputed from the build flavor on every call.
        request.setChannel_id(String.valueOf(getChanelId()));
    }

    /**
     * 对象（含父类）中名字以 prefix 开头的非静态字段 → 字段名和 String.valueOf(值)。
     * 值为 null 的字段不放入；skipEmpty 为 true 时值为 "" 的字段也不放入。
     * 请求用 objToMap(request, "", false)；上传结果用 objToMap(data, "image", true)，
     * 得到 image1、image2… 交给提交作业的 ayicmtdata。
     */
    public static HashMap<String, String> objToMap(Object obj, String prefix, boolean skipEmpty)
            throws IllegalAccessException {
        HashMap<String, String> map = new HashMap<String, String>();
        // A null object yields an empty map rather than an exception.
        if (obj == null) {
            return map;
        }
        // The walk goes from the concrete class up to, but not including, Object, so the
        // ApiRequest fields come along for every request subclass.
        for (Class<?> cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                String name = field.getName();
                // Subclasses are visited first and later duplicates are skipped, so a subclass
                // field hides a parent field of the same name. With prefix "" every name passes
                // the prefix test.
                if (Modifier.isStatic(field.getModifiers()) || !name.startsWith(prefix) || map.containsKey(name)) {
                    continue;
                }
                // Needed to read private fields; a failure still surfaces as the declared
                // IllegalAccessException.
                field.setAccessible(true);
                Object value = field.get(obj);
                // Only null and, with skipEmpty, "" are dropped. For example, image1 "a" and
                // image2 "" with skipEmpty true give {image1=a}, while an int limit of 0 is kept
                // as "0".
                if (value == null || (skipEmpty && String.valueOf(value).length() == 0)) {
                    continue;
                }
                map.put(name, String.valueOf(value));
            }
        }
        return map;
    }

    /**
     * 键按字母排序，拼成 k1=v1&k2=v2（值用 UTF-8 做 URL 编码），前面不带 "?"
     */
    public static String joinArgs(Map<String, String> map) {
        // Sorting makes the output independent of HashMap order, so the same parameters always
        // give the same string; {b=2, a=1} becomes a=1&b=2.
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            try {
                // Only the values are encoded, the keys are appended as they are, and URLEncoder
                // writes a space as "+". A null value would make URLEncoder throw, but maps from
                // objToMap never contain one.
                sb.append(key).append("=").append(URLEncoder.encode(map.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Java requires UTF-8 support, so this only turns a checked exception into an
                // unchecked one.
                throw new RuntimeException(e);
            }
        }
        return sb.toString();
    }

    /**
     * 字符串 UTF-8 字节的 MD5，小写十六进制
     */
    public static String getMd5Param(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Using explicit UTF-8 keeps the hash identical whatever the device's default charset
            // is.
            byte[] bytes = md.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into the range 0 to 255, and %02x pads it to two
                // digits, so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a MessageDigest algorithm every Java platform must provide.
            throw new RuntimeException(e);
        }
    }

    /**
     * 已经显示过的网络图片在图片加载磁盘缓存里的文件
     */
    public static File getInCacheFile(String url, Context context) throws FileNotFoundException {
        // findInCache returns null when the url was never cached or has been evicted. That case
        // and a deleted file both become FileNotFoundException.
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(url);
        }
        return file;
    }

    /**
     * 本机标识：第一次生成后保存起来，之后不变
     */
    public static String getUuid() {
        // TextUtils.isEmpty treats null and "" alike, so either one triggers a new random id,
        // which is saved before it is returned.
        String uuid = SharedPreferencesUtils.getStringValueByKey(UUID_KEY, SharedPreferencesUtils.COMMON_DATA);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtils.setStringValueForKey(UUID_KEY, uuid, SharedPreferencesUtils.COMMON_DATA);
        }
        return uuid;
    }

    /**
     * 渠道号。渠道名取自 BuildConfig.FLAVOR，去掉结尾的 "_数字"（如 "wandoujia_4" → "wandoujia"）
     */
    public static int getChanelId() {
        // The greedy group keeps everything before the last underscore-digits suffix: "store_12"
        // becomes "store" and "a_b_3" becomes "a_b". A flavor without such a suffix, or one like
        // "_5" with nothing before it, stays unchanged.
        return ChanelUtil.getChanelId(BuildConfig.FLAVOR.replaceAll("(.+)_\\d+$", "$1"));
    }

    /**
     * 已安装的版本名（PackageInfo.versionName），取不到时为 ""
     */
    public static String getVersionName() {
        try {
            // Flag 0 requests basic package info only. mContext must already be set by init here.
            String name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 服务器版本是否比当前版本新。按 "." 分段逐段比较数字，缺的段算 0（1.2 与 1.2.0 相同）
     */
    public static boolean isNewVersion(String serverVersion) {
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        // Segments are compared as numbers, not text. Server "1.10" against local "1.9" compares
        // 10 with 9 and returns true, whereas a string comparison would say older.
        String[] server = serverVersion.split("\\.");
        String[] local = getVersionName().split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            // A missing segment counts as 0. Server "2" against local "1.9" gives 2 > 1, so true.
            int s = i < server.length ? versionPart(server[i]) : 0;
            int l = i < local.length ? versionPart(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        // Equal versions are not considered new.
        return false;
    }

    private static int versionPart(String part) {
        // Non-digits are stripped, so "3-beta" becomes 3 and "rc" becomes 0. A digit run longer
        // than an int can hold makes Integer.parseInt throw NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    /**
     * 隐藏软键盘；没有获得焦点的 View 时什么也不做
     */
    public static void hideKeyboard(Activity activity) {
        // The IME needs the window token of the focused view to hide the keyboard.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 拍照和临时图片的目录：外部存储下以包名命名的文件夹（与 GetPicActivity 相同）
     */
    public static File getScreenshot() {
        // This folder sits under the shared external storage root, outside the app-specific area,
        // and is not created here.
        return new File(Environment.getExternalStorageDirectory(), BuildConfig.APPLICATION_ID);
    }

    /**
     * 下一张照片的文件名
     */
    public static String getFileName() {
        // Names come from the current time in milliseconds, so two calls within the same
        // millisecond return the same name.
        return System.currentTimeMillis() + ".jpg";
    }
}
