/*
 * Shows a centered dialog with the days left in a trial and buttons to buy or to view, relaying
 * each choice to the hosting activity. newInstance stores the trial end date in the arguments, and
 * onAttach reads it and casts the host to the listener. onCreateView then styles the window, turns
 * the end date into a day count for the subtitle and wires the clicks. Every dismissal, whether
 * from the close icon, a tap outside the card or otherwise, reaches the host through onDismiss.
 */
package com.valneto.lanbufflite.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.utils.DateStrUtil;

import java.text.ParseException;
import java.util.Date;

public class TrialPeriodDialogFragment extends DialogFragment {

    /**
     * Host activity, set in onAttach; the button clicks and every dismissal are reported to it.
     */
    private OnTrialPeriodDialogFragmentActionListener mListener;
    /**
     * Trial end date as text in the form yyyy-MM-dd, read from the arguments in onAttach.
     */
    private String mApplyEndTime;
    /**
     * Days from now until the end date. When the date cannot be parsed it keeps its earlier value,
     * 0 on first use.
     */
    private int intRemainingDay;

    /**
     * Implemented by the host activity: buy and view are reported from the two buttons, and
     * dismiss on every close.
     */
    public interface OnTrialPeriodDialogFragmentActionListener {
        void onTrialPeriodDismiss();
        void onTrialPeriodClickToShow();
        void onTrialPeriodClickToBuy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_trial_period,container,false);
        // The dialog exists by now, so its window can be reshaped. Zero decor padding and a
        // transparent background let the layout's own card set the look, and MATCH_PARENT width
        // with WRAP_CONTENT height keeps the dialog full-width and only as tall as its content.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
        dialogWindow.setWindowAnimations(R.style.dialog_top_left_anim_style);
        // A parse failure is only printed; the dialog still shows, using the current
        // intRemainingDay.
        try {
            intRemainingDay = DateStrUtil.daysBetween(new Date(), DateStrUtil.strToDate(mApplyEndTime, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The day count is passed as a string into the format resource for the subtitle.
        String strMinor = getResources().getString(R.string.s_trial_period_title_minor,""+intRemainingDay);
        TextView tvTrialPeriodTitleMinor = (TextView) view.findViewById(R.id.tv_trial_period_title_minor);
        tvTrialPeriodTitleMinor.setText(strMinor);
        TextView tvTrialPeriodToBuy = (TextView) view.findViewById(R.id.tv_trial_period_to_buy);
        tvTrialPeriodToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open; closing it after a buy or view is left to the host.
                mListener.onTrialPeriodClickToBuy();
            }
        });
        TextView tvTrialPeriodToShow = (TextView) view.findViewById(R.id.tv_trial_period_to_show);
        tvTrialPeriodToShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onTrialPeriodClickToShow();
            }
        });
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_trial_period_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrialPeriodDialogFragment.this.dismiss();
            }
        });
        // The full-size container dismisses on tap, which works like tapping outside the card.
        ConstraintLayout container2 = (ConstraintLayout) view.findViewById(R.id.container_trial_period);
        container2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrialPeriodDialogFragment.this.dismiss();
            }
        });
        // Swallow clicks on the card so they don't reach the dismissing container
        CardView cardView = (CardView) view.findViewById(R.id.card_trial_period_main);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    /**
     * Only creation path that sets the applyEndTime argument; onAttach calls getArguments and so
     * needs a fragment built here.
     */
    public static TrialPeriodDialogFragment newInstance(final String applyEndTime) {

        Bundle bundle = new Bundle();
        bundle.putString("applyEndTime", applyEndTime);
        TrialPeriodDialogFragment dialogFragment = new TrialPeriodDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * The host is told before the base class runs its dismissal, and it is told for back-key
     * closes and dismiss() calls alike.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        mListener.onTrialPeriodDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here with a message naming it, instead
        // of later at the first click.
        try {
            mListener = (OnTrialPeriodDialogFragmentActionListener) context;
            mApplyEndTime = getArguments().getString("applyEndTime");
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnTrialPeriodDialogFragmentActionListener");
        }
    }
}
