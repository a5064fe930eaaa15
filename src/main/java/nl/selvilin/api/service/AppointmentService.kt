/*
 * Declares the Retrofit calls for appointments: listing caretakers, scheduling, fetching,
 * cancelling and rescheduling. Each returns a Single that emits the parsed DTO on success or fails
 * with the HTTP or network error.
 */
package nl.selvilin.api.service

import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.appointment.AppointmentDto
import nl.selvilin.api.model.appointment.CancelAppointmentRequest
import nl.selvilin.api.model.appointment.CaretakerDto
import nl.selvilin.api.model.appointment.RescheduleAppointmentRequest
import nl.selvilin.api.model.appointment.ScheduleAppointmentRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Cancel and reschedule take the id in the path and also send a request body.
 */
interface AppointmentService {
    /**
     * A null type is left out of the query string by Retrofit, so the request then carries no type
     * filter at all.
     */
    @GET("v1/appointment/caretakers")
    fun getCaretakers(
        @Query("type") type: String?
    ): Single<List<CaretakerDto>>

    @POST("v1/appointment/schedule")
    fun scheduleAppointment(
        @Body scheduleAppointmentRequest: ScheduleAppointmentRequest
    ): Single<AppointmentDto>

    /**
     * The id is URL-encoded into the path, so a slash inside it does not create an extra path
     * segment.
     */
    @GET("v1/appointment/{id}")
    fun getAppointment(
        @Path("id") appointmentId: String
    ): Single<AppointmentDto>

    @POST("v1/appointment/{id}/cancel")
    fun cancelAppointment(
        @Path("id") id: String,
        @Body cancelAppointmentRequest: CancelAppointmentRequest
    ): Single<AppointmentDto>

    @POST("v1/appointment/{id}/reschedule")
    fun rescheduleAppointment(
        @Path("id") id: String,
        @Body scheduleAppointmentRequest: RescheduleAppointmentRequest
    ): Single<AppointmentDto>
}
