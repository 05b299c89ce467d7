// Stand-in for the CDP ID-card OCR / liveness SDK (vendor SDK that needs its server and a licence, not served): there is no licence and no vendor server here, so the app-key check and every call are refused through CallBackListener.onFailure on the main thread.
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import library.cdpdata.com.cdplibrary.call.CallBackListener;

public class CDPDataApi {
    private static final CDPDataApi INSTANCE = new CDPDataApi();

    public static CDPDataApi getInstance() {
        return INSTANCE;
    }

    private static void refuse(CallBackListener listener, String message) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(message));
    }

    public void init(Context context, String appKey, CallBackListener listener) {
        refuse(listener, "app key " + appKey + " is not licensed");
    }

    public void callCardOcrApi(String imageBase64, CallBackListener listener) {
        refuse(listener, "SDK is not licensed");
    }

    public void startInteractiveActivity(Activity activity, Context context) {
    }
}
