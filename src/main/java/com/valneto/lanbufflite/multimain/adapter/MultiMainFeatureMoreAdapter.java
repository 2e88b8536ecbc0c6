/*
 * Shows menu entries grouped by their father value, one row per group. setData clears the map,
 * runs mergeData to bucket the list, then snapshots the group keys into keyList, which maps each
 * adapter position to a key. Each row is inflated from item_multi_main_feature_more_one, and
 * MultiMainFeatureMoreHolder receives the key, that group's entry list and the listener.
 */
package com.valneto.lanbufflite.multimain.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.login.http.CheckCoachStatusResponse;
import com.valneto.lanbufflite.multimain.holder.MultiMainFeatureMoreHolder;
import com.valneto.lanbufflite.multimain.holder.OnMultiMainWorkbenchFeatureMoreHolderActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiMainFeatureMoreAdapter extends RecyclerView.Adapter {
    /**
     * A LinkedHashMap keeps groups in the order their father value first appears, so row order
     * follows the input order.
     */
    private HashMap<String,List<CheckCoachStatusResponse.MenusBean>> mHashData = new LinkedHashMap<>();

    List<CheckCoachStatusResponse.MenusBean> data = new ArrayList<>();
    /**
     * Position-to-key index; it is rebuilt only in setData, so calling mergeData alone leaves it
     * out of step with the map.
     */
    private ArrayList<String> keyList =  new ArrayList<>();

    OnMultiMainWorkbenchFeatureMoreHolderActionListener listener;

    public MultiMainFeatureMoreAdapter(OnMultiMainWorkbenchFeatureMoreHolderActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multi_main_feature_more_one,viewGroup,false);
        return new MultiMainFeatureMoreHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof MultiMainFeatureMoreHolder) {
            MultiMainFeatureMoreHolder holder = (MultiMainFeatureMoreHolder)viewHolder;

            // Position i picks the i-th group key, and the holder gets that group's whole list.
            String key= keyList.get(i);
            holder.setData(key,mHashData.get(key),listener);
        }
    }

    @Override
    public int getItemCount() {
        return keyList.size();
    }



    public void setData(List<CheckCoachStatusResponse.MenusBean> data) {
        mHashData.clear();
        if (data != null && data.size() != 0) {
            mergeData(data);
        }

        // Copies the keys so a group can be found by index; e.g. fathers A, B, A give keyList [A,
        // B] and two rows.
        keyList = new ArrayList<>(mHashData.keySet());
        notifyDataSetChanged();
    }

    /**
     * 设置值
     */
    public void mergeData(List<CheckCoachStatusResponse.MenusBean> data) {
        // Appends each entity to the list for its father key, creating the list on first sight;
        // nothing is cleared here, so repeated calls keep adding to existing groups.
        String key;
        for (CheckCoachStatusResponse.MenusBean entity : data) {
            key = entity.getFather();
            if (mHashData.size() == 0) {
                List<CheckCoachStatusResponse.MenusBean> list = new ArrayList<>();
                list.add(entity);
                mHashData.put(key, list);
            } else {
                // The empty-map branch and the missing-key branch both start a new one-item list;
                // only an existing key appends, e.g. m1(A), m2(B), m3(A) yields {A: [m1, m3], B:
                // [m2]}.
                if (mHashData.containsKey(key)) {
                    // 有相同的key
                    for (Map.Entry<String, List<CheckCoachStatusResponse.MenusBean>> entry : mHashData.entrySet()) {
                        if (key.equals(entry.getKey())) {
                            List<CheckCoachStatusResponse.MenusBean> list = entry.getValue();
                            list.add(entity);
                            entry.setValue(list);
                        }
                    }
                } else {
                    List<CheckCoachStatusResponse.MenusBean> list = new ArrayList<>();
                    list.add(entity);
                    mHashData.put(key, list);
                }
            }
        }
    }
}
