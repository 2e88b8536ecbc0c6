/*
 * Shows a confirmation dialog for checking in a single student and passes the user's choice back
 * to the hosting activity. newInstance stores the student in the fragment arguments, and onAttach
 * reads it back and casts the activity to the listener interface, so both are ready before
 * onCreateView writes the student's name into the title. The close icon only dismisses the dialog,
 * while the negative and positive buttons dismiss it and then hand the same student to the
 * matching callback. Any dismissal also reaches the activity through onDismiss.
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
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.http.PostStudentQueryCheckInResponse;

/**
 * 签到时：单人确认对话框
 */
public class ConfirmStudentIndividualDialogFragment extends DialogFragment {


    /**
     * Set in onAttach from the host context. Every click and dismiss path calls it without a null
     * check, so the host must implement the interface.
     */
    private OnConfirmStudentIndividualCheckInDialogFragmentActionListener mListener;
    /**
     * Read back in onAttach from the "studentBean" argument and passed unchanged to both button
     * callbacks.
     */
    private PostStudentQueryCheckInResponse.StudentsBean studentsBean;

    public ConfirmStudentIndividualDialogFragment() {
    }

    @Override
    public void onStart() {
        super.onStart();
        //重新设置宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window from the screen metrics, truncating to int. On a 1080x1920 display the
        // dialog becomes 810x576 pixels.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.75), (int) (dm.heightPixels * 0.3));

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_student_confirm_individual, container, false);

        rootView.findViewById(R.id.iv_confirm_check_in_student_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirmCheckInStudentNegative = (TextView) rootView.findViewById(R.id.tv_confirm_check_in_student_negative);
        confirmCheckInStudentNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onIndividualCheckInStudentClickNegative(studentsBean);
            }
        });
        TextView confirmCheckInStudentPositive = (TextView) rootView.findViewById(R.id.tv_confirm_check_in_student_positive);
        confirmCheckInStudentPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onIndividualCheckInStudentClickPositive(studentsBean);
            }
        });
        TextView confirmCheckInStudentTitle = (TextView) rootView.findViewById(R.id.tv_confirm_check_in_student_title);
        // studentsBean is already set here because onAttach runs before onCreateView.
        confirmCheckInStudentTitle.setText(getResources().getString(R.string.s_check_in_student_confirm_negative, studentsBean.getStudentName()));

        return rootView;


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies the host before the framework's own dismiss handling. This is also reached when
        // the buttons call dismiss().
        mListener.onIndividualCheckInStudentDialogDismiss();
        super.onDismiss(dialog);

    }

    public static ConfirmStudentIndividualDialogFragment newInstance(PostStudentQueryCheckInResponse.StudentsBean studentsBean) {
        Bundle args = new Bundle();
        // This key must match the one read in onAttach.
        args.putSerializable("studentBean", studentsBean);
        ConfirmStudentIndividualDialogFragment fragment = new ConfirmStudentIndividualDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the listener, the cast throws ClassCastException,
            // which is caught and rethrown with a message naming the context.
            mListener = (OnConfirmStudentIndividualCheckInDialogFragmentActionListener) context;
            studentsBean = (PostStudentQueryCheckInResponse.StudentsBean) getArguments().getSerializable("studentBean");
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DeleteConfirmListener");
        }
    }

    public interface OnConfirmStudentIndividualCheckInDialogFragmentActionListener {

        void onIndividualCheckInStudentDialogDismiss();

        void onIndividualCheckInStudentClickNegative(PostStudentQueryCheckInResponse.StudentsBean studentsBean);

        void onIndividualCheckInStudentClickPositive(PostStudentQueryCheckInResponse.StudentsBean studentsBean);


    }
}
