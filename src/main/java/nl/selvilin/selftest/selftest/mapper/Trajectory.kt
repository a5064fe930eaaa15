package nl.selvilin.selftest.selftest.mapper

import nl.selvilin.domain.selftest.selftest.model.Trajectory
import nl.selvilin.selftest.selftest.model.AdvicePresentation
import nl.selvilin.ui.utilities.extensions.createLocalDateTime

/**
 * Maps a Trajectory to an AdvicePresentation.
 */
internal fun Trajectory.mapToPresentation(): AdvicePresentation =
    AdvicePresentation(
        id = id,
        adviceText = advice.adviceText,
        mirroUse = advice.useMirro == true,
        mirro = mirroModule,
        outcomes = advice.outComes,
        hideLink = advice.useMirro == false,
        isClosed = isClosed,
        createdDate = createdDate.createLocalDateTime(),
    )
