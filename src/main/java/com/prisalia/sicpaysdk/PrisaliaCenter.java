/*
 * Starts the payment flow: each overload puts the request JSON into KEY_DATA and launches
 * PrisaliaCashierHomeFragment inside PrisaliaActivity for a result under PRISALIA_REQUST_PAY. The
 * first overload always hides the title bar and uses the built-in receive title. The second shows
 * the bar only when the given title is non-empty.
 */
package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.prisalia.R;
import com.prisalia.base.PrisaliaActivity;

import org.json.JSONObject;

public class PrisaliaCenter {

    /**
     * 65281 is 0xFF01; the cashier's result screen uses this value plus one, 65282, as its own
     * request code.
     */
    public final static int PRISALIA_REQUST_PAY = 65281;

    public static void startPrisalia(@NonNull Activity activity, @NonNull JSONObject params){
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA",params.toString());
        bundle.putBoolean("KEY_SHOW_TITLE",false);
        bundle.putString("KEY_TITLE",activity.getString(R.string.prisalia_cashier_title_receive));
        activity.startActivityForResult(PrisaliaActivity.intentForFragment(activity,PrisaliaCashierHomeFragment.class).putExtras(bundle),PRISALIA_REQUST_PAY);
    }

    public static void startPrisalia(@NonNull Activity activity, @NonNull JSONObject params, String title){
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA",params.toString());
        // A null or empty title hides the title bar instead of showing a blank one.
        bundle.putBoolean("KEY_SHOW_TITLE",!TextUtils.isEmpty(title));
        bundle.putString("KEY_TITLE",title);
        activity.startActivityForResult(PrisaliaActivity.intentForFragment(activity,PrisaliaCashierHomeFragment.class).putExtras(bundle),PRISALIA_REQUST_PAY);
    }

}
