// Stand-in for android-pickers' LineConfig (library not served): colour and width ratio of the wheel's divider lines.
package cn.addapp.pickers.common;

public class LineConfig {
    private int color = 0xFF83cde6;
    private float ratio = 0f;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** Part of the column width left blank by the line, 0 (full width) to 1. */
    public void setRatio(float ratio) {
        this.ratio = Math.max(0f, Math.min(1f, ratio));
    }

    public float getRatio() {
        return ratio;
    }
}
