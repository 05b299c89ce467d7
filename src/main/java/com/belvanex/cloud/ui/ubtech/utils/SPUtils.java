/*
 * Stores app settings in a private shared preferences file. Keys and string values pass through a
 * byte XOR, keyed from a per-install UUID, and are then Base64-encoded. The UUID itself is kept
 * unencoded under a fixed key, created once and cached in sID. Objects are Java-serialized,
 * Base64-encoded and kept in the default preferences instead. Every method reads sContext, so init
 * must run before any other call.
 */
package com.belvanex.cloud.ui.ubtech.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

public class SPUtils {

    private final static String name = "dahuatech";

    private final static int mode = Context.MODE_PRIVATE;

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static boolean saveBoolean(String key, boolean value) {
        SharedPreferences preferences = sContext.getSharedPreferences(name, mode);
        SharedPreferences.Editor editor = preferences.edit();

        // For booleans and ints only the key is encoded; the values are stored as they are.
        editor.putBoolean(encodeString(key), value);

        return editor.commit();
    }

    public static boolean saveInt(String key, int value) {
        SharedPreferences preferences = sContext.getSharedPreferences(name, mode);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(encodeString(key), value);

        return editor.commit();
    }

    public static boolean saveString(String key, String value) {
        SharedPreferences preferences = sContext.getSharedPreferences(name, mode);
        SharedPreferences.Editor editor = preferences.edit();

        // Strings get both key and value encoded. A null value stays null through encodeString.
        editor.putString(encodeString(key), encodeString(value));

        return editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences preferences = sContext.getSharedPreferences(name, mode);

        return preferences.getBoolean(encodeString(key), defValue);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences preferences = sContext.getSharedPreferences(name, mode);

        return preferences.getInt(encodeString(key), defValue);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences preferences = sContext.getSharedPreferences(name, mode);

        // The default is encoded before the lookup so a miss and a hit decode alike: the default
        // comes back as itself, and a null default returns null.
        String value = preferences.getString(encodeString(key), encodeString(defValue));

        return decodeString(value);
    }

    private static String encodeString(String plainText) {
        if (plainText == null) {
            return null;
        }

        // getBytes uses the platform charset, and decodeString builds its String the same way, so
        // both directions agree.
        byte[] cipherText = encrypt(plainText.getBytes(), getStringKey());

        // trim drops the trailing newline that DEFAULT adds. Line breaks inside longer output
        // remain.
        String code = Base64.encodeToString(cipherText, Base64.DEFAULT).trim();

        return code;
    }

    private static String decodeString(String cipherText) {
        if (cipherText == null) {
            return null;
        }

        // Reverses encodeString: Base64-decode, then apply the same XOR with the same key. Reading
        // back depends on the stored UUID staying unchanged.
        byte[] plainText = encrypt(Base64.decode(cipherText, Base64.DEFAULT), getStringKey());

        return new String(plainText);
    }

    // key derived from the byte sum of the stored device UUID
    private static int getStringKey() {
        String cipherKey = getUUID();

        // Starts at 1 and adds each byte as a signed value. Example: bytes summing to 3000 give
        // 3001.
        int key = 1;
        byte[] bytes = cipherKey.getBytes();
        for (byte b : bytes) {
            key += b;
        }

        return key;
    }

    // XORs each byte in place; applying it twice restores the input
    private static byte[] encrypt(byte[] data, int secretKey) {
        if (data == null) {
            return null;
        }

        int size = data.length;

        for (int i = 0; i < size; i++) {
            // Compound assignment narrows back to byte, so only the key's low 8 bits matter. For
            // 3001 that is 3001 & 0xFF = 185.
            data[i] ^= secretKey;
        }

        return data;
    }

    private static final String KEY_UUID = "UUID";

    private static String sID;

    /**
     * Synchronized, so concurrent first calls create only one UUID. A stored value is reused;
     * otherwise a random one is made, and saving is tried up to 8 times, stopping at the first
     * successful commit. If every commit fails, the UUID is still cached for this process, but the
     * next launch makes a new one and so derives a different key.
     */
    public static synchronized String getUUID() {
        if (sID == null) {
            sID = getUUID(KEY_UUID, "");
            if (TextUtils.isEmpty(sID)) {
                sID = UUID.randomUUID().toString();

                for (int i = 0; i < 8; i++) {
                    if (saveUUID(KEY_UUID, sID)) {
                        break;
                    }
                }
            }
        }

        return sID;
    }

    /**
     * Reads the UUID without encoding, because encoding itself needs the UUID.
     */
    private static String getUUID(String key, String defValue) {
        SharedPreferences preferences = sContext.getSharedPreferences(name, mode);

        return preferences.getString(key, defValue);
    }

    private static boolean saveUUID(String key, String value) {
        SharedPreferences preferences = sContext.getSharedPreferences(name, mode);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(key, value);

        return editor.commit();
    }

    /**
     * Uses the default preferences file, not the one above, and no key encoding. A null object
     * removes the entry. info must be Serializable; otherwise writeObject throws an IOException
     * and false is returned.
     */
    public static boolean putObject(String name, Object info) {
        SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(sContext);
        if (info == null) {
            return shared.edit().remove(name).commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(info);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        String objBase64 = new String(Base64
                .encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(name, objBase64);
        return editor.commit();
    }

    public static Object getObject(String name) {
        SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(sContext);
        try {
            // An empty string covers both a key never written and a removed object, and gives
            // null.
            String baseStr = shared.getString(name, "");
            if (baseStr.equals("")) {
                return null;
            }
            byte[] base64Bytes = Base64.decode(baseStr.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream basis = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(basis);
            Object obj = ois.readObject();
            basis.close();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
