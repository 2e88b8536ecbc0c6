/*
 * Lists a student's cards in a RecyclerView with single selection. Each row shows the card name on
 * a background chosen by card type, plus its validity range. Tapping a row reports the card to the
 * optional listener, then unchecks every card, checks the tapped one and redraws the list. The
 * checked flag on each CardInfo drives the highlighted background and icon.
 */
package com.valneto.lanbufflite.attendance.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.attendance.bean.CardInfo;

import java.util.ArrayList;

public class CardSelectAdapter extends RecyclerView.Adapter<CardSelectAdapter.CardHolder> {
    /**
     * getCards returns this same list. setCards replaces it without notifying, so callers must
     * refresh the adapter themselves.
     */
    private ArrayList<CardInfo> mCards = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mListener;

    public CardSelectAdapter(Context context) {
        mContext = context;
    }

    public ArrayList<CardInfo> getCards() {
        return mCards;
    }

    public void setCards(ArrayList<CardInfo> cards) {
        this.mCards = cards;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_list, parent, false);
        return new CardHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int pos) {

        final CardInfo item = mCards.get(pos);
        // Default background for any card type other than "month", "lesson" or "year". The type
        // must not be null, because switching on a null String throws NullPointerException.
        Drawable color = mContext.getResources().getDrawable(R.drawable.background_card_type_other);
        switch (item.getCardType()) {
            case "month":
                color = mContext.getResources().getDrawable(R.drawable.background_card_type_month);
                break;
            case "lesson":
                color = mContext.getResources().getDrawable(R.drawable.background_card_type_count);
                break;
            case "year":
                color = mContext.getResources().getDrawable(R.drawable.background_card_type_year);

                break;
        }
        holder.mTvCardType.setText(item.getCardName());
        holder.mTvCardType.setBackground(color);
        // Shows the begin and end times exactly as CardInfo returns them.
        holder.mTvCartLimitTime.setText(String.format("有效期:%s - %s", item.getBeginTime(), item.getEndTime()));
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional and runs before the selection changes, so the other
                // cards still carry their previous checked flags when it is called.
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
                // Clearing every flag before setting one keeps at most one card checked.
                // notifyDataSetChanged then redraws both the old and the new selection.
                for (int i = 0; i < mCards.size(); i++) {
                    mCards.get(i).setChecked(false);
                }
                item.setChecked(true);
                notifyDataSetChanged();

            }
        });

        // Both branches set the background and the icon, so a recycled holder never keeps the
        // previous row's selection look.
        if (item.isChecked()) {
            holder.contentView.setBackground(mContext.getResources().getDrawable(R.drawable.background_card_item_checked));
            holder.mIvItemCheckInReach.setImageResource(R.drawable.icon_check_in);
        } else {
            holder.contentView.setBackground(mContext.getResources().getDrawable(R.drawable.background_card_item));
            holder.mIvItemCheckInReach.setImageResource(R.drawable.icon_un_checkin);

        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 when setCards was given null.
        return mCards != null ? mCards.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(CardInfo item);
    }

    class CardHolder extends RecyclerView.ViewHolder {
        View contentView;
        @BindView(R.id.tv_card_type)
        TextView mTvCardType;
        @BindView(R.id.tv_cart_limit_time)
        TextView mTvCartLimitTime;
        @BindView(R.id.iv_item_check_in_reach)
        ImageView mIvItemCheckInReach;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the annotated fields through CardSelectAdapter$CardHolder_ViewBinding.
            // contentView is the whole row, which is used for clicks and for the selection
            // background.
            ButterKnife.bind(this, itemView);
            contentView = itemView;
        }

    }
}
