/*
 * Glide helper whose single method loads a URL with RequestOptions that skip the memory cache and
 * disable disk caching, so the image is neither served from nor written to either cache.
 */
package com.fenranex.jnqd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageTools {

    /** 不经缓存加载图片（如图形验证码，每次都取新图） */
    public static void showImageByGlide(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }
}
