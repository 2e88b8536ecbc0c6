/*
 * Shows a list of StudentsBean items in a RecyclerView, binding each one through
 * VideoRecordAutoUploadItemHolder with one shared action listener. The adapter keeps its own list:
 * addData, refreshData and setData replace its whole contents with a copy of the caller's list and
 * redraw every row. Select-all state lives in isSelectAll and is pushed onto each bean's selected
 * flag, and setClickable pushes a clickable flag the same way, so holders read per-item state from
 * the beans when rebound.
 */
package com.valneto.lanbufflite.videoRecord.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse.StudentsBean;
import com.valneto.lanbufflite.videoRecord.holder.VideoRecordAutoUploadItemHolder;
import com.valneto.lanbufflite.videoRecord.holder.VideoRecordAutoUploadSelectClientActionListener;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordAutoUploadSelectClientAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter; setData swaps in a fresh copy, while addData and refreshData clear and
     * refill the current object.
     */
    List<StudentsBean> data;
    /**
     * Changed only by selectAll and selectAllOrNot; replacing the data leaves it as it was.
     */
    boolean isSelectAll;
    private VideoRecordAutoUploadSelectClientActionListener listener;

    public VideoRecordAutoUploadSelectClientAdapter(VideoRecordAutoUploadSelectClientActionListener listener) {
        this.data = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_auto_upload_info,parent,false);
        return new VideoRecordAutoUploadItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates this holder type, so the check passes for every row
        // shown here.
        if (holder instanceof VideoRecordAutoUploadItemHolder) {
            ((VideoRecordAutoUploadItemHolder) holder).setData(data.get(position),listener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<StudentsBean> list) {
        // Copying before clear matters when the argument is the adapter's own list, such as the
        // one selectAll returns: clearing first would empty the source before addAll reads it.
        List<StudentsBean> copy = new ArrayList<>(list);
        this.data.clear();
        this.data.addAll(copy);
        notifyDataSetChanged();
    }
    /**
     * Same steps as addData: the contents are replaced, not appended to.
     */
    public void refreshData(List<StudentsBean> list) {
        List<StudentsBean> copy = new ArrayList<>(list);
        this.data.clear();
        this.data.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Sets the shared select-all flag as asked and applies it to every item. Returns the adapter's live
     * list when everything ends up selected, or null when everything is cleared.
     */
    public List<StudentsBean> selectAll(boolean checked){
        isSelectAll = checked;
        for (StudentsBean bean : data) {
            bean.setSelected(isSelectAll);
        }
        notifyDataSetChanged();
        if (isSelectAll) {
            return data;
        }
        return null;
    }

    /**
     * 选择模式点击全部选择
     */
    public boolean selectAllOrNot() {
        // Flips the flag and applies it to every bean, e.g. false becomes true and all items turn
        // selected; the new state is returned.
        isSelectAll = !isSelectAll;
        for (StudentsBean bean : data) {
            bean.setSelected(isSelectAll);
        }
        notifyDataSetChanged();
        return isSelectAll;
    }

    /**
     * Reports the select-all flag only, not whether each bean is still selected.
     */
    public boolean getSelectMode() {
        return isSelectAll;
    }

    /**
     * Empties the list held so far, then keeps a copy of the caller's list. Later calls to
     * addData or refreshData clear and refill that copy, not the caller's list.
     */
    public void setData(List<StudentsBean> studentsBeans) {
        List<StudentsBean> copy = new ArrayList<>(studentsBeans);
        this.data.clear();
        // From here data is a new object, so a list returned earlier by selectAll no longer
        // follows the adapter's contents.
        this.data = copy;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on the beans held now; beans passed in later keep their own flags.
     */
    public void setClickable(boolean canClick) {
        for (StudentsBean bean : data) {
            bean.setClickable(canClick);
        }
        notifyDataSetChanged();
    }
}
