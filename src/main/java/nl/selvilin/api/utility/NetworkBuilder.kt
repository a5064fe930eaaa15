package nl.selvilin.api.utility

import com.squareup.moshi.Moshi
import nl.selvilin.api.adapter.ActionTypeAdapter
import nl.selvilin.api.adapter.ConversationStatusAdapter
import nl.selvilin.api.adapter.CustomerEntryTypeAdapter
import nl.selvilin.api.adapter.ErrorCodeAdapter
import nl.selvilin.api.adapter.IdTypeAdapter
import nl.selvilin.api.adapter.LocalDateAdapter
import nl.selvilin.api.adapter.LocalDateTimeAdapter
import nl.selvilin.api.adapter.LocalTimeAdapter
import nl.selvilin.api.adapter.TriageActionTypeAdapter
import nl.selvilin.api.adapter.TriageDialogButtonActionTypeAdapter
import nl.selvilin.api.adapter.TriageQuestionTypeAdapter
import nl.selvilin.api.adapter.TriageStateAdapter
import nl.selvilin.api.adapter.UserRoleAdapter
import nl.selvilin.config.DataConfigProvider
import nl.selvilin.domain.di.SelvilinKoinComponent
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the shared network instances. NetworkManager derives its authenticated clients and
 * services from these, so anything set here applies to every call.
 */
object NetworkBuilder : KoinComponent by SelvilinKoinComponent {
    private val dataConfigProvider: DataConfigProvider get() = get()

    /**
     * The plain client; authorization headers, the user agent and the authenticator are added per
     * service by NetworkManager.
     */
    fun newOkHttpClientInstance(): OkHttpClient = OkHttpClient.Builder().build()

    /**
     * Models annotated with @JsonClass(generateAdapter = true) are read and written by their
     * *JsonAdapter class, which Moshi finds by name; the adapters added here handle the enum wire
     * values and the java.time types.
     */
    fun newMoshiInstance(): Moshi = Moshi.Builder()
        .add(ActionTypeAdapter())
        .add(ConversationStatusAdapter())
        .add(CustomerEntryTypeAdapter())
        .add(ErrorCodeAdapter())
        .add(IdTypeAdapter())
        .add(LocalDateAdapter())
        .add(LocalDateTimeAdapter())
        .add(LocalTimeAdapter())
        .add(TriageActionTypeAdapter())
        .add(TriageDialogButtonActionTypeAdapter())
        .add(TriageQuestionTypeAdapter())
        .add(TriageStateAdapter())
        .add(UserRoleAdapter())
        .build()

    /**
     * Relative service paths resolve against the configured baseAPIUrl, which must end in '/'.
     */
    fun newRetrofitInstance(client: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(dataConfigProvider.baseAPIUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
}
