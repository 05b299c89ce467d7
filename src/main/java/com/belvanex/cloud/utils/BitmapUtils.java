/*
 * Image helpers for views and camera frames: builds a watermark from the user profile held by
 * JJApp, renders an unattached view to a bitmap, expands and clamps a face rectangle, and converts
 * ARGB pixels to NV21 bytes. Apart from the JJApp lookup, each method works on its own inputs and
 * shares no state.
 */
package com.belvanex.cloud.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.message.watermark.WaterMarkDrawable;

/**
 * 图片处理工具类
 */
public class BitmapUtils {

    /**
     * 水印背景。type 2 为企业水印（企业名称），其它为个人水印（姓名和手机尾号）
     */
    public static WaterMarkDrawable generateWaterMarkDrawable(int type, int textColor, int textSize, int bgColor) {
        // A null profile leaves the text empty, and the drawable is still built with "".
        PersonaInfoBean info = JJApp.getInstance().getPersonaInfoBean();
        String text = "";
        if (info != null) {
            if (type == 2) {
                text = info.getCompany() != null && info.getCompany().getName() != null ? info.getCompany().getName() : "";
            } else {
                String mobile = info.getMobile();
                // Only the last four characters of the mobile number are kept; Math.max keeps
                // shorter numbers whole, so "12345678" gives "5678" and "123" gives "123".
                text = (info.getName() == null ? "" : info.getName())
                        + (TextUtils.isEmpty(mobile) ? "" : " " + mobile.substring(Math.max(0, mobile.length() - 4)));
            }
        }
        return new WaterMarkDrawable(text, textColor, textSize, bgColor);
    }

    /**
     * 把未显示的 View 按内容大小绘制成图片
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view report its full content size; measure and layout must both run
        // before draw, or a detached view has zero size and draws nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, …) is needed because Bitmap.createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 以人脸框中心按比例放大并平移，结果限制在图片范围内
     *
     * @param rect         人脸框
     * @param scaleWidth   宽度放大倍数
     * @param scaleHeight  高度放大倍数
     * @param imageHeight  图片高度
     * @param imageWidth   图片宽度
     * @param offsetX      水平平移
     * @param offsetY      垂直平移
     */
    public static Rect covertFaceRect(Rect rect, float scaleWidth, float scaleHeight, int imageHeight, int imageWidth,
                                      int offsetX, int offsetY) {
        // Example: rect (100,100)-(200,200), scale 1.5 both ways, no offset, image 180 wide: half
        // sizes 75, centre (150,150), so left 75, top 75, right min(180,225)=180, bottom 225.
        // imageHeight is the fourth argument and imageWidth the fifth.
        int halfWidth = (int) (rect.width() * scaleWidth / 2);
        int halfHeight = (int) (rect.height() * scaleHeight / 2);
        int centerX = rect.centerX() + offsetX;
        int centerY = rect.centerY() + offsetY;
        int left = Math.max(0, centerX - halfWidth);
        int top = Math.max(0, centerY - halfHeight);
        int right = Math.min(imageWidth, centerX + halfWidth);
        int bottom = Math.min(imageHeight, centerY + halfHeight);
        // If clamping collapsed the box, it is forced to one pixel inside the image, so a face
        // wholly past the right edge becomes the last column.
        if (right <= left) {
            right = Math.min(imageWidth, left + 1);
            left = right - 1;
        }
        if (bottom <= top) {
            bottom = Math.min(imageHeight, top + 1);
            top = bottom - 1;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * ARGB 图片左上角 width x height 区域转 NV21（YUV420SP，VU 交错）
     */
    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        // Clipping to the bitmap keeps getPixels in bounds.
        width = Math.min(width, bitmap.getWidth());
        height = Math.min(height, bitmap.getHeight());
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // Rounding up gives odd sizes a chroma sample for the last row or column: a 3x3 region
        // needs 9 luma bytes plus 2x2 VU pairs, 17 bytes in all.
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] nv21 = new byte[width * height + chromaWidth * chromaHeight * 2];
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = argb[j * width + i];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // Integer weights are scaled by 256 and shifted back with >> 8; +128 rounds, +16
                // offsets luma, and the clamp keeps each result in 0..255 before the byte cast.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[j * width + i] = (byte) Math.max(0, Math.min(255, y));
                // Chroma comes from the top-left pixel of each 2x2 block, not an average, and is
                // written V before U as NV21 requires.
                if (j % 2 == 0 && i % 2 == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    nv21[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
                    nv21[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
                }
            }
        }
        return nv21;
    }
}
