/*
 * Lists warning students page by page and lets the user filter them by threshold type (remaining
 * lessons or remaining days), threshold value, school area and a name search. The filter state
 * lives in fields (mType, mSearchCount, mSchoolId, mSerchContent, mCurrentPage) that each control
 * handler updates before calling getWarningStudents, which copies them into one request. Filter
 * changes and pull-to-refresh set mCurrentPage to 1, load-more increments it, and mWarningListener
 * either replaces or appends the adapter data based on that page. Tapping a student opens a detail
 * screen whose edit result is applied back to the adapter.
 */
package com.valneto.lanbufflite.studentManager.childFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valneto.lanbufflite.LanbuffApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.login.bean.UserInfo;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.net.listener.NewestRequestFilter;
import com.valneto.lanbufflite.student.StudentDetailActivity;
import com.valneto.lanbufflite.studentManager.CountSelectFragment;
import com.valneto.lanbufflite.studentManager.EnterSearchCountDialogFragment;
import com.valneto.lanbufflite.studentManager.adapter.WarningStudentAdapter;
import com.valneto.lanbufflite.studentManager.bean.School;
import com.valneto.lanbufflite.studentManager.http.GetWarningStudentApi;
import com.valneto.lanbufflite.studentManager.inter.OnSerachListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.SpinnerTextFormatter;
import org.json.JSONException;
import org.json.JSONObject;

/*
预警学生
 */

public class WarnIngStudentFragment extends Fragment implements WarningStudentAdapter.OnItemClickListener,OnSerachListener {
    @BindView(R.id.v_head_content)
    View mVHeadContent;
    @BindView(R.id.sp_search_type)
    NiceSpinner mSpSearchType;
    @BindView(R.id.tv_search_type)
    TextView mTvSearchType;
    @BindView(R.id.tv_search_count)
    TextView mTvSearchCount;
    @BindView(R.id.sp_search_school)
    NiceSpinner mSpSearchSchool;
    @BindView(R.id.tv_search_school)
    TextView mTvSearchSchool;
    @BindView(R.id.tl_warning_students)
    RecyclerView mTlWarningStudents;
    Unbinder unbinder;
    private String[] mSearchType;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Wraps mWarningListener together with the refresh layout for every request; this one instance
     * is shared by all requests from this fragment.
     */
    private final NewestRequestFilter mNewestRequest = new NewestRequestFilter();
    private WarningStudentAdapter mAdapter;
    private static final int REQUEST_ADD_LATENT_STUDENT = 1;
    /**
     * Request code for the student detail screen, matched again in onActivityResult.
     */
    private int REQUEST_EDIT_STUDENT = 2;
    private List<School> mSchools;
    private MaterialHeader mMaterialHeader;
    /**
     * Stays -1 until initSchools picks the first stored area; sent to the server as the area
     * filter.
     */
    private long mSchoolId = -1;
    /**
     * 搜索类型    1 日期   2 课次
     */
    private int mType = 2;
    private static final int SEARCH_TYPE_DATE = 1;
    private static final int SEARCH_TYPE_COUNT = 2;
    private static final int DEFAULT_COUNT = 7;
    /**
     * Threshold used at start and again whenever the search type changes, for both types.
     */
    private static final int DEFAULT_TIMES = 30;


    /**
     * Sent as a remaining-lesson count or a remaining-day count depending on mType.
     */
    private int mSearchCount = DEFAULT_TIMES;
    /**
     * 1-based page number; 1 means the response replaces the list, higher values append to it.
     */
    private int mCurrentPage = 1;
    private String mSerchContent = "";
    private List<UserInfo.AreasBean> mAreasBeanList;
    @BindView(R.id.tv_warning_student_count)
    TextView tvWarningStudentCount;

    @BindView(R.id.et_header_search)
    EditText etHeaderSearch;
    @BindView(R.id.warning_student_head_include)
    View includeView;

