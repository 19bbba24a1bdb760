// Stand-in for MaterialStepperView's VerticalStepperView (library not served): the adapter's steps in a column, current one open.
package moe.feng.common.stepperview;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class VerticalStepperView extends FrameLayout {
    private final LinearLayout stepsLayout;
    private final List<VerticalStepperItemView> items = new ArrayList<>();
    private final SparseArray<String> errorTexts = new SparseArray<>();
    private IStepperAdapter adapter;
    private int currentStep;
    private boolean alwaysShowSummary;
    private boolean animationEnabled = true;

    public VerticalStepperView(Context context) {
        this(context, null);
    }

    public VerticalStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stepsLayout = new LinearLayout(context);
        stepsLayout.setOrientation(LinearLayout.VERTICAL);
        stepsLayout.setLayoutTransition(new LayoutTransition());
        addView(stepsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Builds one item per step; each step's custom view is made once, here. */
    public void setStepperAdapter(IStepperAdapter adapter) {
        this.adapter = adapter;
        stepsLayout.removeAllViews();
        items.clear();
        int size = adapter == null ? 0 : adapter.size();
        for (int i = 0; i < size; i++) {
            VerticalStepperItemView item = new VerticalStepperItemView(getContext());
            item.setCustomView(adapter.onCreateCustomView(i, getContext(), item));
            stepsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            items.add(item);
        }
        currentStep = Math.max(0, Math.min(currentStep, Math.max(0, size - 1)));
        refresh(-1);
    }

    public void setAlwaysShowSummary(boolean alwaysShowSummary) {
        this.alwaysShowSummary = alwaysShowSummary;
        refresh(currentStep);
    }

    /** Steps before it show as done; out-of-range values are clamped to the steps there are. */
    public void setCurrentStep(int currentStep) {
        int old = this.currentStep;
        this.currentStep = items.isEmpty() ? Math.max(0, currentStep) : Math.max(0, Math.min(currentStep, items.size() - 1));
        refresh(old);
    }

    public boolean nextStep() {
        if (currentStep + 1 < items.size()) {
            setCurrentStep(currentStep + 1);
            return true;
        }
        return false;
    }

    public boolean prevStep() {
        if (currentStep > 0) {
            setCurrentStep(currentStep - 1);
            return true;
        }
        return false;
    }

    /** null clears the error. */
    public void setErrorText(int index, String errorText) {
        if (errorText == null) {
            errorTexts.remove(index);
        } else {
            errorTexts.put(index, errorText);
        }
        refresh(currentStep);
    }

    public String getErrorText(int index) {
        return errorTexts.get(index);
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
        stepsLayout.setLayoutTransition(animationEnabled ? new LayoutTransition() : null);
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    private void refresh(int oldStep) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            int state = i < currentStep ? VerticalStepperItemView.STATE_DONE
                    : (i == currentStep ? VerticalStepperItemView.STATE_SELECTED : VerticalStepperItemView.STATE_NORMAL);
            items.get(i).bind(i, state, adapter.getTitle(i), adapter.getSummary(i), errorTexts.get(i),
                    alwaysShowSummary, i == items.size() - 1);
        }
        if (oldStep != currentStep && !items.isEmpty()) {
            if (oldStep >= 0 && oldStep < items.size()) {
                adapter.onHide(oldStep);
            }
            adapter.onShow(currentStep);
        }
    }
}
