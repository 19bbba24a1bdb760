package com.prisalia;

/**
 * SDK开关
 */
public class PrisaliaFlags {

    /**
     * SDK语言是否跟随系统，为false时使用changeLanguage设置的语言
     */
    public static boolean followSystem = false;
}
