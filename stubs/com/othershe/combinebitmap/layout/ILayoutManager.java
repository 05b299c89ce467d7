// Stand-in for CombineBitmap (not served): draws member bitmaps into one square bitmap.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;

public interface ILayoutManager {
    Bitmap combineBitmap(int size, int gap, Bitmap[] bitmaps);
}
