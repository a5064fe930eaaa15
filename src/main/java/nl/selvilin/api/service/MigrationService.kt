/*
 * Posts a migration request for the user and emits the server's migration response, or an error on
 * failure.
 */
package nl.selvilin.api.service

import io.reactivex.rxjava3.core.Single
import nl.selvilin.api.model.MigrationRequest
import nl.selvilin.api.model.MigrationResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface MigrationService {

    @POST("v1/migrate")
    fun migrateUser(@Body migrationRequest: MigrationRequest): Single<MigrationResponse>
}
