/*
 * Binds one lesson-count card record row from a CardRecordResponse: paid and remaining lesson
 * counts, a validity period, the fee and the payment date.
 */
package com.valneto.lanbufflite.student.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.student.http.CardRecordResponse;

public class StudentDetailCardRecordTimesHolder extends RecyclerView.ViewHolder {

    /**
     * Package-visible view references, looked up once in the constructor and reused on every bind.
     */
    TextView tvPaymentClassTimes;
    TextView tvRemainingClassTimes;
    TextView tvValidPeriod;
    TextView tvPaymentDate;
    TextView tvCardFee;

    public StudentDetailCardRecordTimesHolder(@NonNull View itemView) {
        super(itemView);

        tvPaymentClassTimes = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_times_payment_class_times);
        tvRemainingClassTimes = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_times_remaining_class_times);
        tvValidPeriod = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_times_valid_period);
        tvCardFee = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_times_fee);
        tvPaymentDate = (TextView) itemView.findViewById(R.id.tv_student_detail_card_record_times_payment_date);
    }

    /**
     * The two counts go through String.valueOf so they reach setText as text. The validity period
     * fills both placeholders of s2_valid_period with the begin time and final end time, and the
     * fee is passed as a string to s_money, so a fee of 300 becomes the argument "300".
     */
    public void setData(CardRecordResponse bean) {
        tvPaymentClassTimes.setText(String.valueOf(bean.getFinalLenssonCount()));
        tvRemainingClassTimes.setText(String.valueOf(bean.getRemainCounts()));
        tvValidPeriod.setText(itemView.getResources().getString(R.string.s2_valid_period, bean.getBeginTime(), bean.getFinalEndTime()));
        tvCardFee.setText(itemView.getResources().getString(R.string.s_money, String.valueOf(bean.getFee())));
        tvPaymentDate.setText(bean.getBuyDate());
    }
}
