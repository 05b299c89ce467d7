/*
 * Holds the base URLs for three server APIs, computed once when the object is first used. In debug
 * builds each value is read from SPUtils under its own key, with the fixed address as default.
 * Release builds always use the fixed address.
 */
package com.belvanex.cloud.v2config

import com.belvanex.cloud.utils.AppUtils
import com.belvanex.cloud.utils.SPUtils

object Config {

    /**
     * 接口默认地址
     */
    @JvmField
    var baseUrl: String = if (AppUtils.DEBUG()) {
        SPUtils.getInstance().getBasicURL("key_ip", "https://www.service.example/cloud/")
    } else {
        "https://www.service.example/cloud/"
    }

    @JvmField
    var experienceBaseUrl: String = if (AppUtils.DEBUG()) {
        SPUtils.getInstance().getBasicURL("key_experience", "https://siteapi.service.example/")
    } else {
        "https://siteapi.service.example/"
    }

    @JvmField
    var trainingBaseUrl: String = if (AppUtils.DEBUG()) {
        SPUtils.getInstance().getBasicURL("key_training", "https://www.service.example/cloudTraining/")
    } else {
        "https://www.service.example/cloudTraining/"
    }

    /**
     * The default trainingBaseUrl ends with this path segment.
     */
    @JvmField
    var trainingBaseUrlName: String = "cloudTraining"

}
