/*
 * Logs in, taps the mall entry on the main screen and follows the started intent into
 * StoreWebActivity. It then checks the page title and that the web view loaded the backend's
 * page/mall address.
 */
package com.telnolio.fmys.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.module.base.ui.activitys.StoreWebActivity;
import com.telnolio.fmys.Harness;
import com.telnolio.fmys.JobTestBase;
import com.telnolio.fmys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 云购 button opens the mall page the backend links. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends JobTestBase {

    @Test
    public void mallButtonOpensTheMallPage() {
        MainActivity main = Harness.login(Harness.PHONE, Harness.PASSWORD);
        Harness.click(main, R.id.ll_ygsc);
        Intent mall = Harness.started(main);
        assertEquals(StoreWebActivity.class.getName(), mall.getComponent().getClassName());
        StoreWebActivity store = Harness.open(mall);
        assertEquals("云购商城", ((TextView) store.findViewById(R.id.title)).getText().toString());
        // The expected URL is built from getBaseUrl, so the page must come from the link the
        // backend gives and not from a fixed address.
        assertEquals(backend.getBaseUrl() + "page/mall", shadowOf((WebView) store.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
