// Stand-in for CombineBitmap (not served): DingTalk-style layout of up to four bitmaps (one whole, two halves, a half and two quarters, or a 2x2 grid) on a Canvas.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public class DingLayoutManager implements ILayoutManager {
    @Override
    public Bitmap combineBitmap(int size, int gap, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int n = Math.min(bitmaps.length, 4);
        int half = (size - gap) / 2;
        int far = half + gap;
        Rect[] cells;
        switch (n) {
            case 1:
                cells = new Rect[]{new Rect(0, 0, size, size)};
                break;
            case 2:
                cells = new Rect[]{new Rect(0, 0, half, size), new Rect(far, 0, size, size)};
                break;
            case 3:
                cells = new Rect[]{new Rect(0, 0, half, size), new Rect(far, 0, size, half), new Rect(far, far, size, size)};
                break;
            default:
                cells = new Rect[]{new Rect(0, 0, half, half), new Rect(far, 0, size, half),
                        new Rect(0, far, half, size), new Rect(far, far, size, size)};
        }
        for (int i = 0; i < n && i < cells.length; i++) {
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], centreCrop(bitmaps[i], cells[i]), cells[i], null);
            }
        }
        return result;
    }

    private static Rect centreCrop(Bitmap b, Rect cell) {
        float scale = Math.max((float) cell.width() / b.getWidth(), (float) cell.height() / b.getHeight());
        int w = Math.round(cell.width() / scale);
        int h = Math.round(cell.height() / scale);
        int x = (b.getWidth() - w) / 2;
        int y = (b.getHeight() - h) / 2;
        return new Rect(x, y, x + w, y + h);
    }
}
