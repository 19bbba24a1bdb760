// Stand-in for XDroidMvp's GlideLoader (library not served): loads urls, files and assets into ImageViews with Glide 3.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        loadNet(target, url, options, true);
    }

    @Override
    public void loadNet(ImageView target, String url, Options options, boolean cache) {
        load(target, url, options, cache);
    }

    @Override
    public void loadAssets(ImageView target, String assetName, Options options) {
        load(target, "file:///android_asset/" + assetName, options, true);
    }

    private void load(ImageView target, String model, Options options, boolean cache) {
        if (options == null) {
            options = Options.defaultOptions();
        }
        if (options.scaleType != null) {
            target.setScaleType(options.scaleType);
        }
        DrawableRequestBuilder<String> request = Glide.with(target.getContext()).load(model);
        if (options.loadingResId != Options.RES_NONE) {
            request = request.placeholder(options.loadingResId);
        }
        if (options.loadErrorResId != Options.RES_NONE) {
            request = request.error(options.loadErrorResId);
        }
        if (!cache) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        request.into(target);
    }
}
