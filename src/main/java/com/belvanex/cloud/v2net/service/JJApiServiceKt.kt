/*
 * Converts a nullable String into a plain-text RequestBody for request parts.
 */
@file:JvmName("JJApiServiceKt")

package com.belvanex.cloud.v2net.service

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun String?.toRequestBody(): RequestBody? {
    // A null input gives null, not an empty body.
    if (this == null) return null
    return this.toRequestBody("text/plain".toMediaTypeOrNull())
}
