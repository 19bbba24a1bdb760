// Stand-in for MaterialStepperView's VerticalStepperItemView (library not served): one step — number, title, summary, content.
package moe.feng.common.stepperview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerticalStepperItemView extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_SELECTED = 1;
    static final int STATE_DONE = 2;

    private static final int COLOR_ACTIVE = 0xFF3e94f1;
    private static final int COLOR_NORMAL = 0xFFbdbdbd;
    private static final int COLOR_ERROR = 0xFFf44336;

    private final TextView pointView;
    private final View lineView;
    private final TextView titleView;
    private final TextView summaryView;
    private final LinearLayout customContainer;
    private final GradientDrawable pointBackground = new GradientDrawable();

    public VerticalStepperItemView(Context context) {
        this(context, null);
    }

    public VerticalStepperItemView(Context context, AttributeSet attrs) {
        // The attribute set goes only to LinearLayout, so none of the library's own step
        // attributes such as title, summary or state are read, and a step declared in XML stays
        // blank until bind is called.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = dp(8);
        setPadding(dp(16), 0, dp(16), 0);

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        left.setGravity(Gravity.CENTER_HORIZONTAL);
        pointView = new TextView(context);
        pointView.setGravity(Gravity.CENTER);
        pointView.setTextColor(0xFFFFFFFF);
        pointView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        pointBackground.setShape(GradientDrawable.OVAL);
        pointView.setBackground(pointBackground);
        left.addView(pointView, new LayoutParams(dp(24), dp(24)));
        lineView = new View(context);
        lineView.setBackgroundColor(COLOR_NORMAL);
        LayoutParams lineLp = new LayoutParams(dp(1), 0, 1);
        lineLp.topMargin = pad / 2;
        left.addView(lineView, lineLp);
        addView(left, new LayoutParams(dp(24), ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        right.setPadding(dp(12), dp(2), 0, pad * 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right.addView(titleView);
        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        summaryView.setTextColor(0xFF757575);
        summaryView.setPadding(0, pad / 2, 0, 0);
        right.addView(summaryView);
        customContainer = new LinearLayout(context);
        customContainer.setOrientation(VERTICAL);
        customContainer.setPadding(0, pad, 0, 0);
        right.addView(customContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(right, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Draws the step for its state; the error text, when set, replaces the summary. */
    void bind(int index, int state, CharSequence title, CharSequence summary, String errorText,
              boolean alwaysShowSummary, boolean isLast) {
        boolean error = !TextUtils.isEmpty(errorText);
        // The colors are fixed constants here, whereas the library lets the active, normal and
        // error colors be set on the view.
        int color = error ? COLOR_ERROR : (state == STATE_NORMAL ? COLOR_NORMAL : COLOR_ACTIVE);
        pointBackground.setColor(color);
        pointView.setText(error ? "!" : (state == STATE_DONE ? "✓" : String.valueOf(index + 1)));
        titleView.setText(title);
        titleView.setTextColor(error ? COLOR_ERROR : (state == STATE_NORMAL ? 0xFF9e9e9e : 0xFF212121));
        titleView.setTypeface(null, state == STATE_SELECTED ? Typeface.BOLD : Typeface.NORMAL);
        if (error) {
            summaryView.setText(errorText);
            summaryView.setTextColor(COLOR_ERROR);
            summaryView.setVisibility(VISIBLE);
        } else {
            summaryView.setText(summary);
            summaryView.setTextColor(0xFF757575);
            boolean show = state == STATE_DONE || (state == STATE_SELECTED && alwaysShowSummary);
            summaryView.setVisibility(show && !TextUtils.isEmpty(summary) ? VISIBLE : GONE);
        }
        // State changes apply at once by switching visibility, where the library animates the
        // content and summary in and out.
        customContainer.setVisibility(state == STATE_SELECTED && customContainer.getChildCount() > 0 ? VISIBLE : GONE);
        lineView.setVisibility(isLast ? INVISIBLE : VISIBLE);
        lineView.setBackgroundColor(state == STATE_DONE ? COLOR_ACTIVE : COLOR_NORMAL);
    }

    void setCustomView(View view) {
        customContainer.removeAllViews();
        if (view != null) {
            customContainer.addView(view);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
