/*
 * A dialog that shows a check-in time and a student count, sized to three quarters of the screen
 * width and half its height. newInstance stores both values as arguments, onAttach reads them and
 * casts the host to OnCheckInStudentSuccessfulDialogFragmentActionListener, and onCreateView
 * formats them into two string resources. The host is told through onDialogDismiss when the close
 * icon is tapped and again when the dialog is dismissed.
 */
package com.valneto.lanbufflite.attendance;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valneto.lanbufflite.R;

public class CheckInStudentSuccessfulDialogFragment extends DialogFragment {
    /**
     * Set in onAttach from the host context; both click and dismiss handling call it.
     */
    private OnCheckInStudentSuccessfulDialogFragmentActionListener mListener;
    /**
     * Filled from the arguments in onAttach, which runs before onCreateView reads them.
     */
    private String studentNum;
    private String  checkInTime;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_check_in_successful, container, false);

        DisplayMetrics outMetrics = new DisplayMetrics();
        // Screen size in pixels; for example, a 1080x1920 display gives an 810x960 dialog window.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Window dialogWindow = getDialog().getWindow();
        // Removing the decor view's padding lets the layout fill the whole resized window.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (outMetrics.widthPixels * 0.75);
        lp.height = (int) (outMetrics.heightPixels * 0.5);
        dialogWindow.setAttributes(lp);

        // The close icon notifies the host through the listener rather than calling dismiss
        // itself.
        view.findViewById(R.id.iv_check_in_student_successful_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onDialogDismiss();
            }
        });
        TextView tvTime = (TextView)view.findViewById(R.id.tv_check_in_student_successful_time);
        // The time and the count are inserted into their format strings; a null argument is
        // formatted as "null".
        tvTime.setText(getResources().getString(R.string.s_check_in_successful_time,checkInTime));
        TextView tvNum = (TextView)view.findViewById(R.id.tv_check_in_student_successful_num);
        tvNum.setText(getResources().getString(R.string.s_check_in_successful_num,studentNum));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The host is notified before the fragment finishes its own dismissal.
        mListener.onDialogDismiss();
        super.onDismiss(dialog);
    }

    /**
     * The argument keys must match the ones onAttach reads; keeping the values in arguments lets
     * them be restored with the fragment.
     */
    public static CheckInStudentSuccessfulDialogFragment newInstance(String checkInTime ,String studentNum) {
        final CheckInStudentSuccessfulDialogFragment fragment = new CheckInStudentSuccessfulDialogFragment();

        final Bundle args = new Bundle();
        args.putString("checkInTime",checkInTime);
        args.putString("studentNum",studentNum);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast comes first, so if the host lacks the listener, the arguments are not read and
        // a ClassCastException with the host's text is thrown.
        try {
            mListener = (CheckInStudentSuccessfulDialogFragment.OnCheckInStudentSuccessfulDialogFragmentActionListener) context;
            checkInTime = getArguments().getString("checkInTime");
            studentNum = getArguments().getString("studentNum");
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DeleteConfirmListener");
        }
    }


    /**
     * Implemented by the host activity, which the cast in onAttach requires.
     */
    public interface OnCheckInStudentSuccessfulDialogFragmentActionListener{

        void onDialogDismiss();
    }


}
