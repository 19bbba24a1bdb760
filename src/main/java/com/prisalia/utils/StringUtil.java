/*
 * Static helpers for display strings: they map currency codes to signs and wrap prices in HTML
 * size and color tags, mask phone, card and identity numbers with asterisks, group card digits in
 * fours, read JSON text with the literal "null" mapped to empty, spell numbers as Chinese
 * numerals, build random alphanumeric strings, and do RSA encryption with Base64 text.
 * formatPriceS resolves its sign through getCurrencySign before it splits the price. The RSA
 * methods get their keys from getYhPubKey and getYhPriKey, which share one static cache tied to
 * the current environment value, so a change of environment reloads the keys from assets.
 */
package com.prisalia.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.prisalia.crypto.CryptoUtils;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class StringUtil {

    /**
     * Keys are currency codes and each sign keeps a trailing space; formatPriceS matches a price's
     * prefix against this exact text.
     */
    static Map<String, String> currencySignMap = new HashMap<>();
    static{
        currencySignMap.put("CNY", "￥ ");
        currencySignMap.put("HKD", "HK$ ");
        currencySignMap.put("JPY", "JPY ");
        currencySignMap.put("CAD", "CAD ");
        currencySignMap.put("AUD", "A$ ");
        currencySignMap.put("EUR", "€ ");
        currencySignMap.put("GBP", "£ ");
        currencySignMap.put("USD", "＄ ");
        currencySignMap.put("SGD", "SGD ");
        currencySignMap.put("CHF", "CHF ");
        currencySignMap.put("THB", "THB ");
        currencySignMap.put("NZD", "NZD ");
    }
    /**
     * Falls back to the yuan sign for a null, empty or unknown code, so "USD" gives "＄ " while
     * "XYZ" and null both give "￥ "; the key lookup is case-sensitive.
     */
    public static String getCurrencySign(String currencySign){
        if(!TextUtils.isEmpty(currencySign)){
            if(currencySignMap != null && currencySignMap.containsKey(currencySign)){
                currencySign =  currencySignMap.get(currencySign);
                if(TextUtils.isEmpty(currencySign)){
                    return "￥ ";
                }else{
                    return currencySign;
                }
            }else{
                return "￥ ";
            }
        }else{
            return "￥ ";
        }
    }

    /**
     * Appends the String.valueOf form of each argument in order, so a null element adds the text
     * "null".
     */
    public static String buildString(Object...objects){
        StringBuffer sb = new StringBuffer();
        for(Object object : objects){
            sb.append(object);
        }
        String string = sb.toString();
        sb.delete(0, sb.length());
        return string;
    }

    /**
     * Maps null and any case of "null", such as "NULL", to ""; any other text, blank included, is
     * returned as is.
     */
    public static String CommfilterString(String nullStr) {
        if (nullStr == null) {
            return "";
        } else if (nullStr.equalsIgnoreCase("null")) {
            return "";
        }
        return nullStr;
    }

    /**
     * Returns "" for a null object, an empty key or a stored "null" in any case; optString itself
     * gives "" for a missing key.
     */
    public static String getString(JSONObject json, String key) {
        String back = "";
        if (json != null && !TextUtils.isEmpty(key)) {
            back = json.optString(key);
            if (back != null && back.equalsIgnoreCase("null")) {
                back = "";
            }
        }

        return back;
    }

    /**
     * For example "13812345678" becomes "138****5678"; other lengths come back unchanged, and the
     * argument must not be null.
     */
    public static String PhoneToPW(String phone) {
        if (phone.length() == 11) {
            return buildString(
                    phone.subSequence(0, 3),
                    "****",
                    phone.substring(7, 11)
            );
        } else {
            return phone;
        }

    }

    /**
     * Keeps only the last four digits and masks the rest in asterisk groups of up to four, each
     * preceded by a space; 19 digits give " **** **** **** *** 0123". Spaces in the input are
     * ignored, but eight digits or fewer return the input exactly, spaces included.
     */
    public static String BankCardNumber(String cardno) {
        List<String> list = new ArrayList<>();
        String number = cardno;
        number = number.replace(" ", "");
        if (number.length() > 8) {
            String four = number.substring(number.length() - 4,
                    number.length());
            number = number.substring(0, number.length() - 4);
            int n = 0;
            int leng = number.length();
            // Takes full groups only while more than four characters remain, so the final group of
            // 1 to 4 characters is added by the check below.
            while ((leng - n) > 4) {
                list.add(number.substring(n, n + 4));
                n = n + 4;
            }
            if (n < leng) {
                list.add(number.substring(n, leng));
            }
            StringBuilder sbud = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // Formatting "" with %Ns pads it to N spaces, which the replace turns into N
                // asterisks of the group's length.
                String format = "%" + list.get(i).length() + "s";
                sbud.append(" ").append(String.format(format, "").replace(" ", "*"));
            }
            sbud.append(" ").append(four);
            cardno = sbud.toString();
        }
        return cardno;
    }

    /**
     * Masks the first four digits and every middle group, splitting the rest in fours from the
     * left. "6222021234567890" gives "**** **** **** 7890". When the last group is short, the
     * group before it keeps its trailing digits, so 19 digits give "**** **** **** ***0 123".
     */
    public static String BankCardNumberToPW(String cardno) {
        List<String> list = new ArrayList<>();
        String number = cardno;
        number = number.replace(" ", "");
        // More than eight digits leave at least five characters after the first four, so the list
        // has at least two groups and one still remains after the last is removed.
        if (number.length() > 8) {
            String fourbefore = number.substring(0, 4);
            String four = number.substring(fourbefore.length(), number.length());
            int n = 0;
            int leng = four.length();
            while ((leng - n) > 4) {
                list.add(four.substring(n, n + 4));
                n = n + 4;
            }
            if (n < leng) {
                list.add(four.substring(n, leng));
            }
            String endstr = list.remove(list.size() - 1);
            StringBuilder sbud = new StringBuilder();
            sbud.append(String.format("%" + fourbefore.length() + "s", "").replace(" ", "*"));
            if (list.size() > 1) {
                for (int i = 0; i < list.size() - 1; i++) {
                    String format = "%" + list.get(i).length() + "s";
                    sbud.append(" ").append(String.format(format, "").replace(" ", "*"));
                }
            }
            String endstr1 = list.get(list.size() - 1);
            int length = endstr.length();
            // A full final group masks the preceding group entirely; otherwise only as many
            // leading characters are masked as the final group is long, e.g. a length of 3 turns
            // "7890" into "***0".
            if (length == 4) {
                String format = "%" + endstr1.length() + "s";
                sbud.append(" ").append(String.format(format, "").replace(" ", "*"));
            } else {
                String format = "%" + length + "s";
                sbud.append(" ").append(String.format(format, "").replace(" ", "*"));
                sbud.append(endstr1.substring(length));
            }

            sbud.append(" ").append(endstr);
            cardno = sbud.toString();
        }

        return cardno;
    }

    /**
     * An 18-character number gives its first 4, then 10 asterisks, then its last 4; anything under
     * 15 characters is returned unchanged.
     */
    public static String IdentityToPW(String cardno) {
        if (cardno.length() >= 15) {
            String four = cardno.substring(0, 4);
            String star = "%" + (cardno.length() - 8) + "s";
            four += String.format(star, "").replace(" ", "*");
            four += cardno.substring(cardno.length() - 4);
            cardno = four;
        }
        return cardno;
    }

    /**
     * A missing or non-numeric value counts as 0 and gives "0.00"; a null object or key gives "".
     */
    public static String prasePrice(JSONObject jsonObject, String key) {
        String price = "";
        if (jsonObject != null && key != null) {
            price = prasePrice(jsonObject.optDouble(key, 0));
        }
        return price;
    }

    public static String prasePrice(double price) {
        return String.format("%.2f", price);
    }

    /**
     * Parsing is unguarded, so non-numeric text throws NumberFormatException and null throws
     * NullPointerException.
     */
    public static String formatPrice(String price) {
        return prasePrice(Double.parseDouble(price));
    }

    /**
     * priceOrg must not be null because it is trimmed first; blank text returns as is, otherwise
     * the markup is parsed into styled text.
     */
    public static CharSequence formatPriceC(String currencySign,String priceOrg,String priceColor) {
        if (TextUtils.isEmpty(priceOrg.trim())) {
            return priceOrg;
        }
        String price = formatPriceS(currencySign,priceOrg,priceColor);
        return Html.fromHtml(price);
    }

    //格式化价格
    public static String formatPriceS(String currencySign,String priceOrg, String priceColor) {
        // Puts the integer part in a big font and the sign, decimals or a trailing non-digit in a
        // small one. The sign counts only if the price begins with the exact resolved sign text.
        // With "USD" and "＄ 12.50", startS is 2 and the dot is at 4, giving small "＄ ", big "12"
        // and small ".50".
        String price = priceOrg;
        if(!TextUtils.isEmpty(price.trim())){
            boolean isSign = false;
            boolean spceialEnd = false;
            String spceial = "";
            currencySign = getCurrencySign(currencySign);
            int startS = 0;
            if(price.startsWith(currencySign)){
                isSign = true;
                startS = currencySign.length();
            }
            int end = price.length();
            // A non-digit last character, such as a unit, is split off and shown small; then
            // everything before it, dot included, goes into the big part.
            char lastChar = price.charAt(price.length()-1);
            if (!Character.isDigit(lastChar)) {
                spceialEnd = true;
                spceial = buildString(lastChar);
            }
            int first = price.indexOf(".");
            if(isSign && first != -1){
                if(spceialEnd){
                    price = String.format(Locale.CHINESE,
                            "<font><small>%s</font><font><big>%s</font><font><small>%s</font>",
                            currencySign, price.substring(startS, end - 1),spceial);
                }else{
                    price = String.format(Locale.CHINESE,
                            "<font><small>%s</font><font><big>%s</font><font><small>%s</font>",
                            currencySign, price.substring(startS, first),price.substring(first));
                }
            }else if (isSign){
                if(spceialEnd){
                    price = String.format(Locale.CHINESE,
                            "<font><small>%s</font><font><big>%s</font><font><small>%s</font>",
                            currencySign, price.substring(startS, end - 1),spceial);
                }else{
                    price = String.format(Locale.CHINESE,
                            "<font><small>%s</font><font><big>%s</font>",
                            currencySign,price.substring(startS, end));
                }
            }else if (first != -1){
                if(spceialEnd){
                    price = String.format(Locale.CHINESE,
                            "<font><big>%s</font><font><small>%s</font>",
                            price.substring(startS, end - 1),
                            spceial);
                }else{
                    price = String.format(Locale.CHINESE,
                            "<font><big>%s</font><font><small>%s</font>",
                            price.substring(startS, first),
                            price.substring(first));
                }
            }
            // A price with neither a sign nor a dot reaches this point unchanged, so this color
            // tag is its only markup.
            if(!TextUtils.isEmpty(priceColor)){
                price = String.format(Locale.CHINESE,"<font color='%s'>%s</font>",priceColor,price);
            }
        }
      return price;
    }

    /**
     * Each character is, by an even coin flip, a digit 0–9 or a letter whose case comes from a
     * second flip (65 is 'A', 97 is 'a'); a length of zero or less gives "".
     */
    public static String getRandom(int length) {
        StringBuilder sbRandom = new StringBuilder();
        for (int i = 0; i < length; i++) {
            boolean choice = (random.nextInt(2) % 2 == 0);
            if (choice) {
                int letterCase = (random.nextInt(2) % 2 == 0) ? 65 : 97;
                sbRandom.append((char) (random.nextInt(26) + letterCase));
            } else {
                sbRandom.append(Integer.toString(random.nextInt(10)));
            }
        }
        return sbRandom.toString();
    }

    /**
     * Null or empty input comes back unchanged, and any exception returns the text "RSAEncrypt
     * error" rather than throwing. Base64.DEFAULT inserts line breaks, so the result can contain
     * newlines.
     */
    public static String RSAEncrypt(Context context, String string) {
        String content = string;
        if (!TextUtils.isEmpty(string)) {
            try {
                byte[] encryted = CryptoUtils.publicEncryptBlocks(string.getBytes("UTF-8"),getYhPubKey(context), 2048, 11, "RSA/ECB/PKCS1Padding");
                content = android.util.Base64.encodeToString(encryted, android.util.Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                content = "RSAEncrypt error";
            }
        }
        return content;

    }
    /**
     * Reverses RSAEncrypt with the private key; null or empty input returns unchanged and any
     * failure yields "RSADecrypt error".
     */
    public static String RSADecrypt(Context context, String string) {
        String content = string;
        if (!TextUtils.isEmpty(string)) {
            try {
                byte[] enctypted = Base64.decode(string);
                byte[] decode = CryptoUtils.privateDecryptBlocks(enctypted, getYhPriKey(context), 2048, 11, "RSA/ECB/PKCS1Padding");
                content = new String(decode, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                content = "RSADecrypt error";
            }
        }
        return content;
    }
    /**
     * Both getters share these fields, so whichever one sees a new environment clears both keys.
     */
    protected static PrivateKey yhPriKey;
    protected static PublicKey yhPubKey;
    static String environment;

    /**
     * Reloads from the asset file named in the running parameters only when nothing is cached or
     * the environment changed; the environment value must be non-null because equals is called on
     * it. A null context clears the keys and returns null.
     */
    public static PrivateKey getYhPriKey(Context context) {
       String runningEnvironment = PrisaliaRunningInfo.getOverallParam(context,"PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        if(yhPriKey == null || !runningEnvironment.equals(environment)){
            environment = runningEnvironment;
            yhPriKey = null;
            yhPubKey = null;
            if (context != null) {
                String key = FileUtil.getKeyFromAssets(context, PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME"));
                yhPriKey = CryptoUtils.loadPrivateKey(key,"RSA");
            }
        }
        return yhPriKey;
    }
    public static PublicKey getYhPubKey(Context context) {
        String runningEnvironment = PrisaliaRunningInfo.getOverallParam(context,"PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        // After a switch this also clears the private key, so the next getYhPriKey call reloads
        // it.
        if(yhPubKey == null || !runningEnvironment.equals(environment)){
            environment = runningEnvironment;
            yhPriKey = null;
            yhPubKey = null;
            if (context != null) {
                String key = FileUtil.getKeyFromAssets(context, PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PUBLIC_KEY_FILE_NAME"));
                yhPubKey = CryptoUtils.loadPublicKey(key, "RSA");
            }
        }
        return yhPubKey;
    }

    /**
     * Indexed by a digit's place counted from the right, with index 0 for ones; an int has at most
     * ten digits, which stays inside this table.
     */
    static String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿",
            "百亿", "千亿", "万亿"};
    static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * 转换整数为中文数字
     */
    public static String formatInteger2ChinaNum(int num) {
        // A zero is written as 零 with no unit and further zeros right after it are skipped, so
        // 1005 gives 一千零五 and 0 gives 零. A negative value throws NumberFormatException when '-' is
        // parsed.
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            String m_val = val[i] + "";
            int n = Integer.valueOf(m_val);
            boolean isZero = n == 0;
            String unit = units[(len - 1) - i];
            if (isZero && i > 0) {
                if ('0' == val[i - 1]) {
                    // not need process if the last digital bits is 0
                    continue;
                } else {
                    // no unit for 0
                    sb.append(numArray[n]);
                }
            } else {
                sb.append(numArray[n]);
                sb.append(unit);
            }
        }
        return sb.toString();
    }
    /**
     * Splits the String.valueOf text at the dot, so 3.14 gives 三.一四; the fraction is parsed as an
     * int, so 3.05 gives 三.五, and exponent forms such as 1.0E7 fail to parse.
     */
    public static String formatDecimal2ChinaNum(double d) {
        String val = String.valueOf(d);
        int index = val.indexOf(".");
        String intPart = val.substring(0, index);
        String decPart = val.substring(index + 1);
        int integer = Integer.valueOf(intPart);
        int decimal = Integer.valueOf(decPart);

        String m_intPart = formatInteger2ChinaNum(integer);
        String m_decPart = formatFractionalPart2ChinaNum(decimal);
        StringBuilder sb = new StringBuilder();
        sb.append(m_intPart);
        sb.append(".");
        sb.append(m_decPart);
        return sb.toString();
    }
    public static String formatFractionalPart2ChinaNum(int num) {
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < len; i++) {
            String m_val = val[i] + "";
            int n = Integer.valueOf(m_val);
            sb.append(numArray[n]);
        }

        return sb.toString();
    }

    /**
     * Removes spaces and regroups in fours, so 19 digits give "6222 0212 3456 7890 123"; four
     * digits or fewer stay one group.
     */
    public static String formatBankCardNumber(String cardno) {
        List<String> list = new ArrayList<>();
        String number = cardno;
        number = number.replace(" ", "");
        if (number.length() > 4) {
            int n = 0;
            int leng = number.length();
            // The first group is always safe to take because more than four characters exist; the
            // loop stops once four or fewer remain, and any remainder becomes the last group.
            do {
                list.add(number.substring(n, n + 4));
                n = n + 4;
            } while ((leng - n) > 4);
            if ((leng - n) > 0) {
                number = number.substring(n, leng);
                list.add(number);
            }
        } else {
            list.add(number);
        }

        StringBuilder sbud = new StringBuilder();
        for (String num : list) {
            sbud.append(num).append(" ");
        }
        if (sbud.length() > 0) {
            sbud.delete(sbud.length() - 1, sbud.length());
        }
        cardno = sbud.toString();
        sbud.delete(0, sbud.length());
        return cardno;
    }
    public static Random random = new SecureRandom();
}
