package com.velrarix.parents.config;

/**
 * 常量
 */
public class Constant {
    /**
     * The server that every request goes to. It is the stand-in server on this machine.
     */
    public static final String SERVER_URL = "http://127.0.0.1:8089/";

    /**
     * 新版本的下载地址，检查更新时写入，UpdateService读取
     */
    public static String UPDATE_URL;
}
