/*
 * Groups a student's footprints into one row per calendar day, and binds each row to that day's
 * key and list. The day-to-footprints map and keyList, which fixes row order, are kept together:
 * each method that changes the map either appends to keyList or rebuilds it from the map's keys
 * afterwards. Data arrives either as ready-made day maps or as flat lists that mergeData buckets
 * by day.
 */
package com.valneto.lanbufflite.student.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;
import com.valneto.lanbufflite.student.holder.OnFootPrintsThumbActionListener;
import com.valneto.lanbufflite.student.holder.StudentsDetailFootPrintsThumbHolder;
import com.valneto.lanbufflite.student.http.GetFootPrintsByPageResponse.FootPrintsBean;
import com.valneto.lanbufflite.utils.DateStrUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudentDetailFootPrintsThumbAdapter extends RecyclerView.Adapter {

    /**
     * Keeps insertion order, so rebuilding keyList from keySet keeps the days in the order they
     * were first added.
     */
    private HashMap<String, List<FootPrintsBean>> mHashData = new LinkedHashMap<>();
    /**
     * Row i shows the day keyList.get(i). The list must hold exactly the map's keys.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    OnFootPrintsThumbActionListener listener;
    private final GetStudentsResponse.StudentsBean studentBean;

    public StudentDetailFootPrintsThumbAdapter(GetStudentsResponse.StudentsBean bean, OnFootPrintsThumbActionListener listener) {
        this.studentBean = bean;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_detail_foot_prints_thumb, parent, false);
        return new StudentsDetailFootPrintsThumbHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudentsDetailFootPrintsThumbHolder) {
            String key = keyList.get(position);
            ((StudentsDetailFootPrintsThumbHolder) holder).setData(studentBean,key, mHashData.get(key), listener);
        }
    }

    @Override
    public int getItemCount() {
        return keyList.size();
    }

    /**
     * Adopts the caller's map itself, and row order then follows that map's iteration order; the
     * old map is emptied first unless it is the same instance.
     */
    public void setData(HashMap<String, List<FootPrintsBean>> footPrints) {
        if (mHashData != footPrints) {
            mHashData.clear();
        }
        mHashData = footPrints;
        keyList = new ArrayList<>(mHashData.keySet());
        notifyDataSetChanged();
    }

    public void addData(HashMap<String, List<FootPrintsBean>> moreData) {
        Iterator<Map.Entry<String, List<FootPrintsBean>>> iterator = moreData.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<FootPrintsBean>> entry = iterator.next();
            // Days already present are skipped whole, and their incoming footprints are not merged
            // in. Each new day is appended and announced as one inserted row at the end.
            if (mHashData.containsKey(entry.getKey())) {
                continue;
            }
            mHashData.put(entry.getKey(), entry.getValue());
            keyList.add(entry.getKey());
            notifyItemInserted(keyList.size() - 1);
        }
    }

    public void setData(List<FootPrintsBean> mMoreFootPrints) {
        // Empties the current map in place and keeps using it, unlike the map overload, which
        // adopts the caller's map.
        mHashData.clear();
        if(mMoreFootPrints!=null&&mMoreFootPrints.size()!=0) {
            mergeData(mMoreFootPrints);
        }
        keyList = new ArrayList<>(mHashData.keySet());
        notifyDataSetChanged();
    }

    // Groups footprints by their day (yyyy-MM-dd).
    public void mergeData(List<FootPrintsBean> mMoreFootPrints){
        // Parses each "yyyy-MM-dd HH:mm:ss" stamp and keeps only the date part as the key. Two
        // footprints at different hours of one day therefore share a list, in input order. keyList
        // is not touched here, so callers rebuild it afterwards.
        for (FootPrintsBean bean : mMoreFootPrints) {
            Date date = DateStrUtil.strToDate(bean.getFootprintDate(), "yyyy-MM-dd HH:mm:ss");
            String key = DateStrUtil.dateToStr(date, "yyyy-MM-dd");
            // The empty-map case and the missing-key case below both start a new one-item list. A
            // key that already exists gets the bean appended to its list in place.
            if (mHashData.size() == 0) {
                List<FootPrintsBean> beans = new ArrayList<>();
                beans.add(bean);
                mHashData.put(key, beans);
            } else {
                if (mHashData.containsKey(key)) {
                    for (Map.Entry<String, List<FootPrintsBean>> entry : mHashData.entrySet()) {
                        if (key.equals(entry.getKey())) {
                            List<FootPrintsBean> value = entry.getValue();
                            value.add(bean);
                            entry.setValue(value);
                        }
                    }
                } else {
                    List<FootPrintsBean> beans2 = new ArrayList<>();
                    beans2.add(bean);
                    mHashData.put(key, beans2);
                }
            }
        }
    }

    public void addData(List<FootPrintsBean> mMoreFootPrints) {
        mergeData(mMoreFootPrints);
        keyList = new ArrayList<>(mHashData.keySet());
        notifyDataSetChanged();
    }

    public void refreshData(ArrayList<FootPrintsBean> subFootPrints, String datekey) {
        // Finds the row for datekey. If the removed set is as large as that day's list, the whole
        // day row is dropped; otherwise those beans are removed and the row is redrawn. Example:
        // with 3 footprints on a day, removing 3 drops the row, while removing 1 leaves 2 and
        // refreshes the row. The choice rests on the two sizes only.
        Iterator<Map.Entry<String, List<FootPrintsBean>>> iterator1 = mHashData.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<String, List<FootPrintsBean>> entry = iterator1.next();
            if (datekey.equals(entry.getKey())) {
                List<FootPrintsBean> footPrintsBeans = entry.getValue();
                if (subFootPrints.size() == footPrintsBeans.size()) {
                    // The index is looked up while keyList still holds the key; keyList is rebuilt
                    // only after the loop.
                    notifyItemRemoved(keyList.indexOf(datekey));
                    iterator1.remove();
                } else {
                    Log.i("subFootPrints","footPrintsBeans before"+footPrintsBeans.size());
                    // removeAll matches by equals, so the removed beans must compare equal to
                    // entries in this day's list.
                    footPrintsBeans.removeAll(subFootPrints);
                    entry.setValue(footPrintsBeans);
                    int index = keyList.indexOf(datekey);
                    Log.i("subFootPrints","key"+datekey);
                    Log.i("subFootPrints","footPrintsBeans after"+footPrintsBeans.size());
                    notifyItemChanged(index);
                }

            }
        }
        keyList = new ArrayList<>(mHashData.keySet());
    }
}
