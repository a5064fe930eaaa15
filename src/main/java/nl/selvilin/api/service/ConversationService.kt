/*
 * Declares Retrofit calls for chat conversations: create one, read its history, post text, files
 * and images, mark it read, archive it and download images by URL. Completable calls complete on a
 * successful status and ignore any body, while Single calls emit the parsed DTO or raw bytes.
 */
package nl.selvilin.api.service

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.MessageDto
import nl.selvilin.api.model.chat.ConversationDto
import nl.selvilin.api.model.chat.ConversationResponse
import nl.selvilin.api.model.chat.MessageRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ConversationService {

    @POST("v1/conversation")
    fun createConversation(): Single<ConversationDto>

    /**
     * order is sent as created unless a caller passes another value, because Kotlin fills the
     * default before Retrofit sees the call; a null query is dropped from the URL.
     */
    @GET("v1/conversation/{id}")
    fun getConversationHistory(
        @Path("id") conversationId: String,
        @Query("order") order: String = "created",
        @Query("query") query: String?
    ): Single<ConversationResponse>

    @POST("v1/conversation/{id}/message")
    fun sendMessage(
        @Path("id") conversationId: String,
        @Body messageDto: MessageRequest,
    ): Single<MessageDto>

    @POST("v1/conversation/{id}/read")
    fun markAsRead(
        @Path("id") conversationId: String
    ): Completable

    /**
     * The caller builds the MultipartBody, so its parts and their names must match what the
     * endpoint reads.
     */
    @POST("v1/conversation/{id}/file")
    fun sendFile(
        @Path("id") conversationId: String,
        @Body body: MultipartBody
    ): Single<MessageDto>

    @POST("v1/conversation/{id}/image")
    fun sendImage(
        @Path("id") conversationId: String,
        @Body data: MultipartBody
    ): Single<MessageDto>

    @GET
    fun getImage(
        @Url url: String
    ): Single<ResponseBody>

    @POST("v1/conversation/{id}/archive")
    fun archiveChat(
        @Path("id") conversationId: String
    ): Completable
}
