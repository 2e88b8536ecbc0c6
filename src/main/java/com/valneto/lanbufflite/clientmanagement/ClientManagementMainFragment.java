/*
 * Shows the signed-in coach's classes as a pull-to-refresh list and opens a class detail screen
 * when a row is tapped. The view is inflated and bound in onCreateView. onActivityCreated then
 * builds the adapter and sends the first request, and each later pull-down repeats that request.
 * Responses arrive in mGetClassesListener, which stops the spinner and passes the parsed classes
 * to the adapter. The isCreated flag lets visibility changes re-check connectivity only once the
 * views exist.
 */
package com.valneto.lanbufflite.clientmanagement;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.clientmanagement.adapter.ClientManagementMainAdapter;
import com.valneto.lanbufflite.clientmanagement.listener.ClientManagementMainItemActionListener;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.videocut.bean.ClassBean;
import com.valneto.lanbufflite.videocut.http.GetClassesApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;

public class ClientManagementMainFragment extends BaseFragment {
    private static final String TAG = "ClientManagementMainFragment";

    @BindView(R.id.refresh_client_management_main)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;

    private Unbinder binder;
    /**
     * Looked up with findViewById instead of through ButterKnife, so the binding's unbind never
     * clears this field.
     */
    private RecyclerView recyclerView;

    private ClientManagementMainAdapter clientManagementMainAdapter;
    /**
     * Set at the end of onCreateView. setUserVisibleHint can run before the view is inflated,
     * while the bound views are still null, so it checks this flag first.
     */
    private boolean isCreated = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_management_main, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_client_management_main);
        binder = ButterKnife.bind(this, view);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(container.getContext(), R.color.colorPrimary));
        isCreated = true;
        refreshStatus();
        return view;
    }

    /**
     * Only toggles visibility. With no connection the placeholder image replaces the list; it
     * neither starts nor cancels a request.
     */
    private void refreshStatus() {
        if (!NetworkUtils.isConnected()) {
            mIvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            mIvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreated) {
            refreshStatus();
        }
    }

    public static ClientManagementMainFragment newInstance() {
        ClientManagementMainFragment fragment = new ClientManagementMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshData();
    }


    /**
     * Runs from onActivityCreated. It creates a new adapter, attaches it, adds spacing, loads the
     * classes and wires pull-to-refresh. Each extra call would add another item decoration, and
     * the offsets of all decorations add up.
     */
    private void refreshData() {
        clientManagementMainAdapter = new ClientManagementMainAdapter(new ClientManagementMainItemActionListener() {
            @Override
            public void onClientManagementItemClick(ClassBean classBean, TextView titleTV) {
                Intent intent = new Intent(getContext(), ClientManagementClientDetailActivity.class);
                intent.putExtra("extra_key_class_bean", classBean);
                // The title TextView is the shared element. The detail screen matches it by the
                // transition name from this string resource, so both layouts must use the same
                // name.
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                        //此处是班级的标题
                        Pair.create(titleTV, getResources().getString(R.string.share_elements_client_management_main_title))).toBundle());
            }

        });
        recyclerView.setAdapter(clientManagementMainAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Every item gets 15dp left, right and bottom. The first item gets 30dp on top and the
        // rest 15dp, so neighbouring items sit 15 + 15 = 30dp apart and the list starts 30dp below
        // its top edge.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = ConvertUtils.dp2px(30);
                    outRect.bottom = ConvertUtils.dp2px(15);
                    outRect.left = ConvertUtils.dp2px(15);
                    outRect.right = ConvertUtils.dp2px(15);
                } else {
                    outRect.top = ConvertUtils.dp2px(15);
                    outRect.bottom = ConvertUtils.dp2px(15);
                    outRect.left = ConvertUtils.dp2px(15);
                    outRect.right = ConvertUtils.dp2px(15);
                }
            }
        });

        getClasses();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getClasses();

            }
        });
    }

    /**
     * The coach id is read from shared preferences under "sp_coach_id", or "" if nothing was
     * stored. The host context is cast to RxAppCompatActivity, so the fragment must live in such
     * an activity or this throws ClassCastException.
     */
    private void getClasses() {
        GetClassesApi api = new GetClassesApi(mGetClassesListener, (RxAppCompatActivity) getContext());
        api.setCoachId(SharedPreferencesUtils.getStringData(mContext, "sp_coach_id", ""));
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Serves both the first load and every pull-down refresh.
     */
    HttpOnNextListener mGetClassesListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String s) {
            // Unbind sets refreshLayout to null, so a response that arrives after onDestroy would
            // otherwise hit a null view.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // The body is a JSON array of class objects, converted by GsonUtil into ClassBean
            // items.
            ArrayList<ClassBean> classes = (ArrayList<ClassBean>) GsonUtil.GsonToList(s, ClassBean.class);
            clientManagementMainAdapter.addData(classes);
        }

        @Override
        public void onError(Throwable e) {
            // On failure only the spinner is stopped, and the list keeps whatever it showed
            // before.
            super.onError(e);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
