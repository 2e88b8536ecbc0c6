/*
 * Shows a list of choices handed in through the launching Intent, titled according to a numeric
 * category, and returns the item the user taps to the caller. onCreate reads the category and the
 * parcelable list, then sets up an adapter. The adapter's click callback records the chosen bean,
 * its name and its position, then calls onBackPressed. onBackPressed is the only exit that sets a
 * result: it attaches the selection as RESULT_OK only when a name was recorded, so backing out
 * without a choice returns no data.
 */
package com.valneto.lanbufflite.studentManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseActivity;
import com.valneto.lanbufflite.studentManager.adapter.StudentManagerAddLatentStudentSelectAdapter;
import com.valneto.lanbufflite.studentManager.bean.StudentManagerAddLatentStudentSelectBean;
import com.valneto.lanbufflite.studentManager.holder.OnAddLatentStudentSelectActionListener;

import java.util.ArrayList;

public class StudentManagerAddLatentStudentSelectActivity extends BaseActivity {
    @BindView(R.id.iv_student_manager_add_latent_student_select_head_left)
    ImageView ivBack;
    @BindView(R.id.tv_student_manager_add_latent_student_select_title)
    TextView tvTitle;
    @BindView(R.id.recycler_student_manager_add_latent_student_select)
    RecyclerView recyclerViewSelect;

    /**
     * The header back icon goes through onBackPressed rather than finish, so it uses the same
     * result logic as the system back key.
     */
    @OnClick(R.id.iv_student_manager_add_latent_student_select_head_left)
    void onClickBack() {
        onBackPressed();
    }

    /**
     * Category read from the intent extra, defaulting to 0; it chooses the title, whether the list
     * is filled, and whether a tap is recorded.
     */
    private int mSelectCategory;
    /**
     * Name of the tapped item; onBackPressed sends a result only when this is non-empty.
     */
    private String mSelectedStr;
    private int mSelectPosition = 0;
    private StudentManagerAddLatentStudentSelectBean mSelectedBean;

    private StudentManagerAddLatentStudentSelectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_manager_add_latent_student_select);
        ButterKnife.bind(this);
        // With no extra the category is 0. That matches no case below, so the title stays unset,
        // the adapter gets no data, and taps record nothing.
        mSelectCategory = getIntent().getIntExtra("extra_key_add_latent_select_category", 0);
        ArrayList<StudentManagerAddLatentStudentSelectBean> selectList = getIntent().getParcelableArrayListExtra("extra_key_add_latent_select_list");
        Log.i("selectList", selectList.size() + "");

        mAdapter = new StudentManagerAddLatentStudentSelectAdapter(new OnAddLatentStudentSelectActionListener() {
            @Override
            public void onAddLatentSelectClick(StudentManagerAddLatentStudentSelectBean data, int position) {
                // Only categories 1 to 4 and 7 to 9 record the tap, and each does the same three
                // assignments; for any other value the screen closes without a result.
                switch (mSelectCategory) {
                    case 1:
                        mSelectedStr = data.getItemName();
                        mSelectedBean = data;
                        mSelectPosition = position;
                        break;
                    case 2:
                        mSelectedStr = data.getItemName();
                        mSelectedBean = data;
                        mSelectPosition = position;
                        break;
                    case 3:
                        mSelectedStr = data.getItemName();
                        mSelectedBean = data;
                        mSelectPosition = position;
                        break;
                    case 4:
                        mSelectedStr = data.getItemName();
                        mSelectedBean = data;
                        mSelectPosition = position;
                        break;
                    case 7:
                        mSelectedStr = data.getItemName();
                        mSelectedBean = data;
                        mSelectPosition = position;
                        break;
                    case 8:
                        mSelectedStr = data.getItemName();
                        mSelectedBean = data;
                        mSelectPosition = position;
                        break;
                    case 9:
                        mSelectedStr = data.getItemName();
                        mSelectedBean = data;
                        mSelectPosition = position;
                        break;
                }
                // Closing right after the tap means one tap both selects the item and returns it.
                onBackPressed();
            }
        });
        recyclerViewSelect.setLayoutManager(new LinearLayoutManager(StudentManagerAddLatentStudentSelectActivity.this));
        recyclerViewSelect.setHasFixedSize(true);
        recyclerViewSelect.setAdapter(mAdapter);

        // Each listed category sets its own title and gives the same list to the adapter; any
        // other category leaves the list empty.
        switch (mSelectCategory) {
            case 1:
                tvTitle.setText("选择意向级别");
                mAdapter.setData(selectList);
                break;
            case 2:
                tvTitle.setText("选择来源");
                mAdapter.setData(selectList);
                break;
            case 3:
                tvTitle.setText("选择性别");
                mAdapter.setData(selectList);
                break;
            case 4:
                tvTitle.setText("选择生日");
                mAdapter.setData(selectList);
                break;
            case 7:
                tvTitle.setText("选择跟进状态");
                mAdapter.setData(selectList);
                break;
            case 8:
                tvTitle.setText("选择规模");
                mAdapter.setData(selectList);
                break;
            case 9:
                tvTitle.setText("选择卡类型");
                mAdapter.setData(selectList);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An item whose name is null or empty counts as no selection even if it was tapped, so no
        // result is set and the caller gets the default RESULT_CANCELED.
        if (!TextUtils.isEmpty(mSelectedStr)) {
            Intent intent = new Intent();
            intent.putExtra("extra_key_add_latent_selected", mSelectedBean);
            intent.putExtra("extra_key_add_latent_selected_position", mSelectPosition);
            setResult(RESULT_OK, intent);
        }
        // setResult must come before super, which finishes the activity and delivers whatever
        // result is set at that moment.
        super.onBackPressed();
    }
}
