/*
 * Confirmation dialog with confirm and cancel buttons. It reports the user's choice back to its
 * target fragment through onActivityResult, using the target request code, and then closes itself.
 * The caller must set the target fragment and request code before showing it; with no target set,
 * either tap only dismisses the dialog.
 */
package com.zenrelia.questionnaire.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.zenrelia.questionnaire.R

class SkipConfirmDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom dialog theme during onCreate, before the dialog is built, since
        // setStyle only affects a dialog created after the call.
        setStyle(STYLE_NORMAL, R.style.TransparentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.qst_dialog_skip_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Confirm reports RESULT_OK and cancel below reports RESULT_CANCELED, both with no data
        // intent.
        requireView().findViewById<Button>(R.id.confirmButton).setOnClickListener {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            dismiss()
        }
        requireView().findViewById<Button>(R.id.cancelButton).setOnClickListener {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart because the dialog window exists by then; it stretches the window to
        // full width while the height follows the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }
}
