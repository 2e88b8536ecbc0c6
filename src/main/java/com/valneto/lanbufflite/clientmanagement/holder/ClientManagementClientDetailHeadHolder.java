/*
 * Binds the header row of the class-detail list. It shows the student count and a QR code that
 * encodes a fixed URL with the class ID appended. setData builds the QR bitmap, stores it in a
 * field, and displays it. The click handler reads that field when the tap happens and hands the
 * bitmap to the listener. generateQRBitmap turns the encoder's bit matrix into a pixel array and
 * then into a Bitmap.
 */
package com.valneto.lanbufflite.clientmanagement.holder;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.valneto.lanbufflite.GlideApp;
import com.valneto.lanbufflite.R;
import com.valneto.lanbufflite.clientmanagement.listener.ClientManagementClientDetailItemActionListener;
import com.valneto.lanbufflite.videocut.bean.ClassBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ClientManagementClientDetailHeadHolder extends RecyclerView.ViewHolder {
    private final ImageView ivClassQrCode;
    private final TextView tvClientNum;
    private final ConstraintLayout container;

    public ClientManagementClientDetailHeadHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container_item_client_management_detail_head);
        ivClassQrCode = itemView.findViewById(R.id.iv_client_management_qrcode);
        tvClientNum = itemView.findViewById(R.id.tv_client_management_client_num);
    }

    /**
     * Regenerates the QR bitmap on every bind. For a header that is bound again with the same
     * class, this repeats the same encoding work.
     */
    public void setData(ClassBean classBean, final ClientManagementClientDetailItemActionListener listener,
                        int studentCount) {
        // The label is set on every bind, including when the count is zero.
        if (studentCount != 0) {
            // With a count of 5 the label is "5" plus the unit suffix. The else branch gives the
            // same format for zero.
            tvClientNum.setText(studentCount + "人");
        } else {
            tvClientNum.setText("0人");
        }
        // The class ID goes at the end of the query string. Both sides are 310 dp converted to
        // pixels, so at a density of 3 each side is 930 px and the pixel array holds 930 × 930 =
        // 864,900 ints.
        qrBitmap = generateQRBitmap("http://www.qrcode-host.example/parent?classId=" + classBean.getClassId(),
                ConvertUtils.dp2px(310), ConvertUtils.dp2px(310));
        // If encoding failed, qrBitmap is null here, and that null is passed both to Glide and
        // later to the click listener.
        GlideApp.with(itemView.getContext()).load(qrBitmap).into(ivClassQrCode);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is read from the field at click time, so the listener receives the
                // one from the most recent bind.
                listener.onClientManagementClientDetailItemClickHead(qrBitmap);
            }
        });
    }

    /**
     * Shared between setData and the click listener so that both use the same bitmap instance.
     */
    private Bitmap qrBitmap;

    /**
     * * 根据二维码颜色矩阵生成二维码
     * * @param url 扫描后跳转的url地址
     * * @param width 二维码要显示的宽度
     * * @param height 二维码要显示的高度
     * * @return Bitmap //生成的二维码图
     */
    private Bitmap generateQRBitmap(String url, int width, int height) {
        // 初始化QRCodeWriter对象
        QRCodeWriter writer = new QRCodeWriter();

        //指定编码值
        Map<EncodeHintType, Object> hintsMap = new HashMap<>();
        // Character set hint for the encoder, so that non-ASCII characters in the URL are encoded
        // as UTF-8.
        hintsMap.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            //生成的二维码颜色矩阵  “位矩阵”
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hintsMap);
            //二维码像素数组
            int[] pixels = new int[width * height];
            // Row-major fill in which index = y * width + x. For example, with width 4 the module
            // at x=1, y=2 goes to index 9.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        //将二维码颜色矩阵中的有色部位的像素点设置为黑色
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        // Unset modules become opaque white.
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //用二维码像素数组生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            // A stride of width matches the row-major layout. RGB_565 keeps no alpha channel, so
            // the 0x00000000 pixels come out black.
            return bitmap;
        } catch (WriterException e) {
            // On a WriterException the trace is printed and the method falls through to return
            // null.
            e.printStackTrace();
        }
        return null;
    }

}
