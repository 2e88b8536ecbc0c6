/*
 * Yes/no prompt that hands the choice to its host activity. onAttach casts the context to
 * BasketBlueToothGoToConnectActionListener. Each button dismisses the dialog and then calls the
 * matching listener method, and onDismiss reports the closing as well. The listener reference
 * lives only between onAttach and onDetach.
 */
package com.valneto.lanbufflite.bluetooth;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;

/**
 * Asks whether to connect the hoop sensor before a cut recording. Positive opens the connect
 * screen, negative records without a device. The host activity must implement the listener.
 */
public class BasketBlueToothConnectDialogFragment extends DialogFragment {
    /**
     * Set in onAttach and cleared in onDetach; the button handlers call it without a null check,
     * so they rely on the fragment still being attached.
     */
    private BasketBlueToothGoToConnectActionListener mListener;

    public static BasketBlueToothConnectDialogFragment newInstance() {
        return new BasketBlueToothConnectDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_basket_bluetooth_connect, container, false);
        view.findViewById(R.id.tv_basket_bluetooth_connect_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onGoToConnectPositive();
            }
        });
        view.findViewById(R.id.tv_basket_bluetooth_connect_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onGoToConnectNegative();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also runs after a button press, since both handlers call dismiss(); the null check
        // covers a dismiss that arrives after onDetach.
        if (mListener != null) {
            mListener.onDialogDismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is rejected here with a message naming it,
        // at attach time rather than at the first click.
        try {
            mListener = (BasketBlueToothGoToConnectActionListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BasketBlueToothGoToConnectActionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the dialog from holding on to an activity it no longer
        // belongs to.
        mListener = null;
    }

    public interface BasketBlueToothGoToConnectActionListener {
        void onGoToConnectNegative();

        void onGoToConnectPositive();

        void onDialogDismiss();
    }
}
