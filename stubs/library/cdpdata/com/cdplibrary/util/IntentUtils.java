// Stand-in for the CDP ID-card OCR / liveness SDK (vendor SDK that needs its server and a licence, not served): hands over the photo of the last liveness check; no check can run here, so there is none.
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;

public class IntentUtils {
    private static Bitmap lastPhoto;

    public static Bitmap getBimmapFromPath() {
        return lastPhoto;
    }
}
