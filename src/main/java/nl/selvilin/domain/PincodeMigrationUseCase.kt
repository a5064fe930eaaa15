package nl.selvilin.domain

import io.reactivex.rxjava3.core.Single

interface PincodeMigrationUseCase {

    /**
     * Emits true when the app has a pincode or one is found in legacy storage.
     */
    operator fun invoke(): Single<Boolean>
}
