/*
 * Shows a bottom-sheet dialog with a draggable ruler for choosing a height in cm or a weight in
 * kg. newInstance stores the type and a starting value in the arguments. onCreate turns them into
 * a default value and a unit, onCreateView styles the window and fills the header, and
 * onActivityCreated configures the ruler and tracks dragging. The chosen value reaches the host
 * only through its RulerDialogActionListener, when the exit text is tapped.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.RulerDialogActionListener;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.RulerCallback;
import yanzhikai.ruler.Utils.RulerStringUtil;

public class RulerDialogFragment extends DialogFragment {
    public static final int TypeHeight = 1;
    public static final int TypeWeight = 2;

    /**
     * The host activity, cast in onAttach. It receives the final type and value.
     */
    private RulerDialogActionListener mListener;

    /**
     * 身高/体重 见TypeHeight,TypeWeight
     */
    private int type;

    /**
     * 如果有已经编辑好的身高/体重
     */
    private int editedText;

    private TextView tvRulerExit;
    BooheeRuler rulerView;
    TextView rulerHead;
    private TextView tvRulerHeadUnit;

    String strUnit = "kg";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (RulerDialogActionListener) context;
        } catch (Exception e) {
            throw new ClassCastException(context.toString() +
                    " must implement RulerDialogActionListener");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 0);
        editedText = getArguments().getInt("editedText", 0);
        // Zero means no value was passed: height then starts at 140 and weight at 70. Any other
        // type keeps 0.
        if (editedText == 0) {
            switch (type) {
                case TypeHeight:
                    editedText = 140;
                    break;
                case TypeWeight:
                    editedText = 70;
                    break;
            }
        }
        // The unit follows the type, and an unrecognised type keeps the field's initial "kg".
        switch (type) {
            case TypeHeight:
                strUnit = "cm";
                break;
            case TypeWeight:
                strUnit = "kg";
                break;
        }
    }

    /**
     * @param type        未传递时为0
     * @param editedText 未传递时为0
     * @return 标尺弹框
     */
    public static RulerDialogFragment newInstance(int type, int editedText) {
        // Pass TypeHeight or TypeWeight. An editedText of 0 tells onCreate to use that type's
        // default.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("editedText", editedText);
        RulerDialogFragment alertFragment = new RulerDialogFragment();
        alertFragment.setArguments(args);
        return alertFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ruler, container, false);
        Window window = getDialog().getWindow();
        // Zero decor padding, a transparent background, full width and bottom gravity make the
        // dialog sit flush along the bottom edge. The changes to wl take effect only when passed
        // to setAttributes.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置重力
        wl.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置宽度为屏宽
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗口动画
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.dialog_bottom_anim_style);
        rulerHead = (TextView) view.findViewById(R.id.tv_dialog_edit_ruler_head);
        rulerView = (BooheeRuler) view.findViewById(R.id.ruler_dialog_edit_ruler);
        tvRulerHeadUnit = (TextView) view.findViewById(R.id.tv_dialog_edit_ruler_unit);
        tvRulerExit = (TextView) view.findViewById(R.id.tv_dialog_edit_ruler_exit);
        // Tapping exit is the only path that reports a value. Closing the dialog any other way
        // does not notify the listener.
        tvRulerExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回接口，返回值
                mListener.onRulerDialogDismiss(type, editedText);
                dismiss();
            }
        });
        rulerHead.setText(editedText + "");
        tvRulerHeadUnit.setText(strUnit);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ruler starts at editedText, for example 140 for a new height entry, and spans 0 to
        // 260 with factor 1.
        rulerView.setCurrentScale(editedText);
        rulerView.setMinScale(0);
        rulerView.setMaxScale(260);
        rulerView.refreshRuler();
        rulerView.setFactor(1);
        rulerView.setCallback(new RulerCallback() {
            @Override
            public void onScaleChanging(float currentScale) {
                //拖动尺子改变数值时，回调
                rulerHead.setText(RulerStringUtil
                        .resultValueOf(currentScale, rulerView.getFactor()));
                // The shown text is parsed back to an int, so editedText holds the last value
                // displayed, and that is the value the exit button reports.
                editedText = Integer.parseInt(RulerStringUtil
                        .resultValueOf(currentScale, rulerView.getFactor()));
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
