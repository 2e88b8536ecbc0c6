// Stand-in for the NiceSpinner library (org.angmarch.views), written for this app.
package org.angmarch.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view that shows the selected item of an attached list and, when clicked, drops down the
 * list to choose another. The listener gets the index of the chosen item in the attached list.
 */
public class NiceSpinner extends TextView {

    private final List<Object> mItems = new ArrayList<>();
    private int mSelectedIndex;
    @SuppressWarnings("rawtypes")
    private SpinnerTextFormatter mFormatter;
    private AdapterView.OnItemSelectedListener mListener;
    private ListPopupWindow mPopup;

    private final Paint mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrowPath = new Path();
    private final int mArrowSize;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArrowSize = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + 2 * mArrowSize, getPaddingBottom());
        setClickable(true);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Shows item 0 of the list. No selection is reported. */
    public <T> void attachDataSource(List<T> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        mSelectedIndex = 0;
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        showSelected();
    }

    @SuppressWarnings("rawtypes")
    public void setSpinnerTextFormatter(SpinnerTextFormatter formatter) {
        mFormatter = formatter;
        showSelected();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (isEnabled() && !mItems.isEmpty()) {
            showDropDown();
            return true;
        }
        return handled;
    }

    private void showDropDown() {
        List<CharSequence> texts = new ArrayList<>();
        for (Object item : mItems) {
            texts.add(format(item));
        }
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        // The drop-down lists every item, the one on display too, and the position it reports is
        // the index in the attached list, whereas NiceSpinner leaves the selected item out of its
        // drop-down.
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedIndex = position;
                showSelected();
                mPopup.dismiss();
                if (mListener != null) {
                    mListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        mPopup.show();
    }

    private void showSelected() {
        if (mSelectedIndex >= 0 && mSelectedIndex < mItems.size()) {
            setText(format(mItems.get(mSelectedIndex)));
        } else {
            setText("");
        }
    }

    @SuppressWarnings("unchecked")
    private CharSequence format(Object item) {
        if (mFormatter != null) {
            return mFormatter.format(item);
        }
        return new SpannableString(String.valueOf(item));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A small down arrow at the right, in the text colour.
        float right = getScrollX() + getWidth() - mArrowSize;
        float centerY = getHeight() / 2f;
        mArrowPath.reset();
        mArrowPath.moveTo(right - mArrowSize, centerY - mArrowSize / 4f);
        mArrowPath.lineTo(right, centerY - mArrowSize / 4f);
        mArrowPath.lineTo(right - mArrowSize / 2f, centerY + mArrowSize / 4f);
        mArrowPath.close();
        mArrowPaint.setColor(getCurrentTextColor());
        // The arrow is a fixed triangle that does not turn when the list opens, unlike
        // NiceSpinner's animated arrow.
        canvas.drawPath(mArrowPath, mArrowPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
