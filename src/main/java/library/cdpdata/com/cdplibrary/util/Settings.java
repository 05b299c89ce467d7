package library.cdpdata.com.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public enum  Settings {
    INSTANCE;


    //获取人脸识别难易程度
    public int getDifficulty(Context context, SharedPreferences preferences) {
        String value = preferences.getString("comlexity", context.getString(2131820989));
        if (context.getString(2131820803).equals(value)) {
            return 1;
        } else if (context.getString(2131820989).equals(value)) {
            return 2;
        } else if (context.getString(2131820859).equals(value)) {
            return 3;
        } else if (context.getString(2131820860).equals(value)) {
            return 4;
        }
        return -1;
    }

    //获取检测序列
    public int[] getSequencesInt(Context context, SharedPreferences preferences) {
        String value = preferences.getString("detectList", "BLINK MOUTH NOD YAW");
        String[] sval = value.split("\\s+");
        int[] seq = new int[sval.length];
        for (int i = 0; i < sval.length; i++) {
            if (context.getString(2131820626).equals(sval[i])) {
                seq[i] = 0;
            } else if (context.getString(2131820944).equals(sval[i])) {
                seq[i] = 1;
            } else if (context.getString(2131822062).equals(sval[i])) {
                seq[i] = 2;
            } else if (context.getString(2131820988).equals(sval[i])) {
                seq[i] = 3;
            }

        }
        return seq;
    }
}
