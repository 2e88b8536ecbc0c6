/*
 * Asks for a custom warning threshold and passes the typed digits back through a listener.
 * newInstance stores the type in the arguments; onCreateView reads it to pick the title and wires
 * both buttons. onStart sizes the window, and onCancel reports a dismissal made by back or by an
 * outside touch. The dialog never closes itself, so the listener decides what happens after each
 * callback.
 */
package com.valneto.lanbufflite.studentManager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.ToastUtils;

/**
 * Dialog for a custom warning threshold: remaining days (type 1) or remaining lessons (type 2).
 * Confirm hands back the digits typed.
 */
public class EnterSearchCountDialogFragment extends DialogFragment {

    /**
     * The listener must be set before either button is tapped, because the click handlers call it
     * without a null check; only onCancel checks for null.
     */
    private OnEnterSearchCountDialogFragmentActionListener mListener;
    /**
     * 搜索类型    1 日期   2 课次
     */
    private int type;

    public static EnterSearchCountDialogFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        EnterSearchCountDialogFragment fragment = new EnterSearchCountDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnEnterSearchCountListener(OnEnterSearchCountDialogFragmentActionListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is set in onStart because the dialog window exists by then; on a screen 1080
        // px wide this gives 810 px.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        View rootView = inflater.inflate(R.layout.dialog_enter_search_count, container, false);

        TextView title = (TextView) rootView.findViewById(R.id.tv_enter_search_count_title);
        title.setText(type == 1 ? "请输入剩余天数" : "请输入剩余课次");
        final EditText etCount = (EditText) rootView.findViewById(R.id.et_enter_search_count);

        rootView.findViewById(R.id.tv_enter_search_count_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open; the listener is expected to dismiss it.
                mListener.onEnterSearchCountClickCancel();
            }
        });
        rootView.findViewById(R.id.tv_enter_search_count_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = etCount.getText().toString().trim();
                // The caller parses the value as an int, so only digits go back.
                if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count)) {
                    ToastUtils.makeText(getActivity(), "请输入正确的数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                mListener.onEnterSearchCountClickConfirm(count);
            }
        });
        return rootView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs for the back key or an outside touch, not for the two buttons, which call their own
        // callbacks instead.
        if (mListener != null) {
            mListener.onEnterSearchCountDismiss();
        }
    }

    public interface OnEnterSearchCountDialogFragmentActionListener {

        void onEnterSearchCountClickCancel();

        void onEnterSearchCountClickConfirm(String searchCount);

        void onEnterSearchCountDismiss();
    }
}
