package nl.selvilin.selftest.api.model.mapper

import nl.selvilin.domain.selftest.selftest.model.Advice
import nl.selvilin.selftest.api.model.AdviceDto

/**
 * Converts the advice response into the domain model. The DTO field `mirro` becomes `useMirro`.
 */
fun AdviceDto.mapToDomain() = Advice(
    adviceText = adviceText,
    outComes = outcomes,
    useMirro = mirro
)
