// Stand-in for XDroidMvp's Router (library not served): builds an Intent with extras and starts the activity.
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class Router {
    private final Activity from;
    private Class<?> to;
    private final Bundle data = new Bundle();
    private int requestCode = -1;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity context) {
        return new Router(context);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router data(Bundle data) {
        if (data != null) {
            this.data.putAll(data);
        }
        return this;
    }

    public Router putString(String key, String value) {
        data.putString(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        data.putSerializable(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Starts the target; for a result when a request code was given.
     */
    public void launch() {
        Intent intent = new Intent(from, to);
        intent.putExtras(data);
        if (requestCode < 0) {
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, requestCode);
        }
    }

    public static void pop(Activity activity) {
        activity.finish();
    }
}
