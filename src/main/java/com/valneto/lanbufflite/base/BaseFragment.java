package com.valneto.lanbufflite.base;

import android.content.Context;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the app's fragments: mContext and mActivity are the hosting screen.
 */
public class BaseFragment extends RxFragment {

    protected Context mContext;
    protected RxAppCompatActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (RxAppCompatActivity) context;
    }
}
