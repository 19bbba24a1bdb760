/*
 * Checks that posting each bus event id makes the listening screen react. For three screens a text
 * view is cleared and must be refilled. For the merchant type screen the event must finish it, and
 * for the red-packet event a popup must show. postAndReload needs the view's first load to finish
 * before clearing it, otherwise the later refill could be that first load rather than a reaction
 * to the event.
 */
package com.module.base.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.module.base.R;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.ui.activitys.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.IEvent;

/** L2: the bus events the screens post reach the screens listening for them. */
@RunWith(RobolectricTestRunner.class)
public class BusEventsTest extends JobTestBase {

    /** Posts the event as the posters do (withdraw, address, photos) and waits for the listener to reload the view. */
    private static void postAndReload(String id, TextView view) {
        // Clearing before the first load arrives would let the original response refill the view,
        // and the check would pass without the event.
        Harness.until("the first load of " + id, () -> view.getText().length() > 0);
        view.setText("");
        IEvent event = new IEvent();
        event.setId(id);
        BusProvider.getBus().post(event);
        // Passes only if something rewrites the view after it was emptied, which here is the
        // listener's reload.
        Harness.until(id + " to reload", () -> view.getText().length() > 0);
    }

    @Test
    public void eventsReachTheirListeners() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        postAndReload("refresh_money", main.findViewById(R.id.fmtrans_amt_tv));
        // The agent screen is built directly rather than navigated to; it only needs to be alive
        // when the event is posted.
        postAndReload("refresh_dls", Robolectric.buildActivity(AgentActivity.class).setup().get().findViewById(R.id.tv_code));
        Intent order = new Intent(main, AffirmOrderActivity.class).putExtra("name", "手表").putExtra("amt", "100");
        // AffirmOrderActivity is opened with a product name and amount in its extras before its
        // address field is checked.
        postAndReload("refresh_address", Harness.<AffirmOrderActivity>open(order).findViewById(R.id.tv_select_address));

        MerchTypeActivity type = Robolectric.buildActivity(MerchTypeActivity.class).setup().get();
        IEvent finish = new IEvent();
        finish.setId("refresh_finish");
        BusProvider.getBus().post(finish);
        // Asserted straight after the post with no waiting, so the finish must already be
        // requested by the time post returns.
        assertTrue(type.isFinishing());

        IEvent redPacket = new IEvent();
        redPacket.setId("refresh_redpacket");
        BusProvider.getBus().post(redPacket);
        // The red-packet reaction is checked through the latest popup window recorded by the
        // application shadow, whose app-name label must read the app's name string.
        TextView appName = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_appname);
        assertEquals(main.getString(R.string.app_name), appName.getText().toString());
    }
}
