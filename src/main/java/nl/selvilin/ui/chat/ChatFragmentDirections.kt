/*
 * Builds typed navigation actions that lead out of the chat screen, each pairing an R.id action id
 * with a Bundle of arguments for its destination. Callers use the companion factory functions.
 * These either construct one of the nested NavDirections classes or, for actions with no
 * arguments, an ActionOnlyNavDirections that holds only the id. Each nested class packs its
 * constructor values into a fresh Bundle under fixed string keys, and the receiving destination
 * has to read those same names. The nested classes compare and hash by their argument values, so
 * two actions with equal arguments are interchangeable.
 */
package nl.selvilin.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.selvilin.ui.SelvilinNavGraphDirections
import nl.selvilin.ui.R
import nl.selvilin.ui.appointment.model.AppointmentViewType
import nl.selvilin.ui.dialogs.DialogModel
import nl.selvilin.ui.triage.model.TriageModel

/**
 * This class only groups the actions: it is abstract and never instantiated, and every member is
 * either a nested class or sits in the companion.
 */
abstract class ChatFragmentDirections {

    /**
     * Every parameter has a default, so this can be built with no arguments, which gives SCHEDULE,
     * null ids and both flags false.
     */
    class ActionChatFragmentToAppointmentFragment(
        val viewType: AppointmentViewType = AppointmentViewType.SCHEDULE,
        val messageId: String? = null,
        val appointmentId: String? = null,
        val isIntake: Boolean = false,
        val isEditIntakeAppointment: Boolean = false
    ) : NavDirections {

        /**
         * This is a getter, so each read builds a new Bundle from the current values instead of
         * caching one.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, not the instance, so every value takes the
                // same branch. If AppointmentViewType were neither Parcelable nor Serializable, no
                // viewType key would be written at all, whereas the triage action below throws in
                // that case.
                if (Parcelable::class.java.isAssignableFrom(AppointmentViewType::class.java)) {
                    result.putParcelable("viewType", this.viewType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AppointmentViewType::class.java)) {
                    result.putSerializable("viewType", this.viewType as Serializable)
                }
                // A null id is stored as a null entry under its key rather than being left out.
                result.putString("messageId", this.messageId)
                result.putString("appointmentId", this.appointmentId)
                result.putBoolean("isIntake", this.isIntake)
                result.putBoolean("isEditIntakeAppointment", this.isEditIntakeAppointment)
                return result
            }

        /**
         * The id is fixed at construction, unlike arguments, which is rebuilt on every read.
         */
        override val actionId: Int = R.id.action_chatFragment_to_appointmentFragment


        override fun toString(): String {
            return "ActionChatFragmentToAppointmentFragment(viewType=$viewType, messageId=$messageId, appointmentId=$appointmentId, isIntake=$isIntake, isEditIntakeAppointment=$isEditIntakeAppointment)"
        }

        override fun hashCode(): Int {
            // Fields are combined in order with the usual 31 multiplier. The nullable ids use
            // Kotlin's nullable hashCode, which returns 0 for null, so no explicit null check is
            // needed.
            var result = viewType.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + appointmentId.hashCode()
            result = 31 * result + isIntake.hashCode()
            result = 31 * result + isEditIntakeAppointment.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // This requires an exact class match, so another NavDirections type with the same
            // fields is never equal.
            if (javaClass != other?.javaClass) return false

            other as ActionChatFragmentToAppointmentFragment

            // Fields are compared in the same order they are hashed, and == on the nullable
            // strings treats two nulls as equal.
            if (viewType != other.viewType) return false
            if (messageId != other.messageId) return false
            if (appointmentId != other.appointmentId) return false
            if (isIntake != other.isIntake) return false
            if (isEditIntakeAppointment != other.isEditIntakeAppointment) return false

            return true
        }
    }

