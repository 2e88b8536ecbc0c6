/*
 * Hosts three student-list child fragments (latent, warning, doing) in a tabbed ViewPager and
 * sends a search name to all of them. onCreateView binds the views, builds the fragment list, and
 * then configures the pager. The pager adapter replaces list entries with the instances the pager
 * actually attaches, so setSearchName reaches the fragments on screen. onDestroyView releases the
 * view bindings.
 */
package com.valneto.lanbufflite.studentManager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.studentManager.childFragment.DoingStudentFragment;
import com.valneto.lanbufflite.studentManager.childFragment.LatentStudentFragment;
import com.valneto.lanbufflite.studentManager.childFragment.WarnIngStudentFragment;
import com.valneto.lanbufflite.studentManager.inter.OnSerachListener;

import java.util.ArrayList;

public class StudentManagerFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.tb_content)
    TabLayout mTbContent;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    /**
     * String ids for the tab titles, indexed by pager position; they must match mFragments in
     * order and count.
     */
    private int[] tittles = {R.string.latent_student, R.string.warning_student, R.string.doing_student};
    private ArrayList<Fragment> mFragments;
    public static final String BUNDLE_KEY_STUDENT_NAME = "BUNDLE_KEY_STUDENT_NAME";

    public static StudentManagerFragment newInstance() {
        // The arguments bundle stays empty; no key, including BUNDLE_KEY_STUDENT_NAME, is put in
        // it here.
        Bundle args = new Bundle();
        StudentManagerFragment fragment = new StudentManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_manager, container, false);
        unbinder = ButterKnife.bind(this, view);
        //初始化fragment
        initFragments();
        //配置视图
        setUpView();
        return view;
    }

    /**
     * 初始化fragments
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(LatentStudentFragment.newInstance());
        mFragments.add(WarnIngStudentFragment.newInstance());
        mFragments.add(DoingStudentFragment.newInstance());
    }

    /**
     * 配置视图
     */
    private void setUpView() {
        //设置tabLayout的模式
        mTbContent.setTabMode(TabLayout.MODE_FIXED);
        //对viewPagerContent设置适配器
        mVpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When the FragmentManager already holds a fragment for this position, for example
                // after recreation, super returns that instance instead of calling getItem.
                // Storing it keeps mFragments pointing at the fragment that is shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return getString(tittles[position]);
            }
        });
        //左右预加载页面的个数为5个
        mVpContent.setOffscreenPageLimit(5);
        // Builds one tab per page, using getPageTitle for the labels.
        mTbContent.setupWithViewPager(mVpContent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returns without effect before the views are bound or while this fragment is not visible, so
     * a search made then is dropped. Each child must implement OnSerachListener, or the cast below
     * throws ClassCastException.
     */
    public void setSearchName(String mName) {
        if (mVpContent == null)
            return;
        if (!isVisible()) {
            return;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            ((OnSerachListener) mFragments.get(i)).onSearch(mName);
        }
    }
}
