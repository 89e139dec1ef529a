/*
 * Loads an image from a URL into an ImageView with Glide, fading it in.
 */
package com.brabevel;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 图片加载
 */
public class ImageLoader {


    /**
     * A null imageView throws IllegalArgumentException before Glide runs; the white color resource
     * serves as both placeholder and error image.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        //通过Glide开源图片加载库将图片设置到imageView中
        Glide.with(context).load(url).placeholder(MappingDerUtil.getResource(context, "color", "white"))
                .error(MappingDerUtil.getResource(context, "color", "white"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

    }


}
