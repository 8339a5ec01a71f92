package com.cocos.ad;

/**
 * Settings the script fills through "fill_data", field by field by name.
 */
public class C {
    public static String sg_appid;
    public static String sg_appkey;
    public static String sg_inter;
    public static String sg_open;
    public static String sg_reward;
    public static String user_id;
    public static String channel;
    /** comma-separated provider names, in the order AdWrapper takes them */
    public static String ads = "";
    public static boolean sound;
    public static boolean review;
    public static boolean ad_close;
    public static long register_time;
}
