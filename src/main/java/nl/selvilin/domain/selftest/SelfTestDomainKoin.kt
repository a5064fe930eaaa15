/*
 * Registers the self-test domain's use cases as Koin definitions so that callers can inject them
 * by type. Each use case is built from provider interfaces that are resolved with get(), so some
 * other Koin module must define those providers. The module is exposed through a list for loading
 * at Koin startup.
 */
package nl.selvilin.domain.selftest

import nl.selvilin.domain.selftest.repository.MentalSessionProvider
import nl.selvilin.domain.selftest.repository.MirroAuthProvider
import nl.selvilin.domain.selftest.repository.SelfTestProvider
import nl.selvilin.domain.selftest.usecase.AuthenticateMirroUseCase
import nl.selvilin.domain.selftest.usecase.CloseCurrentAndGetSelfTestUseCase
import nl.selvilin.domain.selftest.usecase.CloseTrajectoryUseCase
import nl.selvilin.domain.selftest.usecase.GetAllTrajectoriesUseCase
import nl.selvilin.domain.selftest.usecase.GetSelfTestUseCase
import nl.selvilin.domain.selftest.usecase.GetTrajectoryUseCase
import nl.selvilin.domain.selftest.usecase.RemoveTrajectoryFromDaoUseCase
import nl.selvilin.domain.selftest.usecase.SaveTrajectoryUseCase
import nl.selvilin.domain.selftest.usecase.SelectNoProblemAreaUseCase
import nl.selvilin.domain.selftest.usecase.SelectProblemAreaUseCase
import nl.selvilin.domain.selftest.usecase.SubmitTestUseCase
import nl.selvilin.domain.selftest.usecase.WipeSelfTestUseCase
import org.koin.dsl.module

/**
 * Because the object is internal, only code in the same Kotlin module can reach these definitions.
 */
internal object SelfTestDomainKoin {
    val useCases =
            module {
                // A factory builds a new instance on every injection, so no use case instance is
                // shared between callers.
                factory { GetSelfTestUseCase(get<SelfTestProvider>()) }
                factory { CloseCurrentAndGetSelfTestUseCase(get<SelfTestProvider>()) }
                factory { RemoveTrajectoryFromDaoUseCase(get<SelfTestProvider>()) }
                factory { SubmitTestUseCase(get<SelfTestProvider>()) }
                factory { SelectProblemAreaUseCase(get<SelfTestProvider>()) }
                factory { SelectNoProblemAreaUseCase(get<SelfTestProvider>()) }
                factory { GetTrajectoryUseCase(get<SelfTestProvider>()) }
                factory { SaveTrajectoryUseCase(get<SelfTestProvider>()) }
                factory { CloseTrajectoryUseCase(get<SelfTestProvider>()) }
                factory { GetAllTrajectoriesUseCase(get<SelfTestProvider>()) }
                // This is the only definition with two dependencies, and it fails to resolve if
                // either provider is missing.
                factory { WipeSelfTestUseCase(get<MentalSessionProvider>(), get<SelfTestProvider>()) }
                factory { AuthenticateMirroUseCase(get<MirroAuthProvider>()) }
            }

    /**
     * Any further domain module must be added to this list to be loaded together with useCases.
     */
    val modules = listOf(useCases)
}
