/*
 * Shows an explanation screen that comes before the ID confirmation form. onViewCreated records a
 * page view, gives the toolbar's left button a back action and wires two link buttons: each logs
 * its own analytics event and opens a URL string resource in a custom tab tinted with the
 * tertiary-action color. The next button forwards the messageId from this screen's arguments to
 * the form through ConfirmIdExplanationFragmentDirections. onViewCreated depends on onCreateView
 * having set binding first.
 */
package nl.selvilin.ui.confirmId

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.zenrelia.innolib.utils.navigateSafe
import nl.selvilin.analytics.PageName
import nl.selvilin.domain.analytics.EventKey
import nl.selvilin.ui.R
import nl.selvilin.ui.base.BaseLockableFragment
import nl.selvilin.ui.databinding.FragmentConfirmIdExplanationBinding
import nl.selvilin.ui.utilities.CustomTabBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmIdExplanationFragment : BaseLockableFragment() {

    val viewModel: ConfirmIdIntroViewModel by viewModel()

    /**
     * Read lazily from the fragment arguments, so a missing or null message_id only throws once
     * the next button is clicked.
     */
    private val args by navArgs<ConfirmIdExplanationFragmentArgs>()

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentConfirmIdExplanationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the root to the container for the fragment framework to
        // do.
        binding = FragmentConfirmIdExplanationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.root)

        viewModel.trackPage(PageName.CONFIRM_ID_INTRO)

        binding.toolbarView.setOnLeftButtonAction {
            navigateBack()
        }

        // OR-ing keeps the flags already set and adds underlining; only the first link button gets
        // this.
        binding.firstLinkButton.paintFlags = binding.firstLinkButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.firstLinkButton.setOnClickListener {
            viewModel.trackEvent(EventKey.OnlineGpInfoLink)
            CustomTabBuilder.openUrl(
                requireContext(),
                getString(R.string.confirm_id_how_does_it_work_link),
                resources.getColor(R.color.mi_tertiary_action, requireActivity().theme)
            )
        }

        binding.secondLinkButton.setOnClickListener {
            viewModel.trackEvent(EventKey.OnlineGpTerms)
            CustomTabBuilder.openUrl(
                requireContext(),
                getString(R.string.confirm_id_terms_and_conditions_link),
                resources.getColor(R.color.mi_tertiary_action, requireActivity().theme)
            )
        }

        binding.nextButton.setOnClickListener {
            // This is the first read of args, so a bad argument bundle fails here.
            val action = ConfirmIdExplanationFragmentDirections.actionConfirmIdExplanationFragmentToConfirmIdFormFragment(args.messageId)
            this.navigateSafe(action)
        }
    }
}
