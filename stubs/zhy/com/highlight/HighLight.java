// Stand-in for the HighLight guide library (not served): only the MarginInfo holder the position callbacks fill.
package zhy.com.highlight;

public class HighLight {

    /** Where the tip view goes, relative to the highlighted view. */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }
}
