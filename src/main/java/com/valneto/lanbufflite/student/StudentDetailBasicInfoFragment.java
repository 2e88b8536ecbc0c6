/*
 * Shows a student's height, weight, gender, class level and bound hand sensor for editing, and on
 * back builds an edited copy of the student when any value changed. The student arrives as a
 * Serializable argument written by newInstance. onCreateView binds the views and the ruler
 * dialogs, and onActivityCreated fills them. Ruler values come back through onRulerDialogDismiss
 * or setRuler into editedHeight and editedWeight. onBackPressed compares those values and the
 * spinners with the original, and getEditedStudentBean hands out the result.
 */
package com.valneto.lanbufflite.student;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.RulerDialogActionListener;
import com.valneto.lanbufflite.backinterface.FragmentBackHandler;
import com.valneto.lanbufflite.base.BaseFragment;
import com.valneto.lanbufflite.clientmanagement.RulerDialogFragment;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;

public class StudentDetailBasicInfoFragment extends BaseFragment implements FragmentBackHandler,RulerDialogActionListener {

    private TextView tvClientHeight;
    TextView tvClientWeight;
    Spinner spinnerGender,spinnerClassType;
    TextView tvHandSensorName;
    /**
     * studentBean is the original as received and is never written here. editedStudentsBean starts
     * as its deep copy and is rebuilt in onBackPressed; if deepCopy throws, it stays null until
     * then.
     */
    private GetStudentsResponse.StudentsBean editedStudentsBean,studentBean;
    /**
     * Values chosen on the rulers; both start as the original values in onActivityCreated.
     */
    int editedHeight,editedWeight;
    /**
     * Used as the new avatar URL when not null; otherwise the edited copy keeps the original URL.
     */
    String editedRemoteAvatarUrl;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The key matches the one newInstance writes, so the fragment must be created through
        // newInstance or getArguments() is null.
        studentBean = (GetStudentsResponse.StudentsBean)getArguments().get("studentBean");
        try {
            editedStudentsBean = (GetStudentsResponse.StudentsBean) studentBean.deepCopy();
        } catch (Exception e){
            e.printStackTrace();
        }
        View frgView = inflater.inflate(R.layout.fragment_student_detail_basic_info,container,false);
        tvClientHeight = frgView.findViewById(R.id.ruler_text_student_detail_client_height);
        tvClientWeight = frgView.findViewById(R.id.ruler_text_student_detail_client_weight);
        spinnerGender = frgView.findViewById(R.id.spinner_student_detail_client_gender);
        spinnerClassType = frgView.findViewById(R.id.spinner_student_detail_client_class);
        tvHandSensorName = frgView.findViewById(R.id.tv_student_detail_client_hand_sensor_name);

        tvClientHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks height, the same code that onRulerDialogDismiss and setRuler check.
                // The shown text must parse as an int, which holds because onActivityCreated
                // writes a number there.
                RulerDialogFragment.newInstance(1,Integer.parseInt(tvClientHeight.getText().toString())).show(getChildFragmentManager(),"rulerFragment");
            }
        });

        tvClientWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 marks weight.
                RulerDialogFragment.newInstance(2,Integer.parseInt(tvClientWeight.getText().toString())).show(getChildFragmentManager(),"rulerFragment");
            }
        });
        return frgView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        editedHeight = studentBean.getHeight();
        editedWeight = studentBean.getWeight();
        tvClientHeight.setText(""+ editedHeight);
        tvClientWeight.setText(""+ editedWeight);
        // Gender is stored as a string: "1" selects position 0 and any other value selects
        // position 1. onBackPressed maps back with position + 1, so "1" and "2" round-trip, but
        // "3" shows as position 1, reads back as "2" and counts as a change.
        if ( studentBean.getGender().equals("1")){
            spinnerGender.setSelection(0);
        } else {
            spinnerGender.setSelection(1);
        }
        // Class levels 1 to 3 map to positions 0 to 2. Any other level leaves the spinner where it
        // was, and onBackPressed's test of position == level - 1 then always sees a change.
        if (studentBean.getClassLevel() == 1){
            spinnerClassType.setSelection(0);
        }else if( studentBean.getClassLevel() == 2)
        {
            spinnerClassType.setSelection(1);
        }else if(studentBean.getClassLevel() ==3)
        {
            spinnerClassType.setSelection(2);
        }
        tvHandSensorName.setText(studentBean.getHandsensorBound());

    }

    /**
     * Stores the student under the key that onCreateView reads.
     */
    public static StudentDetailBasicInfoFragment newInstance(GetStudentsResponse.StudentsBean studentsBean){
        Bundle extras = new Bundle();
        extras.putSerializable("studentBean", studentsBean);
        StudentDetailBasicInfoFragment sdbif = new StudentDetailBasicInfoFragment();
        sdbif.setArguments(extras);
        return  sdbif ;
    }

    public void fetchStudent(){


    }

    @Override
    public void onRulerDialogDismiss(int rulerType,int rulerValue){
        switch (rulerType){
            case 1:
                Log.i("sxl", "ondismiss" + rulerType);
                editedHeight = rulerValue;
                tvClientHeight.setText(""+ editedHeight);
                break;
            case 2:
                Log.i("sxl", "ondismiss" + rulerType);
                editedWeight= rulerValue;
                tvClientWeight.setText(""+ editedWeight);
                break;
            default:
                Log.i("sxl", "ondismiss" + rulerType);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, letting the back press proceed, when nothing differs. A height or weight
        // of 0 counts as unchanged. Gender matches when position + 1 as a string equals the stored
        // value, and class matches when position equals level - 1. Example: gender "2" at position
        // 1 gives "2", and class level 3 at position 2 gives 2 == 2, so nothing changed.
        if ((editedHeight == 0 || editedHeight == studentBean.getHeight()) && (editedWeight == 0 || editedWeight == studentBean.getWeight()) &&
                (String.valueOf(spinnerGender.getSelectedItemPosition() + 1).equals(studentBean.getGender())) &&
                spinnerClassType.getSelectedItemPosition() == studentBean.getClassLevel()-1){
            return false;
        }else {
            // Otherwise the copy is rebuilt from the original and the edited fields are laid over
            // it. If deepCopy throws, the fresh bean made here is kept, and only the fields set
            // below are filled.
            editedStudentsBean = new GetStudentsResponse.StudentsBean();
            try {
                editedStudentsBean = (GetStudentsResponse.StudentsBean)studentBean.deepCopy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            editedStudentsBean.setStudentId(studentBean.getStudentId());
            editedStudentsBean.setHeadPicUrl(editedRemoteAvatarUrl==null? studentBean.getHeadPicUrl() : editedRemoteAvatarUrl);
            editedStudentsBean.setPhoneNumber(studentBean.getPhoneNumber());
            editedStudentsBean.setGender(""+(spinnerGender.getSelectedItemPosition() + 1));
            editedStudentsBean.setClassLevel(spinnerClassType.getSelectedItemPosition() + 1);
            // Birthday is always cleared to an empty string in the edited copy.
            editedStudentsBean.setBirthday("");
            editedStudentsBean.setHeight(editedHeight);
            editedStudentsBean.setWeight(editedWeight);
            return true; // interrupt fragment
        }
    }

    /**
     * Until onBackPressed finds a change, this is the deep copy made in onCreateView, or null if
     * that copy failed.
     */
    public GetStudentsResponse.StudentsBean getEditedStudentBean(){
        return editedStudentsBean;
    }

    public void setRuler(int rulerType,int rulerValue){
        switch (rulerType){
            case 1:
                Log.i("sxl", "ondismiss" + rulerType);
                editedHeight = rulerValue;
                tvClientHeight.setText(""+ editedHeight);
                break;
            case 2:
                Log.i("sxl", "ondismiss" + rulerType);
                editedWeight= rulerValue;
                tvClientWeight.setText(""+ editedWeight);
                break;
            default:
                Log.i("sxl", "ondismiss" + rulerType);
                break;
        }

    }

}
