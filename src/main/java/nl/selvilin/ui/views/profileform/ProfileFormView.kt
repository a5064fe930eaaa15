/*
 * Shows a profile form in an Android view and links it to a ProfileFormController in both
 * directions. Edits flow out through the listeners registered in init, each calling a controller
 * method. States flow back in through setController, which collects the controller's stateFlow and
 * hands each state to render. render sets visibility, enabled look and errors on every state, but
 * copies values into the inputs only until a non-empty state has been shown. setController needs
 * the view to sit in a hierarchy with a view-tree lifecycle owner.
 */
package nl.selvilin.ui.views.profileform

import android.content.Context
import android.text.InputType
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.zenrelia.innolib.utils.hideSoftKeyboard
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import nl.selvilin.ui.R
import nl.selvilin.ui.databinding.ViewProfileFormBinding
import nl.selvilin.ui.onboarding.model.Gender
import nl.selvilin.ui.onboarding.views.FormInputField
import nl.selvilin.ui.utilities.CustomTabBuilder
import nl.selvilin.ui.utilities.DateFormat
import nl.selvilin.ui.utilities.DialogUtils
import nl.selvilin.ui.utilities.setGender
import nl.selvilin.ui.utilities.valueAsBoolean
import nl.selvilin.ui.utilities.valueAsGender
import nl.selvilin.ui.utilities.extensions.formatLocalDateTime
import nl.selvilin.ui.views.profileform.ProfileFormField.Hidden
import nl.selvilin.ui.views.profileform.ProfileFormField.Visible

class ProfileFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setController runs; every listener uses a safe call, so input made before
     * then is not reported.
     */
    private var controller: ProfileFormController? = null

    /**
     * Passing this as the parent attaches the inflated layout's children directly to this
     * LinearLayout.
     */
    private val binding = ViewProfileFormBinding.inflate(LayoutInflater.from(context), this)

    // Field values are only pushed into the inputs until a non-empty state has been rendered
    private var isFirstRender = true

    /**
     * Looked up once, on first use from setController; if the view has no view-tree owner yet,
     * this throws, and a found owner is cached for later calls.
     */
    private val lifecycleOwner by lazy {
        findViewTreeLifecycleOwner() ?: throw IllegalStateException("No lifecycle owner found")
    }

    fun setController(controller: ProfileFormController) {
        this.controller = controller
        // repeatOnLifecycle stops collecting when the owner drops below STARTED and starts a fresh
        // collection on the next start, so states render only while started; within one
        // collection, distinctUntilChanged skips a state equal to the previous one.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                controller.stateFlow
                    .distinctUntilChanged()
                    .collect { state -> render(state) }
            }
        }
    }

    fun setFirstNameHint(hint: String) {
        binding.firstName.setHint(hint)
    }

    fun setLastNameHint(hint: String) {
        binding.lastName.setHint(hint)
    }

    fun setBsnHint(hint: String) {
        binding.bsn.setHint(hint)
    }

    /**
     * isFirstRender is passed as overrideValue to the text fields, age, gender and house number,
     * so their values follow the state only on early renders and the user's typing is kept
     * afterwards; the checkboxes are written on every render.
     */
    fun render(state: ProfileFormState) {
        binding.firstName.setState(state.firstName, isFirstRender)
        binding.lastName.setState(state.lastName, isFirstRender)
        binding.birthDate.setState(state.birthDate, isFirstRender)
        binding.bsn.setState(state.bsn, isFirstRender)
        binding.phone.setState(state.phoneNumber, isFirstRender)
        binding.zipcode.setState(state.zipCode, isFirstRender)
        binding.email.setState(state.email, isFirstRender)
        updateAge(state, isFirstRender)
        updateGender(state, isFirstRender)
        updateHouseNumber(state, isFirstRender)
        updatePrivacyCheckbox(state)
        updateInsured(state)
        updateNoBsnCheckbox(state)

        // An initial empty state leaves the flag true, so a profile loaded later still fills the
        // inputs.
        if (state != ProfileFormState.empty) {
            isFirstRender = false
        }
    }

    /**
     * A disabled age field is dimmed to 0.6 alpha; when overriding, a null age writes empty text.
     */
    fun updateAge(state: ProfileFormState, overrideValue: Boolean) {
        val age = state.age
        if (age is Visible) {
            binding.age.setIsEnabled(age.enabled)
            binding.age.alpha = if (age.enabled) 1f else 0.6f
            if (overrideValue) binding.age.setValue(age.value?.toString().orEmpty())
            if (age.error != null) {
                binding.age.setError(age.error)
            } else {
                binding.age.removeError()
            }
            binding.age.visibility = View.VISIBLE
        } else {
            binding.age.visibility = View.GONE
        }
    }

    fun updateHouseNumber(state: ProfileFormState, overrideValue: Boolean) {
        val houseNumber = state.houseNumber
        val houseNumberPostfix = state.houseNumberPostfix

        // The shared row shows if either part is Visible, and setState on each part then hides a
        // Hidden part inside it.
        if (houseNumber is Visible || houseNumberPostfix is Visible) {
            binding.homeNumber.setState(houseNumber, overrideValue)
            binding.homeNumberPostfix.setState(houseNumberPostfix, overrideValue)
            binding.homeNumberLayout.visibility = View.VISIBLE
        } else {
            binding.homeNumberLayout.visibility = View.GONE
        }
    }

    fun updatePrivacyCheckbox(state: ProfileFormState) {
        val profilePrivacyCheckbox = state.privacyCheckbox
        binding.checkboxLayout.isVisible = profilePrivacyCheckbox is Visible
        if (profilePrivacyCheckbox is Visible) {
            // A null value counts as unchecked; changing isChecked here fires the listener from
            // subscribeToFormEvents, sending the new value back to the controller.
            binding.profilePrivacyCheckbox.isChecked = profilePrivacyCheckbox.value == true
            when (val error = profilePrivacyCheckbox.error) {
                null -> binding.profilePrivacyError.visibility = View.GONE
                else -> {
                    binding.profilePrivacyError.setText(error)
                    binding.profilePrivacyError.visibility = View.VISIBLE
                }
            }
        }
    }

    fun updateNoBsnCheckbox(state: ProfileFormState) {
        val noBsnCheckbox = state.noBsnCheckbox
        binding.noBsnCheckbox.isVisible = noBsnCheckbox is Visible
        if (noBsnCheckbox is Visible) {
            // Same rule as the privacy box: null is unchecked, and a change fires onNoBsnClicked
            // back to the controller.
            binding.noBsnCheckbox.isChecked = noBsnCheckbox.value == true

            // Each render with the box checked clears the BSN input, whatever overrideValue is.
            if (binding.noBsnCheckbox.isChecked) {
                binding.bsn.setValue("")
            }
        }
    }

    fun updateGender(state: ProfileFormState, overrideValue: Boolean) {
        val gender = state.gender
        binding.gender.isVisible = gender is Visible

        if (gender is Visible) {
            // When the value is written, a missing gender falls back to Gender.OTHER.
            if (overrideValue) binding.gender.setGender(gender.value as Gender? ?: Gender.OTHER)
            if (gender.error != null) {
                binding.gender.setError(gender.error)
            } else {
                binding.gender.removeError()
            }
        }
    }

    fun updateInsured(state: ProfileFormState) {
        // The title is set even when the field ends up hidden.
        binding.insuredField.setTitle(state.insuranceFieldTitle)

        val isInsured = state.isInsured
        binding.insuredField.isVisible = isInsured is Visible

        if (isInsured is Visible) {
            if (isInsured.error != null) {
                binding.insuredField.setError(isInsured.error)
            } else {
                binding.insuredField.removeError()
            }

            // The disclaimer is only added here when the flag is true; no call in this method
            // takes it away.
            if (state.showInsuranceDisclaimer) {
                binding.insuredField.setSecondOptionDisclaimer()
            }
        }
    }

    /**
     * Called once from init, while controller is still null; the lambdas read controller at event
     * time, so they reach whichever controller was set last.
     */
    fun subscribeToFormEvents() {
        with(binding) {
            firstName.setOnTextChanged { controller?.onFirstNameChanged(it) }
            lastName.setOnTextChanged { controller?.onLastNameChanged(it) }
            bsn.setOnTextChanged { controller?.onBSNChanged(it) }

            // The controller is told first, then the BSN disclaimer dialog opens even if no
            // controller is set.
            bsn.setOnInformationClicked {
                controller?.onBSNInformationClicked()
                DialogUtils.createOkDialog(context, R.string.confirm_id_bsn_disclaimer_title, R.string.confirm_id_bsn_disclaimer_body).show()
            }

            noBsnCheckbox.setOnCheckedChangeListener { _, isChecked ->
                controller?.onNoBsnClicked(isChecked)
            }

            age.setOnTextChanged { controller?.onAgeChanged(it) }

            phone.setOnTextChanged { controller?.onPhoneNumberChanged(it) }
            email.setOnTextChanged { controller?.onEmailChanged(it) }
            zipcode.setOnTextChanged { controller?.onZipCodeChanged(it) }
            homeNumber.setOnTextChanged { controller?.onHouseNumberChanged(it) }
            homeNumberPostfix.setOnTextChanged { controller?.onHouseNumberPostfixChanged(it) }
            profilePrivacyCheckbox.setOnCheckedChangeListener { _, isChecked ->
                controller?.onPrivacyCheckboxChanged(isChecked)
            }
            // The lambda's argument is ignored; the value is read back from the field, and null
            // becomes false through == true.
            insuredField.onCheckedChangeListener = { _ ->
                controller?.onInsuredChanged(binding.insuredField.valueAsBoolean() == true)
            }
            gender.onCheckedChangeListener = { _ ->
                controller?.onGenderChanged(binding.gender.valueAsGender())
            }
        }
    }

    fun setupDatePicker() {
        // TYPE_NULL stops keyboard editing, so the birth date changes only through the picker.
        binding.birthDate.setInputType(InputType.TYPE_NULL)
        binding.birthDate.setOnTextAreaClicked {
            // The current moment in UTC is the end of the allowed range, so the picker, which
            // opens on today in UTC, rejects later dates.
            val now = LocalDateTime.now().atZone(ZoneId.ofOffset("UTC", ZoneOffset.UTC))

            val datePicker = MaterialDatePicker.Builder
                .datePicker()
                .setTitleText(R.string.birth_date_picker_title)
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .setCalendarConstraints(
                    CalendarConstraints.Builder()
                        .setEnd(now.toInstant().toEpochMilli())
                        .build(),
                ).build()

            // findFragment throws when the view is not hosted in a fragment.
            datePicker.show(findFragment<Fragment>().parentFragmentManager, "datePicker")
            datePicker.addOnPositiveButtonClickListener {
                // selection is the chosen day as epoch milliseconds; it is formatted with
                // BIRTH_DATE_FORMAT, or becomes empty if null, and then both the field and the
                // controller get the same string.
                val birthDate = datePicker.selection?.formatLocalDateTime(DateFormat.BIRTH_DATE_FORMAT).orEmpty()
                binding.birthDate.setValue(birthDate)
                controller?.onBirthDateChanged(birthDate)
            }
        }
    }

    /**
     * Used by the plain text fields; Hidden only sets GONE and leaves the value and error as they
     * were. The value is read as String? and null becomes empty text.
     */
    fun FormInputField.setState(state: ProfileFormField, overrideValue: Boolean) {
        when (state) {
            is Visible -> {
                visibility = View.VISIBLE
                setIsEnabled(state.enabled)
                alpha = if (state.enabled) 1f else 0.6f
                if (overrideValue) setValue(state.value as String? ?: "")

                when (val error = state.error) {
                    null -> removeError()
                    else -> setError(error)
                }
            }
            Hidden -> this.visibility = View.GONE
        }
    }

    /**
     * Runs after the binding property initializer above, so every view exists when listeners and
     * input types are set.
     */
    init {
        subscribeToFormEvents()
        setupDatePicker()
        setupPrivacyLink()
        setupCheckboxLayout()
        binding.bsn.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.phone.setInputType(InputType.TYPE_CLASS_PHONE)
        binding.email.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        binding.age.setInputType(InputType.TYPE_CLASS_NUMBER)
    }

    fun setupPrivacyLink() {
        val underlinedPrivacy = SpannableString(context.getString(R.string.privacy_link_label)).apply {
            // The underline spans the whole label, from 0 to its length.
            setSpan(UnderlineSpan(), 0, length, 0)
        }
        binding.profilePrivacyLink.text = underlinedPrivacy
    }

    fun setupCheckboxLayout() {
        binding.checkboxLayout.setOnClickListener {
            // Tapping anywhere in the row toggles the box, which fires its listener and so reaches
            // the controller.
            binding.profilePrivacyCheckbox.toggle()
        }

        binding.profilePrivacyLink.setOnClickListener {
            // The keyboard is hidden before the privacy statement opens in a custom tab coloured
            // with mi_tertiary_action.
            hideSoftKeyboard(false)
            val privacyUrl = context.getString(R.string.privacy_statement_link)
            CustomTabBuilder.openUrl(context, privacyUrl, R.color.mi_tertiary_action)
        }
    }

    companion object
}
