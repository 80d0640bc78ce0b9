package com.prinevex.global;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows images from http URLs, file paths and "drawable://id" URIs through Universal Image Loader.
 */
public class ImageUtil {

    private static DisplayImageOptions mOptions = null;
    private static DisplayImageOptions mRoundOptions = null;

    private static ImageLoader getLoader(ImageView imgView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imgView.getContext().getApplicationContext()));
            mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            mRoundOptions = new DisplayImageOptions.Builder().cloneFrom(mOptions).displayer(new CircleBitmapDisplayer()).build();
        }
        return loader;
    }

    private static String getUri(String strUrl) {
        return strUrl != null && strUrl.startsWith("/") ? "file://" + strUrl : strUrl;
    }

    public static void displayImage(ImageView imgView, String strUrl, ImageLoadingListener listener) {
        getLoader(imgView).displayImage(getUri(strUrl), imgView, mOptions, listener);
    }

    public static void displayRoundImage(ImageView imgView, String strUrl, ImageLoadingListener listener) {
        getLoader(imgView).displayImage(getUri(strUrl), imgView, mRoundOptions, listener);
    }
}
