/*
 * Wraps a Dialog built by BaseDialog around the dialog_input layout and fills in the title and
 * starting text. Callers attach their own click handlers to the two buttons and read the edited
 * text back with getContent.
 */
package com.valneto.lanbufflite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valneto.lanbufflite.R;

/**
 * A dialog with a title and one line of text to edit, and cancel and confirm buttons.
 */
public class InputDialog extends BaseDialog {

    private Dialog mDialog;
    private EditText mEtContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    public InputDialog(Context context, String title, String content) {
        super(context);
        mDialog = initBuilder();
        // The content view must be set before the findViewById calls below, or they would find no
        // views.
        mDialog.setContentView(R.layout.dialog_input);
        ((TextView) mDialog.findViewById(R.id.tv_input_dialog_title)).setText(title);
        mEtContent = (EditText) mDialog.findViewById(R.id.et_input_dialog_content);
        mEtContent.setText(content);
        mTvCancel = (TextView) mDialog.findViewById(R.id.tv_input_dialog_cancel);
        mTvConfirm = (TextView) mDialog.findViewById(R.id.tv_input_dialog_confirm);
    }

    /**
     * The buttons have no handler until these are called, and neither closes the dialog by itself;
     * the handler has to call dismiss.
     */
    public void setCancelListerner(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
    }

    public void setConfirmListerner(View.OnClickListener listener) {
        mTvConfirm.setOnClickListener(listener);
    }

    public String getContent() {
        // Leading and trailing spaces are dropped, so text of only spaces comes back empty.
        return mEtContent.getText().toString().trim();
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    protected void cancel() {
        mDialog.cancel();
    }
}
