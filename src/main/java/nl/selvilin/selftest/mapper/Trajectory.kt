/*
 * Converts a stored TrajectoryLocal row into the domain Trajectory. The outcomes column holds
 * JSON, which Gson parses into a list of OutcomeModule through a TypeToken. The remaining columns
 * are copied into Advice, MirroModule and the trajectory itself.
 */
package nl.selvilin.selftest.mapper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import nl.selvilin.domain.selftest.selftest.model.Advice
import nl.selvilin.domain.selftest.selftest.model.MirroModule
import nl.selvilin.domain.selftest.selftest.model.OutcomeModule
import nl.selvilin.domain.selftest.selftest.model.Trajectory
import nl.selvilin.selftest.db.TrajectoryLocal

fun TrajectoryLocal.mapToDomain(): Trajectory {
    val outcomesArray =
        Gson().fromJson<MutableList<OutcomeModule>>(
            outcomes,
            object :
                TypeToken<List<OutcomeModule>>() {}.type
        )

    // A null id throws a NullPointerException here, while a missing mirroBlogId falls back to 0.
    return Trajectory(
        id = this.id!!,
        advice = Advice(
            adviceText,
            outcomesArray,
            mirroUse
        ),
        mirroModule = MirroModule(
            mirroTitle,
            mirroShortDescription,
            mirroLongDescription,
            mirroLink,
            mirroBlogId ?: 0
        ),
        isClosed = isClosed,
        createdDate = createdDate
    )
}
