/*
 * Bottom-anchored dialog that lists the course cards passed in and reports the one the user picks.
 * Cards come in through the arguments and go to CardSelectAdapter. The adapter's item click
 * records the chosen card. Commit sends that card to the listener given by setListener, or shows a
 * toast if no card was picked. On dismiss, every card's checked flag is cleared.
 */
package com.valneto.lanbufflite.attendance;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.adapter.CardSelectAdapter;
import com.valneto.lanbufflite.attendance.bean.CardInfo;
import com.valneto.lanbufflite.utils.ToastUtils;

import java.util.ArrayList;

public class CardSelectFragment extends DialogFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.rv_cards)
    RecyclerView mRvCards;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    private static final String ARG_CARDS = "ARG_CARDS";
    private ArrayList<CardInfo> mCardInfos;
    private CardSelectAdapter mAdapter;
    private OnCardCheckedListener mListener;
    /**
     * Last card clicked in the adapter; null until the first click, and onDismiss does not reset
     * it.
     */
    private CardInfo mCheckedCard;

    public CardSelectFragment() {
        // Required empty public constructor
    }

    /**
     * The list is stored as a Serializable, so every CardInfo in it must be Serializable when the
     * Bundle is written.
     */
    public static CardSelectFragment newInstance(ArrayList<CardInfo> cards) {
        CardSelectFragment fragment = new CardSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CARDS, cards);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCardInfos stays null, and onDismiss iterates it, so instances should
        // come from newInstance.
        if (getArguments() != null) {
            mCardInfos = (ArrayList<CardInfo>) getArguments().getSerializable(ARG_CARDS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除卡片区域上方的横条
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_card_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        // initView must run first, because initEvent attaches its click listener to the adapter
        // that initView creates.
        initView();
        initEvent();
        return view;
    }

    private void initEvent() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAdapter.setListener(new CardSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CardInfo card) {
                mCheckedCard = card;

            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, commit does nothing. Commit never dismisses the dialog
                // itself, so closing it after a choice is left to the listener.
                if (mListener != null) {
                    if(mCheckedCard==null){
                        ToastUtils.shortToast("请选择课程卡进行打卡操作").show();
                        return;
                    }
                    mListener.onChecked(mCheckedCard);
                }
            }
        });
    }

    private void initView() {
        mAdapter = new CardSelectAdapter(getContext());
        mAdapter.setCards(mCardInfos);
        mRvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvCards.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window setup happens here because the dialog window exists by now. Clearing decor
        // padding, full width, wrap height, bottom gravity and a transparent background make the
        // content span the bottom edge.
        Window window = getDialog().getWindow();
        // 设置DecorView的padding为0
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;// 设置dialog 在布局中的位置
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置dialog的宽度铺满
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so they are not used after the view is gone.
        unbinder.unbind();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resets every card's checked flag so the list carries no selection the next time it is
        // shown.
        for (int i = 0; i < mCardInfos.size(); i++) {
            mCardInfos.get(i).setChecked(false);
        }
        super.onDismiss(dialog);
    }

    public interface OnCardCheckedListener {
        void onChecked(CardInfo cardInfo);
    }

    public void setListener(OnCardCheckedListener mListener) {
        this.mListener = mListener;
    }
}
