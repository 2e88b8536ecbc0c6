/*
 * Adapts Glide to the Matisse ImageEngine interface, so the Matisse picker loads its thumbnails
 * and full images through the app's generated GlideApp. Thumbnails are square, centre-cropped
 * bitmaps, while full images keep their aspect ratio and are loaded at high priority.
 */
package com.valneto.lanbufflite.clientmanagement.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.valneto.lanbufflite.GlideApp;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    public GlideEngine() {
    }

    /**
     * Forces a resize-by-resize square bitmap and centre-crops it, so grid cells stay uniform
     * whatever the source dimensions.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    /**
     * asBitmap() here means a GIF thumbnail shows a single still frame rather than animating in
     * the grid.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    /**
     * fitCenter scales the whole image inside resizeX by resizeY without cropping, and HIGH
     * priority puts this request ahead of the many thumbnail loads.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    /**
     * asGif() keeps the animation, which is what supportAnimatedGif() returning true announces to
     * Matisse.
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        GlideApp.with(context)
                .asGif()
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
