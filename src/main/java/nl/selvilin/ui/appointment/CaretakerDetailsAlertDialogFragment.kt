/*
 * Shows a read-only dialog with a caretaker's name, description and avatar, all taken from its
 * navigation arguments. The window is made transparent and untitled before the view is returned.
 * The close image is the only control, and it dismisses the dialog.
 */
package nl.selvilin.ui.appointment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.DialogCaretakerDetailsBinding
import nl.selvilin.util.HtmlUtil

class CaretakerDetailsAlertDialogFragment: DialogFragment()
{
    lateinit var binding: DialogCaretakerDetailsBinding
    val args: CaretakerDetailsAlertDialogFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DialogCaretakerDetailsBinding.inflate(inflater, container, false)

        dialog?.apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Requesting no title must happen before the dialog's content view is set, which
                // the DialogFragment does after this method returns.
                requestFeature(Window.FEATURE_NO_TITLE)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding.caretakerName.text = args.name
        // The description is passed through HtmlUtil.fromHtml, so it is shown as formatted text
        // rather than raw markup.
        binding.caretakerDescription.text = HtmlUtil.fromHtml(args.description)

        Glide.with(requireContext())
            .run {
                // With an empty avatarUrl the local ic_coach_avatar drawable is loaded instead,
                // using the activity's theme to resolve it.
                if (args.avatarUrl.isNotEmpty())
                    load(args.avatarUrl)
                else load(ResourcesCompat.getDrawable(resources, R.drawable.ic_coach_avatar, requireActivity().theme))
            }
            .into(binding.caretakerAvatar)

        binding.imageView.setOnClickListener {
            dismiss()
        }
    }
}
