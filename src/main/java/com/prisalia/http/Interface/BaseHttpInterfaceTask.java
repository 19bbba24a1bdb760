/*
 * Base for a single server interface call that ties a form to one HTTP request and its result.
 * RunRequest checks connectivity, then starts an HttpTaskIm with this object as its only job. That
 * task calls request() and getHttpResponseBean() in the background and response() afterwards,
 * which hides the loading dialog and then either calls SuccCallBack or shows a localized error.
 * Subclasses supply parameters and files through BuildParams and BuildFiles, plus the interface
 * name. Static helpers encrypt short values with an RSA key cached per running environment and
 * start tasks on the parallel executor.
 */
package com.prisalia.http.Interface;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.prisalia.R;
import com.prisalia.crypto.CryptoUtils;
import com.prisalia.crypto.DigestUtils;
import com.prisalia.base.FormInterface;
import com.prisalia.http.BaseHttpTask;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.HttpTask;
import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;
import com.prisalia.utils.FileUtil;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import java.io.File;
import java.security.PublicKey;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * http请求封装类，里面封装了一个http请求，以及请求之后的响应处理。
 */
public abstract class BaseHttpInterfaceTask extends BaseHttpTask implements InterfaceHandler {

    /**
     * Equals the resp_code value that HttpResponseBeanIm treats as success.
     */
    public static final String SUCCESS_CODE = "00";
    public static final String FAIL_CODE = "0";
    /**
     * Environment value the cached yhPubKey was loaded for; a different value makes getYhPubKey
     * reload the key.
     */
    static String environment;
    protected static PublicKey yhPubKey;
    protected HttpResponseBean mResponseBean;
    protected FormInterface mBaseForm;// 由于不同的表单子类，要声明不同的表单父类，所以必需有一个成员mFormBase保存表单父类，以回调不同成员变量

    /**
     * Set by RunRequest, and read by isExcuting and by the dialog cancel listener to stop the
     * request.
     */
    protected HttpTask mJsonTask;
    boolean mAutoStartLoadingDialog = true;// 在请求中是否会自动弹出loadingDialog
    /**
     * Set by response() on failure and shown by FailRequest.
     */
    protected String lastErrorMessage;
    protected JSONObject mErrorJsonObject;

    public BaseHttpInterfaceTask(FormInterface baseForm) {
        mBaseForm = baseForm;
    }

