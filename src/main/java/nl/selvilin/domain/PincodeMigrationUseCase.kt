package nl.selvilin.domain

import io.reactivex.rxjava3.core.Single

interface PincodeMigrationUseCase {

    /**
     * The result type is unspecified, so callers can only observe success or error.
     */
    operator fun invoke(): Single<*>
}
