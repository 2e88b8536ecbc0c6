/*
 * Screen that shows the "运动数据" title and hosts SportsDataMainFragment in a ConstraintLayout
 * container; the back icon closes the Activity through clickBack.
 */
package com.valneto.lanbufflite.sportsdata;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;

public class SportsDataMainActivity extends BaseActivity{
    @BindView(R.id.constraint_activity_sports_data_main_fragment)
    ConstraintLayout constraintLayout;

    @BindView(R.id.tv_activity_sports_data_main_title)
    TextView tvActivitySportDataTitle;
    @OnClick(R.id.iv_activity_sports_data_main_head_left)
    void clickBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sports_data_main);
        // Binding must come before the title is set below, otherwise tvActivitySportDataTitle is
        // still null.
        ButterKnife.bind(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever is in the container for a new SportsDataMainFragment instance
        // each time onCreate runs.
        fragmentTransaction.replace(R.id.constraint_activity_sports_data_main_fragment,SportsDataMainFragment.newInstance());
        fragmentTransaction.commit();

        tvActivitySportDataTitle.setText("运动数据");
    }
}
