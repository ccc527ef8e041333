/*
 * Loads images into ImageViews through the xUtils image loader, and converts images between
 * Bitmap, Drawable, byte-array and stream forms. All three LoadImage overloads build their options
 * with getImageOptions and report results through an OnLoadListener or by setting the view
 * directly. On error, the two overloads that take a listener show the ic_add_photo placeholder
 * before notifying the listener. scaleBitmap does its work on a new thread and passes the result
 * to an OnScaleCompleteListener.
 */
package com.fenranex.jnqd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ImageView;

import com.fenranex.jnqd.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片加载工具类
 */
public class BitmapHelp {

    /**
     * Declared for caching options, but every getter here builds a fresh ImageOptions instead of
     * reading this field.
     */
    private static ImageOptions imageOptions;

    private BitmapHelp(){

    }

    /**
     * Uses bind, so the loader puts the image into the view itself; the listener is only told of
     * the outcome and always gets a CENTER_CROP result.
     */
    public static void LoadImage(final ImageView imageView, String url, final OnLoadListener loadListener){
        x.image().bind(imageView, url, getImageOptions(ImageView.ScaleType.CENTER_CROP), new Callback.CacheCallback<Drawable>() {
            private static final String TAG = "LoadImage";
            @Override
            public boolean onCache(Drawable result) {
                return false;
            }

            @Override
            public void onSuccess(Drawable result) {
                if (loadListener!=null){
                    loadListener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, ex.toString());
                // On failure the view shows the add-photo placeholder before the listener's
                // onError runs.
                imageView.setImageResource(R.mipmap.ic_add_photo);
                if (loadListener!=null){
                    loadListener.onError();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Uses loadDrawable, so the result is assigned to the view here. A failure is only logged and
     * leaves the view's current image in place.
     */
    public static void LoadImage(final ImageView imageView, String url, @NonNull ImageView.ScaleType scaleType){

        x.image().loadDrawable(url, getImageOptions(scaleType), new Callback.CommonCallback<Drawable>() {
            private static final String TAG = "LoadImage";
            @Override
            public void onSuccess(Drawable result) {
                imageView.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Combines the two overloads above: it sets the drawable itself with the caller's scale type,
     * shows the placeholder on error, and notifies the optional listener in both cases.
     */
    public static void LoadImage(final ImageView imageView, String url, @NonNull ImageView.ScaleType scaleType, final OnLoadListener loadListener){
        x.image().loadDrawable(url, getImageOptions(scaleType), new Callback.CacheCallback<Drawable>() {
            private static final String TAG = "LoadImage";
            @Override
            public boolean onCache(Drawable result) {
                return false;
            }

            @Override
            public void onSuccess(Drawable result) {
                imageView.setImageDrawable(result);
                if (loadListener!=null){
                    loadListener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, ex.toString());
                imageView.setImageResource(R.mipmap.ic_add_photo);
                if (loadListener!=null){
                    loadListener.onError();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * GIFs are not ignored, and the placeholder uses the same scale type as the loaded image.
     */
    public static ImageOptions getImageOptions(ImageView.ScaleType scaleType){
        return new ImageOptions.Builder()
                .setImageScaleType(scaleType)
                .setIgnoreGif(false)
                .setPlaceholderScaleType(scaleType)
                .setAutoRotate(true)
                .setFadeIn(true)
                .build();
    }

    /**
     * Adds rounded corners of the given radius. Since setIgnoreGif is not called, GIF handling is
     * left at the library default.
     */
    public static ImageOptions getImageOptions(ImageView.ScaleType scaleType,int radius){
        return new ImageOptions.Builder()
                .setImageScaleType(scaleType)
                .setPlaceholderScaleType(scaleType)
                .setAutoRotate(true)
                .setFadeIn(true)
                .setRadius(radius)
                .build();
    }

    /**
     * Square, cropped output in RGB_565, which uses 2 bytes per pixel and drops alpha, so a
     * 100×100 image takes 20,000 bytes.
     */
    public static ImageOptions getShareImageOptions(){
        return new ImageOptions.Builder()
                .setSquare(true)
                .setCrop(true)
                .setConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Decodes the whole raw resource at full size in RGB_565; no sample size is set.
     */
    public static Bitmap decodeSampledBitmapFromResource(Context context, int resId) {
        Options opt = new Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // The stream is closed even when decoding throws, and a failure to close is ignored.
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 把Bitmap对象转成二进制数组
     *
     * @param bmp        要转化的Bitmap对象
     * @param needRecycled 是否需要释放
     * @return Bitmap转化成的二进制数组
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycled) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written every byte to the stream. A recycled
        // bitmap must not be drawn or used by the caller afterwards.
        if (needRecycled) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        return result;
    }

    /**
     * 把Drawable对象转Bitmap格式
     *
     * @param drawable 传入的Drawable
     * @return 返回的Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Both sizes must be positive. A drawable with no intrinsic size reports -1, which makes
        // createBitmap throw.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A translucent or transparent drawable gets ARGB_8888 to keep alpha, while an opaque one
        // gets RGB_565 at half the memory.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                        : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // This resets the caller's drawable bounds to the bitmap size as a side effect.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reads the stream one byte at a time until -1 and returns every byte read. On any exception
     * it returns null and drops partial data. The caller's stream is not closed here.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bytestreams = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                bytestreams.write(ch);
            }
            byte imgdata[] = bytestreams.toByteArray();
            bytestreams.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface OnLoadListener{
        void onSuccess(Drawable drawable);
        void onError();
    }

    /**
     * Starts a new thread for each call, and the listener runs on that thread, so any UI update
     * must be posted back to the main thread.
     */
    public static void scaleBitmap(final Bitmap bitmap,final int width, final int height, final OnScaleCompleteListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                AreaAveragingScale scale = new AreaAveragingScale(bitmap);
                Bitmap scaledBitmap = scale.getScaledBitmap(width, height);
                if (listener!=null){
                    listener.onComplete(scaledBitmap);
                }
            }
        }).start();
    }


    public interface OnScaleCompleteListener{
        void onComplete(Bitmap bitmap);
    }

    /**
     * Reports either the raw bytes or an error message.
     */
    public interface OnHtmlResult{
        void onSuccess(byte[] bytes);
        void onError(String msg);
    }
}
