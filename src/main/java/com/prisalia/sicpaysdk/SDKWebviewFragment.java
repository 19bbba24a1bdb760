/*
 * Shows a web page inside the SDK; its url, title and title-bar visibility come from the
 * fragment's bundle and are read once in onCreate. getUrl then returns the stored url to the base
 * web view.
 */
package com.prisalia.sicpaysdk;

import android.os.Bundle;

import com.prisalia.R;
import com.prisalia.base.BaseWebviewFragment;

/**
 * SDK内打开网页(如广告)：KEY_URL地址，KEY_SHOW_TITLE/KEY_TITLE标题
 */
public class SDKWebviewFragment extends BaseWebviewFragment {

    String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrl = getExtraStringFromBundle("KEY_URL");
        mActionBar.setShowTitleBar(getExtraBooleanFromBundle("KEY_SHOW_TITLE"));
        mActionBar.setTitle(getExtraStringFromBundle("KEY_TITLE"));
        // Background and back icon are replaced with the SDK-styled resources.
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
        mActionBar.getBackButton().setImageResource(R.mipmap.prisalia_sdk_back);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
}
