/*
 * Turns the moment's file path into a content URI, opens the system share chooser for it, and
 * closes at once.
 */
package com.valneto.lanbufflite.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.videoRecord.db.Moment;

import java.io.File;

/**
 * Shares a recorded moment (a picture or a clip, extra "moment") through the system's share
 * sheet, then closes.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Moment moment = getIntent().getParcelableExtra("moment");
        // The authority must match a FileProvider declared for this app, or getUriForFile throws
        // IllegalArgumentException. A missing "moment" extra makes moment null and fails here.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(moment.getPath()));
        Intent send = new Intent(Intent.ACTION_SEND);
        // Only the picture type is sent as an image; every other type is offered as video.
        send.setType(moment.getType() == Moment.MOMENT_TYPE_PICTURE ? "image/*" : "video/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app that is picked read the content URI without holding storage permission
        // itself.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "分享"));
        // Finishes right after starting the chooser, so this screen never shows and doesn't stay
        // on the back stack.
        finish();
    }
}
