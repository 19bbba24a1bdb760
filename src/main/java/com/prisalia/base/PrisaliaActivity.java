/*
 * Hosts one BaseDoFragment, named by class in the launching Intent, and routes activity results,
 * permission results, key presses, back presses and window focus changes to it. onCreate first
 * stores a cancel result, so any exit without a later setResult reports cancellation. After
 * recreation the fragment is found again by its tag instead of being built a second time, and
 * mFragment is set on both paths. Every forwarding method checks mFragment for null before using
 * it.
 */
package com.prisalia.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Window;

import com.prisalia.R;
import com.prisalia.sicpaysdk.PrisaliaPayReusltUtil;

/**
 * SDK页面容器：按intent中的类名承载一个BaseDoFragment，
 * 把页面结果、权限结果、按键和焦点变化转给它。
 * 结果以extra "prisaliaPayResult"(JSON字符串)返回，未设置时为取消。
 */
public class PrisaliaActivity extends FragmentActivity {

    /**
     * Extra holding the hosted fragment's fully qualified class name; intentForFragment fills it
     * from the given class.
     */
    public static final String KEY_FRAGMENT = "KEY_FRAGMENT";
    static final String FRAGMENT_TAG = "prisalia_fragment";

    BaseDoFragment mFragment;

    /**
     * 打开承载cls页面的Intent
     */
    public static Intent intentForFragment(Context context, Class<?> cls) {
        Intent intent = new Intent(context, PrisaliaActivity.class);
        intent.putExtra(KEY_FRAGMENT, cls.getName());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before the fragment is added, because window features
        // must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 默认结果：用户取消
        Intent result = new Intent();
        result.putExtra("prisaliaPayResult", PrisaliaPayReusltUtil.buildResultData("98",
                getString(R.string.prisalia_cashier_action_cancel_pay)).toString());
        setResult(RESULT_CANCELED, result);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            String name = getIntent().getStringExtra(KEY_FRAGMENT);
            // Without a class name there is nothing to host, so the activity closes at once with
            // the cancel result already set.
            if (name == null) {
                finish();
                return;
            }
            // The launching Intent's extras become the fragment's arguments, so the page reads its
            // own keys from them.
            fragment = Fragment.instantiate(this, name, getIntent().getExtras());
            fm.beginTransaction().add(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
        mFragment = (BaseDoFragment) fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 页面自己(Fragment.startActivityForResult)发起的请求已由FragmentActivity转发
        if ((requestCode >> 16) == 0 && mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode >> 16) == 0 && mFragment != null) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragment != null && mFragment.isAdded() && mFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The back press is offered to the fragment as a synthetic KEYCODE_BACK down event; if the
        // fragment returns true it is consumed, otherwise the default behaviour finishes the
        // activity.
        if (mFragment != null && mFragment.isAdded()
                && mFragment.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.onWindowFocusChanged(hasFocus);
        }
    }
}
