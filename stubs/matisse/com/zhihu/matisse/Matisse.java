// Stand-in for the Matisse library (com.zhihu.matisse), written for this app.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry point: Matisse.from(activity).choose(types)...forResult(code) opens the picker, and
 * obtainResult(data) reads the chosen images in onActivityResult.
 */
public final class Matisse {

    /** The photo file offered to the camera by the last picker opened, and its Uri. */
    private static Uri sCaptureUri;
    private static File sCaptureFile;

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity;
    }

    static synchronized void setCapture(Uri uri, File file) {
        sCaptureUri = uri;
        sCaptureFile = file;
    }

    /**
     * The chosen images: the Uris the picker returned or, when it returned none (the camera was
     * used), the Uri of the photo the camera wrote.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data != null) {
            if (data.getData() != null) {
                result.add(data.getData());
            } else if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        result.add(uri);
                    }
                }
            }
        }
        synchronized (Matisse.class) {
            if (result.isEmpty()) {
                if (sCaptureUri != null) {
                    result.add(sCaptureUri);
                }
            } else if (sCaptureFile != null && !result.contains(sCaptureUri)
                    && sCaptureFile.exists() && sCaptureFile.length() == 0) {
                // A picture was picked, so the empty file made for the camera is not needed.
                sCaptureFile.delete();
            }
        }
        return result;
    }
}
