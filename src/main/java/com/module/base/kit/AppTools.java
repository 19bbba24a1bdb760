package com.module.base.kit;

import com.module.base.net.Api;
import com.module.base.utils.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: empty checks, request signing, amounts, order ids.
 */
public class AppTools {

    /**
     * Key appended to every string before signing; the backend stand-in holds the same key.
     */
    private static final String SIGN_KEY = "app-sign-key";

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static final Random RANDOM = new Random();

    /**
     * null, "" and blank text count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Request signature: MD5 over the UTF-8 bytes of (str + SIGN_KEY), as 32 lower-case hex
     * characters. E.g. appEncrypt("13800000000" + "20240101120000") =
     * md5hex("1380000000020240101120000app-sign-key").
     */
    public static String appEncrypt(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((str + SIGN_KEY).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The request time the screens send: now, as yyyyMMddHHmmss.
     */
    public static String requestTime() {
        return DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyyMMddHHmmss");
    }

    /**
     * The screens' request signature: appEncrypt of the user id plus the time, taken as the
     * service time moved on by the time since it.
     */
    public static String requestSign() {
        long diff = DateUtil.getCurTimeLong() - DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss");
        String request_time = DateUtil.getDateToString(DateUtil.getStringToDate(AppUser.getInstance().getSerivceDateTime(), "yyyyMMddHHmmss") + diff, "yyyyMMddHHmmss");
        return appEncrypt(AppUser.getInstance().getUserId() + request_time);
    }

    /**
     * Amount in yuan with two decimals, rounded half up: "12" -> "12.00", "0.5" -> "0.50".
     * Text that is not a number is returned unchanged.
     */
    public static String formatAmt(String amt) {
        if (isEmpty(amt)) return amt;
        try {
            return new BigDecimal(amt.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amt;
        }
    }

    /**
     * Order id: yyyyMMddHHmmssSSS plus six random digits (23 digits).
     */
    public static String craeateOrderId() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        return time + String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    /**
     * Current time as yyyyMMddHHmmss.
     */
    public static String createTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * Weekday name (星期一 …) of a time in the given pattern; unparseable text is returned as is.
     */
    public static String getWeek(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return time;
        }
    }

    public static boolean isMobile(String mobile) {
        return !isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return !isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Default invitation (registration) page shared to WeChat, on the app's server.
     */
    public static String getWxUrl(String merchId, String branchNo) {
        return Api.getBaseUrl() + "appservice/home/register.do?merchId=" + merchId
                + "&branchNo=" + branchNo + "&productId=" + AppConfig.PRODUCTID;
    }
}
