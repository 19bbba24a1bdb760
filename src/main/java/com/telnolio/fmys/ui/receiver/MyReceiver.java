/*
 * Receives JPush broadcasts and reacts to two of them. For a received notification, tongzhi reads
 * the custom extras JSON and logs the bundle. For an opened notification, setPress collects the
 * alert text and the extras JSON into a map, then starts the screen chosen by its pushType and
 * passes the alert as "content". Registration, custom message, rich push and connection-change
 * broadcasts only read or log their values. All handling runs inside one try block whose catch
 * discards every exception, so a missing bundle or extra ends the broadcast silently instead of
 * crashing the receiver.
 */
package com.telnolio.fmys.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.telnolio.fmys.ui.activitys.MainActivity;
import com.module.base.ui.activitys.BillingActivity;
import com.module.base.ui.activitys.PayUpPushActivity;
import com.module.base.ui.activitys.RedPackRecordActivity;
import com.module.base.ui.activitys.SubMerchActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送广播接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example-----------------------";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // Each branch compares the action against a JPush constant, and the action decides
            // which extras the bundle holds.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                Log.e("1----", "1----");
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.e("2----", "2----");

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                tongzhi(bundle);
                Log.e("3----", "3----");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.e("4----", "4----");
                setPress(context, bundle);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a text dump of the extras: the custom message and every other key stored by its
        // string value. An empty or absent extras JSON string is skipped.
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_MESSAGE)) {
                map.put(key, bundle.getString(JPushInterface.EXTRA_MESSAGE));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        map.put(myKey, bundle.getString(myKey));
                    }
                } catch (JSONException e) {
                }
            } else {
                map.put(key, bundle.getString(key));
            }
        }
        return map.toString();
    }

    /**
     * 通知点击-跳转界面
     */
    private void setPress(Context context, Bundle bundle) {
        // The map collects "content" from the alert text plus every key and string value of the
        // extras JSON. A JSON key named content therefore competes with the alert, and whichever
        // is read later wins.
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_ALERT)) {
                map.put("content", bundle.getString(JPushInterface.EXTRA_ALERT));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An extras key with a null string makes isEmpty throw; the exception reaches the
                // catch in onReceive, and no screen opens.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    continue;
                }
                // Malformed JSON is skipped, leaving the map with only the alert content.
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        map.put(myKey, json.getString(myKey));
                    }
                } catch (JSONException e) {
                }
            }
        }
        Log.e("map-------点击", "" + map.toString());
        Log.e("bundle-------点击", "" + bundle.toString());
        // pushType picks the target: "01" opens SubMerchActivity, "02" BillingActivity, "03"
        // PayUpPushActivity and "04" RedPackRecordActivity, while any other value or a missing
        // pushType opens MainActivity. Example: extras {"pushType":"03"} opens PayUpPushActivity.
        if ("01".equals(map.get("pushType"))) {
            Intent i = new Intent(context, SubMerchActivity.class);
            i.putExtra("content", map.get("content"));
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity,
            // and starting an activity from such a context without a new task throws.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if ("02".equals(map.get("pushType"))) {
            Intent i = new Intent(context, BillingActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("content", map.get("content"));
            context.startActivity(i);
        } else if ("03".equals(map.get("pushType"))) {
            Intent i = new Intent(context, PayUpPushActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("content", map.get("content"));
            context.startActivity(i);
        } else if ("04".equals(map.get("pushType"))) {
            Intent i = new Intent(context, RedPackRecordActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("content", map.get("content"));
            context.startActivity(i);
        } else {
            // MainActivity also receives the alert content, which is null when no alert extra was
            // present.
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("content", map.get("content"));
            context.startActivity(i);
        }
    }

    /**
     * 通知获取的数据
     */
    private void tongzhi(Bundle bundle) {
        // Parses the extras JSON into a map the same way setPress does, then logs the whole
        // bundle; an empty extras string is skipped and malformed JSON is ignored.
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        map.put(myKey, json.getString(myKey));
                    }
                } catch (JSONException e) {
                }
            }
        }
        Log.e("bundle-------通知", "" + bundle.toString());
    }
}
