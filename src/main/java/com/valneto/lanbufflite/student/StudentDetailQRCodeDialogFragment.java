/*
 * Builds a parent-join QR code for one student and shows it with the student's name. newInstance
 * stores the student in the arguments bundle; onCreateView reads it back, puts the name in the
 * title and encodes a link that ends with the student's id into a square bitmap 240 dp wide. The
 * close text dismisses the dialog.
 */
package com.valneto.lanbufflite.student;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.http.GetStudentsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a student's parent-join QR code, built like the class code on the class detail screen but
 * for this one student.
 */
public class StudentDetailQRCodeDialogFragment extends DialogFragment {

    private GetStudentsResponse.StudentsBean studentBean;

    public static StudentDetailQRCodeDialogFragment newInstance(GetStudentsResponse.StudentsBean studentsBean) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreateView.
        args.putSerializable("extra_key_student", studentsBean);
        StudentDetailQRCodeDialogFragment fragment = new StudentDetailQRCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is added, so the title bar is dropped here in
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        studentBean = (GetStudentsResponse.StudentsBean) getArguments().getSerializable("extra_key_student");
        View view = inflater.inflate(R.layout.dialog_student_detail_qrcode, container, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_student_detail_qrcode_name);
        ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_student_detail_qrcode);
        tvName.setText(studentBean.getStudentName());
        // dp2px converts 240 dp to pixels for this screen, for example 720 px at a density of 3,
        // so the code keeps the same physical size.
        int size = ConvertUtils.dp2px(240);
        // A null studentId is joined into the link as the text "null".
        ivQrCode.setImageBitmap(generateQRBitmap("http://www.qrcode-host.example/parent?studentId="
                + studentBean.getStudentId(), size, size));
        view.findViewById(R.id.tv_student_detail_qrcode_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Encodes the url as a black-on-white QR bitmap; null when encoding fails.
     */
    private Bitmap generateQRBitmap(String url, int width, int height) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hintsMap = new HashMap<>();
        // UTF-8 lets characters outside ASCII in the link be encoded.
        hintsMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // QRCodeWriter scales the code to the requested width and height, so each matrix cell
            // maps to one bitmap pixel.
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hintsMap);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: with width 720, cell (5, 2) lands at index 2 *
                    // 720 + 5 = 1445. Set cells become opaque black and the rest opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            // RGB_565 has no alpha channel, which is enough because both colours are fully opaque.
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // On an encoding failure the trace is printed and the method falls through to return
            // null, which leaves the ImageView empty.
            e.printStackTrace();
        }
        return null;
    }
}
