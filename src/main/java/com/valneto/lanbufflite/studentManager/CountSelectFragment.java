/*
 * Lets the user pick a warning threshold from a list sent by the caller. newInstance packs the
 * list and the search type into the arguments bundle; onCreateView reads them back, sets the title
 * by type and fills the list through CountAdapter. Tapping a row passes that entry and the type to
 * the listener, and the dialog does not close itself. onActivityCreated then docks the window to
 * the bottom of the screen, full width, on a transparent background.
 */
package com.valneto.lanbufflite.studentManager;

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

import java.util.ArrayList;

/**
 * Bottom-anchored dialog listing the warning thresholds to choose from. Tapping a row hands that
 * value and the search type to the listener set through setOnDoneistener.
 */
public class CountSelectFragment extends DialogFragment {

    /**
     * 搜索类型    1 日期   2 课次
     */
    private int type;
    /**
     * Starts empty and is swapped for the list from the arguments in onCreateView.
     */
    private ArrayList<String> counts = new ArrayList<>();
    /**
     * Stays null until setOnDoneistener is called; until then a tap does nothing.
     */
    private OnDoneistener onDoneistener;

    public static CountSelectFragment newInstance(ArrayList<String> counts, int type) {
        Bundle args = new Bundle();
        args.putStringArrayList("counts", counts);
        args.putInt("type", type);
        CountSelectFragment fragment = new CountSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        counts = getArguments().getStringArrayList("counts");
        // Any type other than 1 is treated as lessons in both the title and the row suffix.
        type = getArguments().getInt("type");

        View view = inflater.inflate(R.layout.fragment_count_select, container, false);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_count_select_title);
        // 100 is not a threshold of its own: the caller opens a dialog for a custom value.
        titleTv.setText(type == 1 ? "选择剩余天数" : "选择剩余课次");

        ListView lv = (ListView) view.findViewById(R.id.lv_count_select);
        lv.setAdapter(new CountAdapter());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onDoneistener != null) {
                    // The value goes out as the raw string, including "100" for the custom row,
                    // and the dialog stays open for the caller to close.
                    onDoneistener.onDone(counts.get(position), type);
                }
            }
        });

        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The decor view's padding is removed so the full-width window reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        // The transparent window background lets the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    class CountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return counts.size();
        }

        @Override
        public Object getItem(int i) {
            return counts.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, because the entries have no id of their own.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not used.
            View view = View.inflate(getActivity(), R.layout.item_count_select, null);
            TextView countTv = (TextView) view.findViewById(R.id.tv_item_count_select);
            String count = counts.get(position);
            // "100" is shown as 自定义. Any other value gets a unit by type: "30" shows as "30天" for
            // type 1 and "30次" for type 2.
            if ("100".equals(count)) {
                countTv.setText("自定义");
            } else {
                countTv.setText(count + (type == 1 ? "天" : "次"));
            }
            return view;
        }
    }

    public interface OnDoneistener {
        void onDone(String count, int type);
    }

    /**
     * 点击事件回调
     */
    public void setOnDoneistener(OnDoneistener mOnDoneistener) {
        onDoneistener = mOnDoneistener;
    }
}
