/*
 * Robolectric tests for how the app handles push broadcasts. The push helper first drains earlier
 * started activities. It then broadcasts the given action with an alert text and a JSON extra that
 * carries pushType, and runs the main looper. It returns the first started intent that names a
 * component. The test expects the opened action with pushType 01 to 04 to reach four specific
 * screens with the alert as the content extra. A received-only push must start nothing. Any other
 * pushType opens MainActivity, whose popup shows the alert.
 */
package com.telnolio.fmys.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.module.base.ui.activitys.BillingActivity;
import com.module.base.ui.activitys.PayUpPushActivity;
import com.module.base.ui.activitys.RedPackRecordActivity;
import com.module.base.ui.activitys.SubMerchActivity;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.R;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** L1: a push notification the user opens leads to the screen its pushType names. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest extends JobTestBase {

    /** Broadcasts what the push service sends the app and returns the screen the app starts, if any. */
    private static Intent push(String action, String alert, String pushType) {
        Application app = RuntimeEnvironment.getApplication();
        // Empties Robolectric's queue of started activities, so the intent read after the
        // broadcast can only come from this push.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before
        }
        // The extra is a one-key JSON object, for example pushType "02" gives {"pushType":"02"}.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, alert)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"" + pushType + "\"}"));
        // Idling the main looper lets the broadcast be delivered and anything the receiver posts
        // run before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app).getNextStartedActivity(); // permission requests
        return next;
    }

    @Test
    public void openedNotificationRoutesByPushType() {
        // The order matters: index i pairs with pushType "0" + (i + 1), so 0 gives "01" and
        // SubMerchActivity, and 3 gives "04" and RedPackRecordActivity.
        Class<?>[] targets = {SubMerchActivity.class, BillingActivity.class, PayUpPushActivity.class, RedPackRecordActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // A distinct alert per push ties the content extra checked below to this broadcast.
            Intent next = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "消息" + i, "0" + (i + 1));
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals("消息" + i, next.getStringExtra("content"));
        }
        // a notification only received opens nothing
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "到账通知", "02"));

        // any other pushType opens the main screen, which shows the message in its popup
        Harness.login(Harness.PHONE, Harness.PASSWORD);
        // "09" lies outside 01 to 04, so it takes the fallback route to MainActivity.
        Intent main = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "系统升级通知", "09");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Harness.open(main);
        // The test fires the focus callback by hand before looking for the popup, which the lines
        // below expect to exist.
        activity.onWindowFocusChanged(true);
        // getLatestPopupWindow returns the most recently shown popup, and its tv_conent_sub_merch
        // view must hold the pushed alert text.
        TextView shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_conent_sub_merch);
        assertEquals("系统升级通知", shown.getText().toString());
    }
}
