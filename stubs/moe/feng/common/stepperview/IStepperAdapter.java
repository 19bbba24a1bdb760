// Stand-in for MaterialStepperView's IStepperAdapter (library not served): the steps shown by VerticalStepperView.
package moe.feng.common.stepperview;

import android.content.Context;
import android.view.View;

public interface IStepperAdapter {
    CharSequence getTitle(int index);

    CharSequence getSummary(int index);

    int size();

    /** The content shown under the current step; parent is only for inflating. */
    View onCreateCustomView(int index, Context context, VerticalStepperItemView parent);

    void onShow(int index);

    void onHide(int index);
}
