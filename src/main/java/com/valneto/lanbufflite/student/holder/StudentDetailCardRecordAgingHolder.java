/*
 * Binds one time-limited card record row: the card type name, validity start and final end,
 * payment date and fee are copied from a CardRecordResponse into five TextViews.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.http.CardRecordResponse;

public class StudentDetailCardRecordAgingHolder extends RecyclerView.ViewHolder {
    private final TextView tvCardFlag;
    private final TextView tvValidFrom;
    private final TextView tvValidTo;
    private final TextView tvPaymentDate;
    private final TextView tvCardFee;

    public StudentDetailCardRecordAgingHolder(@NonNull View itemView) {
        super(itemView);
        tvCardFlag = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_aging_flag);
        tvValidFrom = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_aging_valid_from);
        tvValidTo = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_aging_valid_to);
        tvCardFee = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_aging_fee);
        tvPaymentDate = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_aging_payment_date);

    }

    /**
     * Every field is overwritten on each bind, so a recycled row does not keep the previous
     * record's text. The fee is turned into a string and passed as the argument of the s_money
     * resource; for example, a fee of 300 is passed as "300".
     */
    public void setData(CardRecordResponse bean) {
        tvCardFlag.setText(bean.getCardTypeName());
        tvValidFrom.setText(bean.getBeginTime());
        tvValidTo.setText(bean.getFinalEndTime());
        tvCardFee.setText(itemView.getResources().getString(R.string.s_money, String.valueOf(bean.getFee())));
        tvPaymentDate.setText(bean.getBuyDate());
    }
}
