/*
 * Shows a withholding protocol agreement, with its title taken from KEY_TITLE, and reports the
 * user's choice to the calling activity as its result code.
 */
package com.prisalia.sicpaysdk.PayQuick;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;

/**
 * 代扣协议签约页面
 *
 *
 */
public class WithholeBankProtocolFragment extends BaseDoFragment{

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prisalia_withhole_bank_protocol_fragment, null);

        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.disagree).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agree){
            // Only agree sets RESULT_OK; both buttons then close the screen through back().
            mActivity.setResult(Activity.RESULT_OK);
            back();

        } else if (v.getId() == R.id.disagree){
            mActivity.setResult(Activity.RESULT_CANCELED);
            back();

        }else{
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionBar.setTitle(getExtraStringFromBundle("KEY_TITLE"));
        mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);

        // Defaults the result to RESULT_CANCELED, so leaving without pressing agree, for example
        // with the back button, reports cancellation.
        mActivity.setResult(Activity.RESULT_CANCELED);
    }
}
