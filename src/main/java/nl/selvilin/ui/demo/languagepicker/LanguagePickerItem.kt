package nl.selvilin.ui.demo.languagepicker

/**
 * A language the user can pick. displayText is the language's own name, so it reads the same in
 * every app language.
 */
enum class LanguagePickerItem(val displayText: String, val languageCode: String) {
    DUTCH("Nederlands", "nl"),
    ENGLISH("English", "en"),
    DEUTSCH("Deutsch", "de"),
    RUSSIAN("Русский", "ru"),
    UKRAINIAN("Українська", "uk"),
    POLISH("Polski", "pl"),
    TURKISH("Türkçe", "tr"),
    ARABIC("العربية", "ar");

    companion object {
        /**
         * A language code that is not offered gives DUTCH.
         */
        fun getLanguageItem(languageCode: String): LanguagePickerItem =
            entries.firstOrNull { it.languageCode == languageCode } ?: DUTCH
    }
}
