package com.belvanex.cloud.ui.share.util;

import com.belvanex.cloud.ui.ubtech.utils.Base64Utils;

/**
 * Base64 text of file bytes, without line breaks, for handing images to the H5 page.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64Utils.encodeNoWrap(data);
    }
}