    public WarnIngStudentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warn_ing_student, container, false);
        // Views must be bound first, because initSpanner and initEvent both use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Runs before initEvent so the spinners, mSchools and mSchoolId are set up before
        // initEvent starts any loading.
        initSpanner();
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initEvent() {
        // Assumes the layout's refresh header is a MaterialHeader; the cast fails for any other
        // header.
        mMaterialHeader = (MaterialHeader) mRefreshLayout.getRefreshHeader();
        mMaterialHeader.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //刷新
        mRefreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        mRefreshLayout.autoRefresh();
        // Refresh restarts at page 1; load-more asks for the next page, which onError steps back
        // if that request fails.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                getWarningStudents();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage++;
                getWarningStudents();
            }
        });

        //配置到 RecycleView 里
        mAdapter = new WarningStudentAdapter(getContext());
        mAdapter.setListener(this);
        mTlWarningStudents.setLayoutManager(new LinearLayoutManager(getContext()));
        mTlWarningStudents.setAdapter(mAdapter);


        mSpSearchType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 of the seart_type array is the lesson-count type and any other index is
                // the date type; e.g. choosing position 1 sets mType to SEARCH_TYPE_DATE (1).
                mType = position == 0 ? SEARCH_TYPE_COUNT : SEARCH_TYPE_DATE;
                // Either type resets the threshold and its label to DEFAULT_TIMES (30), so a value
                // picked for one type is not carried over to the other.
                if (mType == SEARCH_TYPE_COUNT) {
                    mTvSearchCount.setText(DEFAULT_TIMES + "");
                    mSearchCount = DEFAULT_TIMES;
                } else if (mType == SEARCH_TYPE_DATE) {
                    mTvSearchCount.setText(DEFAULT_TIMES + "");
                    mSearchCount = DEFAULT_TIMES;
                }
                mTvSearchType.setText(mSearchType[position]);
                mCurrentPage = 1;
                getWarningStudents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpSearchSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // mSchools is in the same order as the spinner's data, so the position indexes it
                // directly; the area ID string must parse as a number.
                mSchoolId = Long.parseLong(mSchools.get(position).getAreaId());
                mTvSearchSchool.setText(mSchools.get(position).getAreaName());
                mCurrentPage = 1;
                getWarningStudents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mTvSearchCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers preset thresholds for the current type; in both lists the last entry,
                // 100, is taken by showCountFragment as a request for a custom value.
                if (mType == SEARCH_TYPE_DATE) {
                    ArrayList<String> countList = new ArrayList<>();
                    countList.add("10");
                    countList.add("30");
                    countList.add("60");
                    countList.add("90");
                    countList.add("100");
                    showCountFragment(countList, SEARCH_TYPE_DATE);
                } else if (mType == SEARCH_TYPE_COUNT) {
                    ArrayList<String> countList = new ArrayList<>();
                    countList.add("5");
                    countList.add("10");
                    countList.add("30");
                    countList.add("60");
                    countList.add("100");
                    showCountFragment(countList, SEARCH_TYPE_COUNT);

                }
            }
        });

        etHeaderSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit clears the shown list at once and fetches page 1 with the new text, so
                // typing sends one request per keystroke.
                mSerchContent = etHeaderSearch.getText().toString();
                mAdapter.getDatas().clear();
                mAdapter.notifyDataSetChanged();
                mCurrentPage = 1;
                getWarningStudents();
            }
        });

    }

    /**
     * Shows the preset picker and applies the picked value; the type argument only configures the
     * picker, while the request still uses mType.
     */
    private void showCountFragment(ArrayList<String> countList, int type) {
        final CountSelectFragment chooseFragment = CountSelectFragment.newInstance(countList, type);
        chooseFragment.show(getActivity().getSupportFragmentManager(), "ClassChooseFragment");
        chooseFragment.setOnDoneistener(new CountSelectFragment.OnDoneistener() {
            @Override
            public void onDone(String s, int type) {
                chooseFragment.dismiss();
                // A choice of 100 opens the custom-value dialog instead of querying. The threshold
                // and the label change only after a value is confirmed there.
                int count = Integer.parseInt(s);

                // 100 stands for a custom value entered in a dialog
                if (count == 100) {
                    showCustomizeDialog();
                } else {
                    // The Integer.parseInt above needs a numeric pick; e.g. picking "60" sets
                    // mSearchCount to 60, shows "60" and reloads from page 1.
                    mSearchCount = count;
                    mTvSearchCount.setText("" + mSearchCount);
                    mCurrentPage = 1;
                    getWarningStudents();
                }
            }
        });
    }

    /**
     * Asks for a custom threshold for the current mType. Only confirm changes state: it parses the
     * entered text with Integer.valueOf, so non-numeric text throws, then reloads page 1 and shows
     * the text as the label; cancel and dismiss keep the previous threshold.
     */
    private void showCustomizeDialog() {
        final EnterSearchCountDialogFragment enterSearchCountDialogFragment = EnterSearchCountDialogFragment.newInstance(mType);
        enterSearchCountDialogFragment.show(getActivity().getSupportFragmentManager(), "EnterSearchFragment");
        enterSearchCountDialogFragment.setOnEnterSearchCountListener(new EnterSearchCountDialogFragment.OnEnterSearchCountDialogFragmentActionListener() {
            @Override
            public void onEnterSearchCountClickCancel() {
                enterSearchCountDialogFragment.dismiss();
            }

            @Override
            public void onEnterSearchCountClickConfirm(String searchCount) {
                mSearchCount = Integer.valueOf(searchCount);
                mCurrentPage = 1;
                getWarningStudents();
                enterSearchCountDialogFragment.dismiss();
                mTvSearchCount.setText(searchCount);
            }

            @Override
            public void onEnterSearchCountDismiss() {
                enterSearchCountDialogFragment.dismiss();
            }

        });
    }


    /**
     * Fills the type spinner from the seart_type string array, whose order must match the index
     * mapping in the type listener, and makes the school spinner show each School by its area
     * name.
     */
    private void initSpanner() {
        mSearchType = getResources().getStringArray(R.array.seart_type);
        mSpSearchType.attachDataSource(Arrays.asList(mSearchType));
        SpinnerTextFormatter spinnerTextFormatter = new SpinnerTextFormatter<School>() {
            @Override
            public Spannable format(School school) {
                return new SpannableString(school.getAreaName());
            }
        };
        mSpSearchSchool.setSpinnerTextFormatter(spinnerTextFormatter);
        initSchools();
    }

    /**
     * Builds the school list from the areas stored under "sp_areas" and selects the first one as
     * the default area. At least one stored area is required, because entry 0 sets mSchoolId and
     * the school label.
     */
    private void initSchools() {
        mAreasBeanList = SharedPreferencesUtils.getListStringData(LanbuffApp.getInstance(), "sp_areas", UserInfo.AreasBean[].class, "");
        mSchools = new ArrayList<>();
        for (UserInfo.AreasBean areasBean : mAreasBeanList) {
            School school = new School();
            school.setAreaId(areasBean.getAreaId() + "");
            school.setAreaName(areasBean.getAreaName());
            mSchools.add(school);
        }
        mSpSearchSchool.attachDataSource(mSchools);
        mSchoolId = Integer.parseInt(mSchools.get(0).getAreaId());
        mTvSearchSchool.setText(mSchools.get(0).getAreaName());
    }

    /**
     * Creates the fragment with an empty argument bundle; the fragment reads no arguments.
     */
    public static WarnIngStudentFragment newInstance() {
        Bundle args = new Bundle();
        WarnIngStudentFragment fragment = new WarnIngStudentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unbinding nulls the bound views, which is why the response listener checks mRefreshLayout
     * and tvWarningStudentCount for null before using them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取预警学生  课时不足和 留存期即将到期
     */
    private void getWarningStudents() {
        // Builds one request from the current filter fields, so callers must update those fields
        // first. The host activity must be an RxAppCompatActivity, and the tenant ID is read from
        // preferences on every call.
        GetWarningStudentApi api = new GetWarningStudentApi(mNewestRequest.wrap(mWarningListener, mRefreshLayout), (RxAppCompatActivity) getActivity());
        api.setTenantId(SharedPreferencesUtils.getStringData(LanbuffApp.getInstance(), "sp_coach_tenant_id", ""));
        // The same mSearchCount goes out under a different parameter per type; e.g. mType 1 with a
        // threshold of 30 sends remainDay = 30 and no remainCount.
        if (mType == SEARCH_TYPE_COUNT) {
            api.setRemainCount(mSearchCount);
        } else if (mType == SEARCH_TYPE_DATE) {
            api.setRemainDay(mSearchCount);
        }
        api.setCurrentPage(mCurrentPage);
        api.setName(mSerchContent);
        api.setAreaId(mSchoolId);

        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 获取校区
     */
    HttpOnNextListener mSchoolsListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            mSchools = GsonUtil.GsonToList(s, School.class);
            mSpSearchSchool.attachDataSource(mSchools);
            mSchoolId = Integer.parseInt(mSchools.get(0).getAreaId());

        }
    };

    /**
     * Handles a JSON object with "totalCount" and "students". The count label is built from mType
     * and mSearchCount as they stand when the response arrives.
     */
    HttpOnNextListener mWarningListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String totalCount = jsonObject.getString("totalCount");
                if (tvWarningStudentCount != null && mType == SEARCH_TYPE_COUNT) {
                    tvWarningStudentCount.setText("剩余课次少于" + mSearchCount + "次的人: " + totalCount + "人");
                } else if (tvWarningStudentCount != null && mType == SEARCH_TYPE_DATE) {
                    tvWarningStudentCount.setText("剩余天数少于" + mSearchCount + "天的人: " + totalCount + "人");
                }

                List<GetStudentsResponse.StudentsBean> studentsBeanList = GsonUtil.GsonToList(jsonObject.getString("students"), GetStudentsResponse.StudentsBean.class);
                //根据当前页面显示进行添加数据
                if (1 == mCurrentPage) {
                    // Page 1 replaces the list and re-enables load-more; a later page is appended
                    // only when it is non-empty, and either way the load-more indicator is
                    // stopped.
                    mAdapter.setDatas(studentsBeanList);
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    if (studentsBeanList != null && studentsBeanList.size() != 0) {
                        mAdapter.addData(studentsBeanList);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMore();
                        }
                    } else {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing key or malformed JSON leaves the list unchanged and stops both
                // indicators.
                e.printStackTrace();
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
            // Runs after both the success path and the JSON-error path.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Undoes the increment made by onLoadMore, so the next load-more requests the same
            // page again; e.g. a failed page 3 leaves mCurrentPage at 2. Page 1 is never
            // decremented.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }
    };



    @Override
    public void onItemClick(int position, GetStudentsResponse.StudentsBean studentsBean) {

        // Passes the student and its class ID under both the resource-string keys and literal
        // keys, and uses REQUEST_EDIT_STUDENT so onActivityResult can recognise the reply.
        Intent intent = new Intent(getActivity(), StudentDetailActivity.class);
        intent.putExtra(getString(R.string.extra_key_student_bean), studentsBean);
        intent.putExtra("extra_key_student", studentsBean);
        intent.putExtra(getString(R.string.extra_key_class_id), studentsBean.getClassId());
        intent.putExtra("extra_key_class_id", studentsBean.getClassId());
        startActivityForResult(intent, REQUEST_EDIT_STUDENT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies an edit only for this request code, with RESULT_OK and an edited bean present;
        // the adapter receives the original bean and the edited one that replaces it.
        if (requestCode == REQUEST_EDIT_STUDENT && resultCode == Activity.RESULT_OK && data.getSerializableExtra("extra_key_edit_student_bean") != null) {
            GetStudentsResponse.StudentsBean studentsBeanNow = (GetStudentsResponse.StudentsBean) data.getSerializableExtra("extra_key_edit_origin_student_bean");
            GetStudentsResponse.StudentsBean studentsBeanEdit = (GetStudentsResponse.StudentsBean) data.getSerializableExtra("extra_key_edit_student_bean");
            mAdapter.editOne(studentsBeanNow, studentsBeanEdit);
        }
    }

    /**
     * Same reset as typing in the header field: store the text, clear the list, reload from page
     * 1.
     */
    @Override
    public void onSearch(String s) {
        this.mSerchContent = s;
        mAdapter.getDatas().clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        getWarningStudents();
    }
}
