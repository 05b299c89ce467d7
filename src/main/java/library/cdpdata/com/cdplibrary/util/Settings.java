/*
 * Turns two string preferences into integer codes for face detection: a difficulty level from 1 to
 * 4, and an ordered array of motion codes from 0 to 3. Both methods compare the stored text with
 * string resources from the given Context, so a preference must hold exactly a resource's text to
 * match. The enum's single constant is a shared instance with no state.
 */
package library.cdpdata.com.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.belvanex.cloud.R;

public enum  Settings {
    INSTANCE;


    //获取人脸识别难易程度
    public int getDifficulty(Context context, SharedPreferences preferences) {
        // When the key is absent, the normal-difficulty resource text is used, so an unset
        // preference yields 2.
        String value = preferences.getString("comlexity", context.getString(R.string.cdp_complexity_normal));
        if (context.getString(R.string.cdp_complexity_easy).equals(value)) {
            return 1;
        } else if (context.getString(R.string.cdp_complexity_normal).equals(value)) {
            return 2;
        } else if (context.getString(R.string.cdp_complexity_hard).equals(value)) {
            return 3;
        } else if (context.getString(R.string.cdp_complexity_hell).equals(value)) {
            return 4;
        }
        // A stored value that matches none of the four resource strings returns -1.
        return -1;
    }

    //获取检测序列
    public int[] getSequencesInt(Context context, SharedPreferences preferences) {
        String value = preferences.getString("detectList", "BLINK MOUTH NOD YAW");
        // The text is split on runs of whitespace, and the result has one slot per token in stored
        // order; for example, four tokens give a four-element array.
        String[] motions = value.split("\\s+");
        int[] seq = new int[motions.length];
        for (int i = 0; i < motions.length; i++) {
            if (context.getString(R.string.cdp_seq_blink).equals(motions[i])) {
                seq[i] = 0;
            } else if (context.getString(R.string.cdp_seq_mouth).equals(motions[i])) {
                seq[i] = 1;
            } else if (context.getString(R.string.cdp_seq_nod).equals(motions[i])) {
                seq[i] = 2;
            } else if (context.getString(R.string.cdp_seq_yaw).equals(motions[i])) {
                // A token that matches none of the four resources keeps Java's default 0 in its
                // slot, which is the same code as blink.
                seq[i] = 3;
            }

        }
        return seq;
    }
}
