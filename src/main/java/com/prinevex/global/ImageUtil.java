/*
 * Each display call first goes through getLoader, which sets up the shared ImageLoader singleton
 * and both option sets on first use. It then passes the URI from getUri to the loader. Plain and
 * round displays share memory and disk caching and the empty-URI placeholder; the round set adds a
 * circle crop.
 */
package com.prinevex.global;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.prinevex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Shows images from http URLs, file paths and "drawable://id" URIs through Universal Image Loader.
 */
public class ImageUtil {

    private static DisplayImageOptions mOptions = null;
    private static DisplayImageOptions mRoundOptions = null;

    /**
     * The receiver getLoader(...) is evaluated before the mOptions argument, so the display
     * methods read the options only after they are built.
     */
    private static ImageLoader getLoader(ImageView imgView) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imgView.getContext().getApplicationContext()));
            mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.default_image).build();
            // cloneFrom copies the caching and placeholder settings, so only the post-processor
            // differs.
            mRoundOptions = new DisplayImageOptions.Builder().cloneFrom(mOptions).postProcessor(new BitmapProcessor() {
                // Crops the image to a circle
                @Override
                public Bitmap process(Bitmap bitmap) {
                    int nSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    Bitmap round = Bitmap.createBitmap(nSize, nSize, Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // CLAMP draws the bitmap from its top-left corner, so a 200x100 image gives
                    // nSize 100 and a circle cut from its left 100x100 square.
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    new Canvas(round).drawCircle(nSize / 2f, nSize / 2f, nSize / 2f, paint);
                    return round;
                }
            }).build();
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
