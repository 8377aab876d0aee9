/* Stand-in for the partner framework's error report API (its build can't be had): one POST of an ErrorRecord. */
package io.bravovia.api

import io.bravovia.error.models.ErrorRecord
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ErrorReportApi {
    @POST("errors")
    suspend fun report(@Body record: ErrorRecord): Response<Unit>
}
