/*
 * Shows the first media image of one footprint in a zoomable PhotoView. It reads the footprint
 * parcel from the intent extras, binds the view with ButterKnife and loads the image URL with
 * Glide.
 */
package com.valneto.lanbufflite.student;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse;
import com.github.chrisbanes.photoview.PhotoView;

public class StudentDetailFootPrintsImgDetailActivity extends BaseActivity {

    @BindView(R.id.photo_foot_prints_img_detail)
    PhotoView photoImgDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The caller must put a footprint under this key, because it is used without a null check.
        GetFootPrintsByPageResponse.FootPrintsBean footPrintsBean = bundle.getParcelable("extra_key_foot_print");
        setContentView(R.layout.activity_student_detail_foot_prints_img_detail);
        // Binding must follow setContentView so that the PhotoView exists.
        ButterKnife.bind(this);
        // Only the first media entry is shown, so the footprint needs at least one.
        GlideApp.with(this).load(footPrintsBean.getMedias().get(0).getMediaUrl()).into(photoImgDetail);
    }

}
