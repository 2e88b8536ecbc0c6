/*
 * Bottom-sheet style pick list. newInstance packs a title and item list into the arguments;
 * onAttach reads them back and takes the host Activity as the listener; onCreateView docks the
 * window to the bottom and fills the RecyclerView. A tap on an item records it and dismisses the
 * fragment, and onDismiss then passes the recorded item to the host. Any other dismissal, such as
 * back or a touch outside, passes null, so the host must treat null as "nothing chosen".
 */
package com.valneto.lanbufflite.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.dialog.adapter.BottomInDialogFragmentAdapter;
import com.valneto.lanbufflite.dialog.bean.BottomInDialogFragmentBean;
import com.valneto.lanbufflite.dialog.holder.OnBottomInDialogFragmentItemActionListener;

import java.util.ArrayList;

public class BottomInDialogFragment extends DialogFragment {

    TextView tvTitle;
    RecyclerView recycler;

    private String mTitle;
    private ArrayList<BottomInDialogFragmentBean> mData;
    /**
     * Remains null until an item is tapped; whatever it holds at dismissal is what the host
     * receives.
     */
    private BottomInDialogFragmentBean mSelectedData;

    private OnBottomInDialogFragmentActionListener mListener;
    private BottomInDialogFragmentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_bottom_in, container, false);

        //获取当前Activity所在的窗体
        DisplayMetrics dm1 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm1);
        // 设置宽度
        Window dialogWindow = getDialog().getWindow();
        // A transparent background together with zero decor padding lets the layout's own
        // background reach the screen edges.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        // Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a
        // full-width panel sized to its list.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity= Gravity.BOTTOM;
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        tvTitle=view.findViewById(R.id.tv_bottom_in_dialog_fragment_title);
        recycler=view.findViewById(R.id.recycler_bottom_in_dialog_fragment);

        tvTitle.setText(mTitle);

        // 数据适配
        adapter = new BottomInDialogFragmentAdapter(new OnBottomInDialogFragmentItemActionListener() {
            @Override
            public void onFragmentItemClick(BottomInDialogFragmentBean item) {
                mSelectedData = item;
                dismiss();
            }
        });

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);

        // mData was read from the arguments in onAttach, which runs before onCreateView, so the
        // list is already available here.
        adapter.setData(mData);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The listener is notified before the superclass finishes dismissing; it may receive null, as
     * explained above.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        mListener.onBottomInDialogFragmentDismiss(mSelectedData);
        super.onDismiss(dialog);
    }

    /**
     * The keys "title" and "itemDataList" must match the ones onAttach reads;
     * BottomInDialogFragmentBean has to be Parcelable to fit in the Bundle.
     */
    public static BottomInDialogFragment newInstance(String mTitle, ArrayList<BottomInDialogFragmentBean> itemData) {

        Bundle args = new Bundle();
        args.putString("title", mTitle);
        args.putParcelableArrayList("itemDataList", itemData);
        BottomInDialogFragment fragment = new BottomInDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The hosting Context must implement OnBottomInDialogFragmentActionListener, or a
     * ClassCastException naming the host is thrown. The arguments are also read here, so the
     * fragment must be built through newInstance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnBottomInDialogFragmentActionListener) context;
            mTitle = getArguments().getString("title");
            mData = getArguments().getParcelableArrayList("itemDataList");
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnBottomInDialogFragmentActionListener");
        }
    }

    public interface OnBottomInDialogFragmentActionListener {
        void onBottomInDialogFragmentDismiss(BottomInDialogFragmentBean item);
    }

}
