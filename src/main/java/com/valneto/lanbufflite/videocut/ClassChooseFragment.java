/*
 * Shows a title-less dialog that is pinned to the bottom of the screen and lists the classes of
 * the coach whose id is stored in shared preferences under "sp_coach_id". onCreateView builds the
 * list and starts the request. The HTTP listener parses the JSON result into classBeans and
 * refreshes MyAdapter, which reads that same list. A tapped row's ClassBean goes to the listener
 * given through setOnDoneistener, so that listener must be set before rows can be tapped.
 */
package com.valneto.lanbufflite.videocut;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.net.http.HttpManager;
import com.valneto.lanbufflite.net.listener.HttpOnNextListener;
import com.valneto.lanbufflite.utils.GsonUtil;
import com.valneto.lanbufflite.utils.SharedPreferencesUtils;
import com.valneto.lanbufflite.videocut.bean.ClassBean;
import com.valneto.lanbufflite.videocut.http.GetClassesApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassChooseFragment extends DialogFragment {

    private ListView lv;
    private MyAdapter myAdapter;
    private TextView doneTv;
    /**
     * Shared by MyAdapter and mGetClassesListener; it is cleared and refilled in place, so the
     * adapter keeps reading the same list object.
     */
    private List<ClassBean> classBeans = new ArrayList<>();
    private OnDoneistener onDoneistener;


    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content view is set, so this
        // runs first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_class_choose, container, false);

        lv = (ListView) view.findViewById(R.id.lv);

        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes classBeans directly because MyAdapter.getCount reports that
                // list's size.
                onDoneistener.onDone(classBeans.get(position));
            }
        });

        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);

        // A request is sent each time the view is created, and the list stays empty until onNext
        // delivers a result.
        getClasses();

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Zeroing the decor view's padding lets the MATCH_PARENT width below reach the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // setAttributes is needed to apply the edited params: bottom gravity, full width and
        // wrap-content height.
        window.setAttributes(wlp);

        // A transparent window background leaves only the inflated layout visible instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 联网获取当前教练的班级列表
     */
    private void getClasses() {
        // The host activity is cast to RxAppCompatActivity, so this dialog must be shown from one,
        // or a ClassCastException is thrown.
        GetClassesApi getClassesApi = new GetClassesApi(mGetClassesListener, (RxAppCompatActivity) getActivity());
        // When no coach id is stored, the empty default is still sent as the coach id.
        String id = SharedPreferencesUtils.getStringData(getContext(), "sp_coach_id", "");
        getClassesApi.setCoachId(id);
        HttpManager.getInstance().doHttpDeal(getClassesApi);

    }

    HttpOnNextListener mGetClassesListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String result) {
            // Converts the JSON array text of the response into a list of ClassBean.
            ArrayList<ClassBean> gpsAgain = (ArrayList<ClassBean>) GsonUtil.GsonToList(result, ClassBean.class);

            classBeans.clear();
            classBeans.addAll(gpsAgain);

            myAdapter.notifyDataSetChanged();


        }
    };

    /**
     * Inflates a fresh row on every getView call without reusing convertView, and reports the
     * position itself as both item and id.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return classBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getActivity(), R.layout.choose_item, null);

            TextView locationTv = (TextView) view.findViewById(R.id.location_tv);
            TextView timeTv = (TextView) view.findViewById(R.id.time_tv);

            ClassBean classBean = classBeans.get(position);
            // Each row shows the class name in location_tv and the class time in time_tv.
            locationTv.setText(classBean.getClassName());
            timeTv.setText(classBean.getClassTime());

            return view;
        }

    }

    public interface OnDoneistener {
        void onDone(ClassBean classBean);
    }

    /**
     * 点击事件回调
     */
    public void setOnDoneistener(OnDoneistener mOnDoneistener) {
        onDoneistener = mOnDoneistener;
    }
}
