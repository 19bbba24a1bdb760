// Stand-in for XDroidMvp's KnifeKit (library not served): ButterKnife binding of screens and view holders.
package cn.droidlover.xdroidmvp.kit;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class KnifeKit {

    public static Unbinder bind(Activity target) {
        return ButterKnife.bind(target);
    }

    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }
}