    class ActionChatFragmentToConfirmIdExplanationFragment(
        val messageId: String
    ) : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key here is message_id, while the appointment action uses messageId. Each
                // key must match what its own destination reads, so renaming one needs the
                // matching change on that side.
                result.putString("message_id", this.messageId)
                return result
            }

        override val actionId: Int = R.id.action_chatFragment_to_confirmIdExplanationFragment


        override fun toString(): String {
            return "ActionChatFragmentToConfirmIdExplanationFragment(messageId=$messageId)"
        }

        override fun hashCode(): Int {
            var result = messageId.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionChatFragmentToConfirmIdExplanationFragment

            if (messageId != other.messageId) return false

            return true
        }
    }

    class ActionChatFragmentToViewImageDialogFragment(
        val imageUri: String
    ) : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("imageUri", this.imageUri)
                return result
            }

        override val actionId: Int = R.id.action_chatFragment_to_viewImageDialogFragment


        override fun toString(): String {
            return "ActionChatFragmentToViewImageDialogFragment(imageUri=$imageUri)"
        }

        override fun hashCode(): Int {
            var result = imageUri.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionChatFragmentToViewImageDialogFragment

            if (imageUri != other.imageUri) return false

            return true
        }
    }

    class ActionChatFragmentToImageErrorAlertDialogFragment(
        val title: String,
        val message: String
    ) : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("message", this.message)
                return result
            }

        override val actionId: Int = R.id.action_chatFragment_to_imageErrorAlertDialogFragment


        override fun toString(): String {
            return "ActionChatFragmentToImageErrorAlertDialogFragment(title=$title, message=$message)"
        }

        override fun hashCode(): Int {
            // For example, with title "a" and message "b": "a" hashes to 97 and "b" to 98, so the
            // result is 31 * 97 + 98 = 3105.
            var result = title.hashCode()
            result = 31 * result + message.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionChatFragmentToImageErrorAlertDialogFragment

            if (title != other.title) return false
            if (message != other.message) return false

            return true
        }
    }

    class ActionChatFragmentToSendImageChoiceFragment(
        val isDocumentAvailable: Boolean = false
    ) : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isDocumentAvailable", this.isDocumentAvailable)
                return result
            }

        override val actionId: Int = R.id.action_chatFragment_to_sendImageChoiceFragment


        override fun toString(): String {
            return "ActionChatFragmentToSendImageChoiceFragment(isDocumentAvailable=$isDocumentAvailable)"
        }

        override fun hashCode(): Int {
            // On the JVM, Boolean hashing gives 1231 for true and 1237 for false, so the two
            // possible actions hash differently.
            var result = isDocumentAvailable.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionChatFragmentToSendImageChoiceFragment

            if (isDocumentAvailable != other.isDocumentAvailable) return false

            return true
        }
    }

    class ActionChatFragmentToTriageStarterFragment(
        val triageModel: TriageModel
    ) : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Unlike the appointment action, a TriageModel that is neither Parcelable nor
                // Serializable makes reading arguments throw instead of omitting the key. The
                // failure therefore appears when the Bundle is read, not when the action object is
                // built.
                if (Parcelable::class.java.isAssignableFrom(TriageModel::class.java)) {
                    result.putParcelable("triageModel", this.triageModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TriageModel::class.java)) {
                    result.putSerializable("triageModel", this.triageModel as Serializable)
                } else {
                    throw UnsupportedOperationException(TriageModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override val actionId: Int = R.id.action_chatFragment_to_triageStarterFragment


        override fun toString(): String {
            return "ActionChatFragmentToTriageStarterFragment(triageModel=$triageModel)"
        }

        override fun hashCode(): Int {
            var result = triageModel.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionChatFragmentToTriageStarterFragment

            if (triageModel != other.triageModel) return false

            return true
        }
    }

    /**
     * Each factory returns the NavDirections interface type, so callers do not depend on the
     * concrete nested classes.
     */
    companion object {
        fun actionChatFragmentToViewImageDialogFragment(imageUri: String): NavDirections =
            ActionChatFragmentToViewImageDialogFragment(imageUri)

        fun actionChatFragmentToImageErrorAlertDialogFragment(title: String, message: String):
                NavDirections = ActionChatFragmentToImageErrorAlertDialogFragment(title, message)

        fun actionChatFragmentToSendImageChoiceFragment(isDocumentAvailable: Boolean): NavDirections =
            ActionChatFragmentToSendImageChoiceFragment(isDocumentAvailable)

        fun actionChatFragmentToConfirmIdExplanationFragment(messageId: String): NavDirections =
            ActionChatFragmentToConfirmIdExplanationFragment(messageId)

        /**
         * There are no arguments to carry, so ActionOnlyNavDirections supplies only the id and an
         * empty argument Bundle.
         */
        fun actionChatFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_chatFragment_to_homeFragment)

        /**
         * The constructor defaults are repeated here so callers can pass only the fields they
         * need, for example viewType alone with the rest left at null and false.
         */
        fun actionChatFragmentToAppointmentFragment(
            viewType: AppointmentViewType = AppointmentViewType.SCHEDULE,
            messageId: String? = null,
            appointmentId: String? = null,
            isIntake: Boolean = false,
            isEditIntakeAppointment: Boolean = false
        ): NavDirections =
            ActionChatFragmentToAppointmentFragment(
                viewType,
                messageId,
                appointmentId,
                isIntake,
                isEditIntakeAppointment
            )

        fun actionChatFragmentToTriageStarterFragment(triageModel: TriageModel): NavDirections =
            ActionChatFragmentToTriageStarterFragment(triageModel)

        fun actionChatFragmentToTriageNotAvailableDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_chatFragment_to_triageNotAvailableDialogFragment)

        /**
         * This delegates to the graph-wide directions, so the global action is reachable from the
         * chat screen's directions and gives the same result as calling SelvilinNavGraphDirections
         * directly.
         */
        fun actionGlobalGenericDialogFragment(dialogModel: DialogModel): NavDirections {
            return SelvilinNavGraphDirections.actionGlobalGenericDialogFragment(dialogModel)
        }
    }
}
