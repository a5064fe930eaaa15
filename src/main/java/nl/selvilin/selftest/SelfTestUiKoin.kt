/*
 * Registers the self-test screen view models with Koin, each built from dependencies resolved by
 * type through get(), and exposes them through modules for startup to load.
 */
package nl.selvilin.selftest

import nl.selvilin.selftest.home.SelfTestHomeViewModel
import nl.selvilin.selftest.selftest.SelfTestViewModel
import nl.selvilin.selftest.selftest.advice.TrajectoryViewModel
import nl.selvilin.selftest.selftest.confirmrestart.SelfTestConfirmViewModel
import nl.selvilin.selftest.trajectory.TrajectoryListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object SelfTestUiKoin {
    /**
     * This is a getter rather than an initialised property. viewModel is declared below and
     * initialised after this line, so it is read on each access instead of while it is still null.
     */
    val modules
        get() = listOf(viewModel)

    val viewModel = module {
        viewModel {
            SelfTestViewModel(get(), get(), get(), get(), get(), get(), get(), get())
        }
        viewModel {
            TrajectoryViewModel(get(), get(), get(), get())
        }
        viewModel {
            TrajectoryListViewModel(get())
        }
        viewModel {
            SelfTestConfirmViewModel(get())
        }
        viewModel {
            SelfTestHomeViewModel(get(), get(), get(), get(), get(), get())
        }
    }
}
