/*
 * Shows one picture zoomable in a PhotoView. newInstance packs the path and a position into the
 * fragment's arguments, onCreate reads the path back into mUrl, and onCreateView binds the layout
 * with ButterKnife and has Glide load mUrl into the bound view. onDestroyView releases the binding
 * that onCreateView made, so the two must run in that order.
 */
package com.valneto.lanbufflite.videocut;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.valneto.lanbufflite.R;

/**
 * One page of the picture viewer: the picture at the given path, zoomable.
 */
public class PictureDisplayFragment extends Fragment {
    private static final String ARG_URL = "ARG_URL";
    private static final String ARG_POSITION = "ARG_POSITION";

    @BindView(R.id.iv_photo)
    PhotoView mIvPhoto;
    Unbinder unbinder;

    private String mUrl;

    public static PictureDisplayFragment newInstance(String url, int position) {
        PictureDisplayFragment fragment = new PictureDisplayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without arguments, rather than through newInstance, keeps mUrl null,
        // and Glide is then handed null as the source.
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_display, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request ends with
        // the fragment and not with the activity.
        Glide.with(this).load(mUrl).into(mIvPhoto);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so this depends on the view having been created;
        // unbinding clears mIvPhoto.
        unbinder.unbind();
    }
}
