package com.valneto.lanbufflite;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide generate GlideApp in this package.
 */
@GlideModule
public final class LanbuffGlideModule extends AppGlideModule {
}
