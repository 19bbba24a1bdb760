/*
 * Holds the parameters and files of one request and builds its signed GET-style URL. getRequestUrl
 * signs the parameters sorted by name with raw values, then appends them URL-encoded in key-set
 * order after the base URL and interface name, and adds the signature as sign. A parameter named
 * key is never sent; building the sorted string stores its value as the merchant key, which the
 * signature then uses. checkSign applies the same signing rule to a JSON response.
 */
package com.prisalia.http.Interface;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.prisalia.crypto.DigestUtils;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.sicpaysdk.MerchantParams;
import com.prisalia.utils.NotesUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * http请求参数封装及签名
 */
@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class HttpRequestBeanIm implements HttpRequestBean {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";

    public ContentValues params;
    public Map<String, File> files;

    public byte[][] bytess;

    public String charset = "UTF-8";
    public String method = METHOD_POST;
    public String interfaceName;// 接口名称
    public String url;

    public HttpRequestBeanIm(String url) {
        files = new HashMap<String, File>();
        params = new ContentValues();
        this.url = url;
    }

    public HttpRequestBeanIm(String url, String interfaceName) {
        this.url = url;
        files = new HashMap<String, File>();
        params = new ContentValues();
        setInterfaceName(interfaceName);
    }

    public HttpRequestBeanIm(String url, String interfaceName, String charset) {
        this(url, interfaceName);
        this.charset = charset;
    }

    // Appends each object's string form; a null becomes the text null.
    public static String buildString(Object... objects) {
        StringBuffer sb = new StringBuffer();

        for (Object obj : objects) {
            sb.append(obj);
        }

        return sb.toString();
    }

    public static boolean checkSign(JSONObject jsonObject, String key) {
        if (jsonObject == null) { // 没有响应数据不需要验签
            return true;
        }

        String sign = "";
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = jsonObject.keys();
        List<String> list = new ArrayList<>();

        while (it.hasNext()) {
            list.add(it.next());
        }

        // Keys are sorted in natural string order, so the signed string does not depend on the
        // JSON key order.
        Collections.sort(list, new Comparator<String>() {

            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }

        });

        for (String name : list) {
            String value = jsonObject.optString(name);

            // The sign field is set aside and excluded from the signed text, as are entries with
            // an empty name or value.
            if ("sign".equals(name)) {
                sign = value;
            } else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                sb.append(name).append("=").append(value).append("&");
            }
        }

        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        String paramsStr = sb.toString();
        sb.delete(0, sb.length());

        // For example, {b:"2", a:"1", sign:S} is checked by signing "a=1&b=2" with the key and
        // comparing the result to S.
        return signatureParams(paramsStr, key).equals(sign);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static String signatureParams(String paramsStr, String key) {
        String sign = "";

        // An empty parameter string or key yields an empty signature, which getRequestUrl then
        // leaves off the URL.
        if (TextUtils.isEmpty(paramsStr) || TextUtils.isEmpty(key)) {
            return sign;
        }

        NotesUtil.log("签名前：" + paramsStr);
        // The key is appended as a final key= pair before hashing, as in "a=1&b=2&key=K"; hashing
        // errors yield an empty string.
        paramsStr = String.format("%s&key=%s", paramsStr, key);

        try {
            sign = DigestUtils.hash(paramsStr, 4);
            NotesUtil.log("签名后：" + sign);
        } catch (Exception e) {
        }

        return sign;
    }

    public HttpRequestBean addAllParams(ContentValues contentValues) {
        params.putAll(contentValues);
        return this;
    }

    public HttpRequestBean addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    public HttpRequestBean addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String getCharset() {
        return charset;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getMethod() {
        return method;
    }

    public ContentValues getParams() {
        return params;
    }

    public String getRequestUrl() {
        StringBuilder sb = new StringBuilder();
        // Must run before the merchant key is read, because building this string stores any key
        // parameter as the merchant key.
        String paramsStr = paramsToStringSort();
        String merchantKey = MerchantParams.getMerchantKey(null);
        String sign = signatureParams(paramsStr, merchantKey);

        // Values here are URL-encoded and in key-set order, while the signature used sorted raw
        // values. For example, params {b=2, a=1, key=K} sign "a=1&b=2", send the two pairs without
        // key, and end with &sign=.
        sb.append(url).append(interfaceName).append("?").append(paramsToStringURLEncoding());

        if (!TextUtils.isEmpty(sign)) {
            sb.append("&sign=").append(sign);
        }

        String string = sb.toString();
        sb.delete(0, sb.length());
        NotesUtil.log("requestUrl:", string);
        return string;
    }

    public String getUrl() {
        return url;
    }

    // 【功能描述】：将params里面的数据全部提取,且键和值在一一对应
    // 例如a=1&b=2&c=3
    public String paramsToString() {
        // Pairs follow the key-set order, unsorted and unencoded; entries with an empty name or
        // value are dropped, and the trailing & is removed.
        if (params == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Set<String> set = params.keySet();

        for (String name : set) {
            String value = params.getAsString(name);

            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                sb.append(name).append("=").append(value).append("&");
            }
        }

        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        String str = sb.toString();
        sb.delete(0, sb.length());
        return str;
    }

    // 【功能描述】：将params里面的数据按键排序后提取,键key保存为商户密钥而不拼接
// 例如a=1&b=2&c=3
    public String paramsToStringSort() {
        if (params == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Set<String> set = params.keySet();
        List<String> list = new ArrayList<>(set);
        Collections.sort(list, new Comparator<String>() {

            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }

        });

        for (String name : list) {
            String value = params.getAsString(name);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                // The key entry goes into the merchant settings instead of the string, and this
                // happens on every call.
                if ("key".equals(name)) {
                    MerchantParams.setMerchantKey(null, value);
                } else {
                    sb.append(name).append("=").append(value).append("&");
                }
            }
        }


        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        String str = sb.toString();
        sb.delete(0, sb.length());

        return str;
    }

    // 【功能描述】：将params里面的数据提取并对值做URL编码,跳过键key
// 例如a=1&b=2&c=3
    public String paramsToStringURLEncoding() {
        if (params == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Set<String> set = params.keySet();

        try {
            for (String name : set) {
                // The key entry is left out of the URL.
                if(!"key".equals(name)) {
                    String raw = params.getAsString(name);
                    // A null value encodes to an empty string and is then dropped.
                    String value = raw == null ? "" : URLEncoder.encode(raw, "UTF-8");
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                        sb.append(name).append("=").append(value).append("&");
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {

        }

        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        String str = sb.toString();
        sb.delete(0, sb.length());

        return str;
    }

    /**
     * 下载的回调方法，如果是上传文件则不用理会
     */
    @Override
    public void progress(int i) {

    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setInterfaceName(String name) {
        // A null or empty name is stored as an empty string.
        if (!TextUtils.isEmpty(name)) {
            interfaceName = name;
        } else {
            interfaceName = "";
        }
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String signatureParams() {
        // Produces the same signature that getRequestUrl appends, including the side effect of
        // storing a key parameter.
        return signatureParams(paramsToStringSort(), MerchantParams.getMerchantKey(null));
    }

    public String toString() {
        // Returns the full signed URL, so it has the same side effects and logging as
        // getRequestUrl.
        return getRequestUrl();
    }
}
