// Stand-in for the IM SDK's YWIMKit (vendor SDK not served): one account's login service and chat screen.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;

public class YWIMKit {
    private final String userId;
    private final String appKey;
    private String loggedIn;    // null = logged out

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(final YWLoginParam param, final IWxCallback callback) {
            // 没有 IM 服务：登录直接成功，回调在主线程
            loggedIn = param.userId;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onProgress(100);
                        callback.onSuccess();
                    }
                }
            });
        }

        @Override
        public void logout(final IWxCallback callback) {
            loggedIn = null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    };

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    /**
     * There is no chat screen without the SDK: the intent lets the user pick an app to write to
     * customer service (the system chooser always opens, even when no app offers).
     */
    public Intent getChattingActivityIntent(EServiceContact contact) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "联系客服：" + contact.getUserId() + "（商户 " + userId + "）");
        Intent chooser = Intent.createChooser(send, "联系客服");
        chooser.putExtra("contactId", contact.getUserId());
        chooser.putExtra("groupId", contact.getGroupId());
        chooser.putExtra("loginId", loggedIn);
        chooser.putExtra("appKey", appKey);
        return chooser;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
