/*
 * Shows a stored image full screen until the user closes it. The imageUri argument is parsed as a
 * URI and turned into a File. EncryptedFileUtil wraps that file, and Glide loads the result
 * through the loadEncryptedFile extension into photoView. The close button pops the back stack
 * instead of calling dismiss.
 */
package nl.selvilin.ui.chat

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.net.toFile
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.zenrelia.innolib.utils.popBackStackSafe

import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.FragmentViewImageBinding
import nl.selvilin.ui.utilities.EncryptedFileUtil
import nl.selvilin.ui.utilities.extensions.loadEncryptedFile

class ViewImageDialogFragment : DialogFragment() {

    private val args: ViewImageDialogFragmentArgs by navArgs()

    lateinit var binding: FragmentViewImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, before the dialog is built, or the full-screen
        // theme does not apply.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fileUri = Uri.parse(args.imageUri)
        // toFile accepts only a file-scheme URI and throws otherwise, so imageUri must name a
        // local file path.
        val encryptedFile = EncryptedFileUtil.createEncryptedFile(fileUri.toFile(), requireContext())

        Glide.with(requireContext())
            .loadEncryptedFile(encryptedFile)
            .override(1080) // resize to 1080 pixels as max width/height
            .fitCenter()
            .into(binding.photoView)

        binding.closeButton.setOnClickListener {
            popBackStackSafe()
        }
    }
}
