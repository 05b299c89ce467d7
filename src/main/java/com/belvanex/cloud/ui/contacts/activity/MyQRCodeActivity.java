/*
 * Fills a profile card from the logged-in user's info, and uses ZXing to render the mobile number
 * as a 600 by 600 QR bitmap, pixel by pixel.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的二维码: a QR code of the user's mobile number, which the scanner (CaptureNewActivity) sends
 * as a friend request.
 */
public class MyQRCodeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_text)).setText("我的二维码");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        PersonaInfoBean info = JJApp.getInstance().getPersonaInfoBean();
        // Without user info, only the title and back button are set up.
        if (info == null) {
            return;
        }
        ((TextView) findViewById(R.id.my_qrcode_name_tv)).setText(info.getName());
        // Without a company, the company label keeps its layout text.
        if (info.getCompany() != null) {
            ((TextView) findViewById(R.id.my_qrcode_company_tv)).setText(info.getCompany().getName());
        }
        ImageView head = findViewById(R.id.my_qrcode_head_iv);
        if (!TextUtils.isEmpty(info.getPhoto())) {
            Glide.with(this).load(info.getPhoto()).into(head);
        } else {
            head.setImageResource(R.mipmap.ic_launcher);
        }
        // With no mobile number, no QR image is set.
        if (!TextUtils.isEmpty(info.getMobile())) {
            ((ImageView) findViewById(R.id.my_qrcode_iv)).setImageBitmap(createQrCode(info.getMobile(), 600));
        }
    }

    private static Bitmap createQrCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 is set so non-ASCII content encodes; a margin of 1 keeps a one-module quiet zone
        // instead of the wider default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are laid out row by row: module (x, y) lands at index y * size + x, so a size
            // of 600 gives 360000 pixels, each black or white.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha channel, which a pure black and white image does not need.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            // On an encoding failure null is returned, and setImageBitmap then leaves the view
            // with no image.
            return null;
        }
    }
}
