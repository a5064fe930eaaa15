/*
 * Base for screens behind the app lock: on every resume it asks LockManager whether the lock
 * screen is due. If it is not, the app is marked unlocked; otherwise it navigates to the pincode
 * screen in AUTHORIZING mode.
 */
package nl.selvilin.ui.base

import android.os.Bundle
import android.view.View
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.lock.LockManager
import nl.selvilin.ui.SelvilinNavGraphDirections
import nl.selvilin.ui.onboarding.pincode.model.PincodeViewType

abstract class BaseLockableFragment : BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideSoftwareKeyboardIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        checkScreenLockPrompt()
    }

    /**
     * Public, so subclasses can run the same check outside onResume.
     */
    fun checkScreenLockPrompt() {
        val shouldShowScreenLock = LockManager.shouldShowScreenLock()
        if (!shouldShowScreenLock) {
            LockManager.setUnlocked()
        } else {
            navigateSafe(
                SelvilinNavGraphDirections.actionGlobalPincodeFragment(PincodeViewType.AUTHORIZING, true)
            )
        }
    }
}
