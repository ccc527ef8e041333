/*
 * Holds server base addresses, preference and intent key names, result codes, and the update
 * download path as static fields.
 */
package com.fenranex.jnqd.utils;

import android.os.Environment;

/**
 * 常量
 */
public class Constant {

    /**
     * These fields are not final, so they can be reassigned at runtime.
     */
    public static String BaseUrl = "https://app-server.example/qd-app/";
    public static String WIFIUrl = "https://192.168.4.1/submit";

    public static String BasePhotoUrl = "https://192.168.0.123:9090/klApp/";

    public static String ISSINGLE = "isSingle";
    public static int RESULTCODMULTISELECT = 2;
    public static int RESULTCODESINGLE = 1;
    public static String PATHS = "paths";

    /**
     * PreferenceUtil stores login data under these keys: ID and USER_TYPE in setLogin, and TOKEN,
     * REFRESH_TOKEN and EXPIRE_TIME in setToken.
     */
    public static String ID = "id";
    public static String TOKEN = "token";
    public static String REFRESH_TOKEN = "refreshtoken";
    public static String EXPIRE_TIME = "expireTime";

    public static String USER_TYPE = "userType";


    public static String accessToken ="";

    /**
     * 新版本的保存路径
     */
    public static final String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/fenranex/update.apk";

    /**
     * Ends in '=' so it can serve as a prefix with a value appended.
     */
    public static String CONFIRMRECEIVEORDERID = "ConfirmreceiveOrderId=";
}
