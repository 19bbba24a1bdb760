// Stand-in for XDroidMvp's ILoader (library not served): the image loader calls and their options.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    /**
     * cache false reloads the image every time, for files rewritten under the same path.
     */
    void loadNet(ImageView target, String url, Options options, boolean cache);

    void loadAssets(ImageView target, String assetName, Options options);

    class Options {
        public static final int RES_NONE = -1;

        public int loadingResId = RES_NONE;
        public int loadErrorResId = RES_NONE;
        public ImageView.ScaleType scaleType = null;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public static Options defaultOptions() {
            return new Options(RES_NONE, RES_NONE);
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
