// Stand-in for the Matisse library (com.zhihu.matisse), written for this app.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The picker's options. forResult opens the system's content picker for the chosen types and,
 * with capture on, offers the camera in the same chooser.
 * Theme, countable, grid size, orientation, thumbnail scale, filters and image engine belong to
 * a picker screen of its own; the system picker has none, so they are only kept.
 */
public final class SelectionCreator {

    private static final String TAG = "Matisse";

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mThemeId;
    private boolean mCountable;
    private int mMaxSelectable = 1;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private final List<Filter> mFilters = new ArrayList<>();
    private int mGridExpectedSize;
    private int mOrientation;
    private float mThumbnailScale = 0.5f;
    private ImageEngine mImageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator theme(int themeId) {
        mThemeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }
        mFilters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        mGridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /** Opens the picker; the result arrives in the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(allImages() ? "image/*" : "*/*");
        if (mMimeTypes != null && !mMimeTypes.isEmpty()) {
            String[] types = new String[mMimeTypes.size()];
            int i = 0;
            for (MimeType type : mMimeTypes) {
                types[i++] = type.toString();
            }
            pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        // Only single or multiple selection is passed on. The system picker is not told the limit,
        // so unlike the library, more than mMaxSelectable images can come back.
        if (mMaxSelectable > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        Matisse.setCapture(null, null);
        Intent intent = pick;
        if (mCapture) {
            if (mCaptureStrategy == null) {
                throw new IllegalStateException("captureStrategy is needed when capture is enabled");
            }
            Intent camera = captureIntent(activity);
            if (camera != null) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no picker app", e);
        }
    }

    private boolean allImages() {
        if (mMimeTypes == null || mMimeTypes.isEmpty()) {
            return false;
        }
        for (MimeType type : mMimeTypes) {
            if (!type.toString().startsWith("image/")) {
                return false;
            }
        }
        return true;
    }

    /** A camera intent writing to a new file shared through the FileProvider, or null. */
    private Intent captureIntent(Activity activity) {
        File file = createPhotoFile(activity);
        if (file == null) {
            return null;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, mCaptureStrategy.authority, file);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "the FileProvider " + mCaptureStrategy.authority + " does not share " + file, e);
            file.delete();
            return null;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        int grant = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        camera.addFlags(grant);
        // Older platforms do not pass the flags on for EXTRA_OUTPUT: grant the camera apps directly.
        List<ResolveInfo> cameras = activity.getPackageManager()
                .queryIntentActivities(camera, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : cameras) {
            activity.grantUriPermission(info.activityInfo.packageName, uri, grant);
        }
        Matisse.setCapture(uri, file);
        return camera;
    }

    private File createPhotoFile(Activity activity) {
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        List<File> dirs = new ArrayList<>();
        if (mCaptureStrategy.isPublic) {
            dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        }
        // The library uses only the public folder when isPublic is set. Here the app's own
        // Pictures folder is tried next whenever the first one cannot be used.
        dirs.add(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        for (File dir : dirs) {
            if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
                continue;
            }
            File file = new File(dir, name);
            int n = 1;
            while (file.exists()) {
                file = new File(dir, name.replace(".jpg", "_" + n++ + ".jpg"));
            }
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot create " + file, e);
            }
        }
        return null;
    }
}
