/*
 * Migrates stored chat images and one conversation's chat, each as a Completable.
 */
package nl.selvilin.domain.repository

import io.reactivex.rxjava3.core.Completable

interface ChatMigrationProvider {
    fun migrateImages(): Completable
    fun migrateChat(conversationId: String): Completable
}