    /**
     * RSA加密
     *
     * @param info
     * @return
     */
    public static String RSAEncrypt(Context context, String info) {
        // Only non-empty values of at most 20 characters are encrypted: a 6-digit code becomes
        // Base64 ciphertext, while a 21-character string is returned unchanged. Any failure
        // returns the text "RSAEncrypt error".
        if (!TextUtils.isEmpty(info) && info.length() <= 20) {
            try {
                info = Base64.encodeToString(
                        CryptoUtils.publicEncryptBlocks(info.getBytes("UTF-8"),
                                AccountRequstBean.getYhPubKey(context), 2048,
                                11, "RSA/ECB/PKCS1Padding"), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                info = "RSAEncrypt error";
            }
        }

        return info;
    }

    /**
     * 以最大的线程池执行异步,>=API11
     *
     * @param task
     * @param params
     */
    public static void excuteAsyncTask(AsyncTask task, Object... params) {
        // On API 11 and later, tasks run on the shared thread pool so several can run at once;
        // older versions use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

    /**
     * 以最大的线程池执行异步
     *
     * @param task
     * @param threads
     */
    public static void excuteJsonTask(HttpTask task, BaseHttpTask... threads) {
        // Makes the same executor choice as excuteAsyncTask, typed for an HttpTask and its
        // BaseHttpTask jobs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, threads);
        } else {
            task.execute(threads);
        }
    }

    /**
     * MD5加密
     *
     * @param info
     * @return
     */
    public static String getMd5(String info) {
        String md5 = "";

        // Empty or null input, and any hashing failure, yield an empty string.
        if (TextUtils.isEmpty(info)) {
            return md5;
        }

        try {
            md5 = DigestUtils.hash(info, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5;
    }

    /**
     * 获取公钥，运行环境变化时重新加载
     *
     * @param context
     * @return
     */
    public static PublicKey getYhPubKey(Context context) {
        final String environmentTemp = PrisaliaRunningInfo.getOverallParam(context,
                "PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
        // Reloads when no key is cached or the configured environment differs from the one the key
        // came from. The key is cleared first, so a null context leaves it null.
        if (yhPubKey == null || !environmentTemp.equals(environment)) {
            yhPubKey = null;
            environment = environmentTemp;
            if (context != null) {
                yhPubKey = CryptoUtils.loadPublicKey(
                        FileUtil.getKeyFromAssets(context,
                                PrisaliaRunningInfo.getOverallParam(context,
                                        "PRISALIA_RUNNINFINFO_KEY_PUBLIC_KEY_FILE_NAME")),
                        "RSA");
            }
        }

        return yhPubKey;
    }

    /**
     * 是否在请求中会自动弹出loadingDialog，默认会弹出
     *
     * @param bool
     */
    public void AutoStartLoadingDialog(boolean bool) {
        this.mAutoStartLoadingDialog = bool;
    }

    @Override
    public Map<String, File> BuildFiles() {
        return null;
    }

    @Override
    public ContentValues BuildParams() {
        return null;
    }

    public void FailRequest() {
        // Shows the stored error unless it is empty or the last response code is 100026, which
        // stays silent. The code is read from mResponseBean, which response() sets.
        if (!TextUtils.isEmpty(lastErrorMessage) && !"100026".equals(mResponseBean.getResponseCode())) {
            NotesUtil.alertL(mBaseForm.getContext(), lastErrorMessage);
        }
    }

    /**
     * 运行请求代码，并设置返回
     */
    public void RunRequest() {
        mErrorJsonObject = null;
        // Without a network the request is not started; the user is alerted and sent to the Wi-Fi
        // settings screen.
        if (!PrisaliaRunningInfo.networkIsAvailable()) {
            NotesUtil.alert(mBaseForm.getContext(), R.string.prisalia_network_disabled);
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            mBaseForm.getContext().startActivity(intent);
        } else {
// 运行请求
            mJsonTask = new HttpTaskIm() {
                @Override
                public void taskResult(String result) {
                    mBaseForm.taskResult(result);

                }
            };
            // This object is the task's only job, so its request() and response() methods run
            // inside that task.
            excuteJsonTask(mJsonTask, this);
        }
    }

    /**
     * 取消请求时关闭提示框
     */
    @Override
    public void cancel() {
// 关闭提示框
        mBaseForm.hideLoadingDialog_mt();
    }

    @Override
    public HttpResponseBean getHttpResponseBean() {
// 设置返回数据
        return new HttpResponseBeanIm();
    }

    /**
     * 获取到相关请求链接
     *
     * @return
     */
    protected HttpRequestBean getRequestBean() {
        String url = PrisaliaRunningInfo.getOverallParam(mBaseForm.getContext(),
                "PRISALIA_RUNNINFINFO_KEY_URL_SERVER");
        // The interface name is stored separately and appended after this base URL when the
        // request URL is built.
        HttpRequestBean bean = new HttpRequestBeanIm("", this.InterfaceName());
        bean.setUrl(url);
        return bean;
    }

    /**
     * 根据错误码查找对应文案
     *
     * @param respCode
     * @param defMsg
     * @return
     */
    String getStringByRespCode(String respCode, String defMsg) {
        // Looks up a string resource named after the code; for example, code 51 gives
        // prisalia_server_resp_code_51. When that resource exists its text replaces the server
        // message; otherwise defMsg is returned.
        int resId = getStringResId(respCode);
        if (resId > 0) {
            mBaseForm.getContext().getString(resId);

            try {
                defMsg = mBaseForm.getContext().getString(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defMsg;
    }

    /**
     * 根据错误码查找对应系统文案资源编号
     *
     * @param respCode
     * @return
     */
    int getStringResId(String respCode) {
        int resId = 0;

        try {
            // getIdentifier returns 0 when no such resource exists, which getStringByRespCode
            // treats as not found.
            resId = mBaseForm.getContext().getResources().getIdentifier(String.format("prisalia_server_resp_code_%s", respCode), "string", mBaseForm.getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resId;
    }

    /**
     * 当前任务是否在执行
     *
     * @return
     */
    public boolean isExcuting() {
        // Returns false until RunRequest has created a task.
        if (mJsonTask == null) {
            return false;
        }

        return mJsonTask.isExcuting();
    }

    /**
     * 构建请求，并按需弹出可取消的loadingDialog
     */
    @Override
    public HttpRequestBean request() {
        // Cancelling the dialog interrupts the running task and then reports the last error
        // through FailRequest.
        if (mAutoStartLoadingDialog) {
            mBaseForm.showCancelableLoadingDialog(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
// 取消任务
                    if (mJsonTask != null) {
                        mJsonTask.cancel(true);
                    }

                    FailRequest();
                }
            });
        }

        HttpRequestBean requestBean = getRequestBean();
        // Parameters and files from subclasses are merged into the bean; a null from either means
        // there are none to add.
        ContentValues params = BuildParams();

        if (params != null) {
            requestBean.addAllParams(params);
        }

        final Map<String, File> files = BuildFiles();

        if (files != null) {
            Iterator<Entry<String, File>> itor = files.entrySet().iterator();

            while (itor.hasNext()) {
                Entry<String, File> entry = itor.next();
                requestBean.addFile(entry.getKey(), entry.getValue());
            }
        }

        return requestBean;
    }

    /**
     * 处理响应，成功时回调SuccCallBack，失败时提示错误信息
     */
    @Override
    public void response(HttpResponseBean response) {
// 关闭提示框
        mBaseForm.hideLoadingDialog_mt();
// 判断提交任务的返回
        JSONObject jsonObject;
        // Stored so FailRequest can read the response code later.
        mResponseBean = response;
        jsonObject = mResponseBean.getResponseData();

        // On failure, the message comes from a local resource for the code when one exists,
        // otherwise from the server text.
        if (mResponseBean.isSuccess()) {
// 如果数据返回，就设置界面
            SuccCallBack(jsonObject);
        } else {
            lastErrorMessage = getStringByRespCode(mResponseBean.getResponseCode(), mResponseBean.getResponseMessage());
            FailRequest();
        }
    }

}
