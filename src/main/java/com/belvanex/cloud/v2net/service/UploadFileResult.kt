/*
 * Holds the file URL returned by an upload, which stays empty until it is set.
 */
package com.belvanex.cloud.v2net.service

class UploadFileResult {
    var fileUrl: String = ""
}
