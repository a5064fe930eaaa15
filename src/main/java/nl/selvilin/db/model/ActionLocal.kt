/*
 * Pairs an action type with its string key-value context.
 */
package nl.selvilin.db.model

import nl.selvilin.api.model.chat.ActionType

data class ActionLocal(
    val actionType: ActionType,
    val context: Map<String, String>,
)
