/*
 * Declares Retrofit endpoints, as relative paths, for face comparison, fetching the face
 * comparison type, file upload, a scheduling-support check and message reporting. Each returns a
 * CompletableCall wrapping V2BaseResult with its payload type. The face and scheduling calls take
 * a prebuilt RequestBody, and the upload sends each map entry as one multipart part, named by its
 * key. The report posts URL-encoded form fields and is called from JJMsgReportActivity with the
 * chosen reason. @JvmSuppressWildcards keeps the map's value type free of a Java wildcard so
 * Retrofit accepts it.
 */
package com.belvanex.cloud.v2net.service

import com.belvanex.cloud.models.contacts.SchedulingResultBean
import com.belvanex.cloud.models.workcloud.V2BaseResult
import com.xcheng.retrofit.CompletableCall

import java.util.Objects

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

interface JJApiService {

    /**
     * 人脸比对
     */
    @POST("faceComparison/comparison")
    fun faceComparison(@Body body: RequestBody): CompletableCall<V2BaseResult<Objects>>

    /**
     * 获取人脸识别方法
     */
    @POST("faceComparison/getCompareType")
    fun getFaceCompareType(@Body body: RequestBody): CompletableCall<V2BaseResult<String>>

    /**
     * 上传文件
     */
    @JvmSuppressWildcards
    @Multipart
    @POST("common/upload/uploadFile")
    fun uploadFile(@PartMap params: MutableMap<String, RequestBody>): CompletableCall<V2BaseResult<UploadFileResult>>

    /**
     * 检测是否支持排班
     */
    @POST("app/attendance/checkHasSupportSchedu")
    fun checkHasSupportSchedu(@Body body: RequestBody): CompletableCall<V2BaseResult<SchedulingResultBean>>

    /**
     * 举报消息
     */
    @FormUrlEncoded
    @POST("app/user/report/save")
    fun reportMsgContent(@Field("userId") userId: String?,
                         @Field("companyId") companyId: String?,
                         @Field("reportFromUserId") reportFromUserId: String?,
                         @Field("reportContent") reportContent: String?,
                         @Field("reportReason") reportReason: Int):
            CompletableCall<V2BaseResult<Objects>>
}
