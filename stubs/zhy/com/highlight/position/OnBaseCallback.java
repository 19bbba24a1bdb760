// Stand-in for the HighLight library's OnBaseCallback (not served): subclasses place the tip around a view's rect.
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class OnBaseCallback {

    public OnBaseCallback() {
    }

    /**
     * @param rightMargin  distance from the view's right edge to the parent's right edge
     * @param bottomMargin distance from the view's bottom edge to the parent's bottom edge
     * @param rectF        the highlighted view's bounds in the parent
     * @param marginInfo   filled with the tip's margins
     */
    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);
}
