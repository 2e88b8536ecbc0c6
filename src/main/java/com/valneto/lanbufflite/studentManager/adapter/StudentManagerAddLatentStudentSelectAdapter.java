/*
 * Lists StudentManagerAddLatentStudentSelectBean choices, handing each bean, the listener given at
 * construction and the row position to a StudentManagerAddLatentStudentSelectHolder. Replacing the
 * list through setData refreshes every row at once.
 */
package com.valneto.lanbufflite.studentManager.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.studentManager.bean.StudentManagerAddLatentStudentSelectBean;
import com.valneto.lanbufflite.studentManager.holder.OnAddLatentStudentSelectActionListener;
import com.valneto.lanbufflite.studentManager.holder.StudentManagerAddLatentStudentSelectHolder;

import java.util.ArrayList;

/**
 * 添加潜在学生处的选择项列表
 */
public class StudentManagerAddLatentStudentSelectAdapter extends RecyclerView.Adapter {
  private ArrayList<StudentManagerAddLatentStudentSelectBean> data = new ArrayList<>();

  /**
   * Passed unchanged to every holder on bind, whatever the constructor received.
   */
  OnAddLatentStudentSelectActionListener listener;

  public StudentManagerAddLatentStudentSelectAdapter(OnAddLatentStudentSelectActionListener listener) {
    super();
    this.listener = listener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_latent_student_select, parent, false);
    return new StudentManagerAddLatentStudentSelectHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The adapter is untyped, so the holder is checked before the cast. onCreateViewHolder returns
    // only this holder type, so the check passes for every row.
    if (holder instanceof StudentManagerAddLatentStudentSelectHolder) {
      ((StudentManagerAddLatentStudentSelectHolder) holder).setData(data.get(position), listener, position);
    }
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  /**
   * Stores the list reference, not a copy, then calls notifyDataSetChanged so that all visible
   * rows rebind.
   */
  public void setData(ArrayList<StudentManagerAddLatentStudentSelectBean> data) {
    this.data = data;
    notifyDataSetChanged();
  }
}
