package co.alrarix.sahmi.data.prefrence

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import co.alrarix.sahmi.Constant

/**
 * Provides methods for saving data to SharedPreferences.
 * This class is an abstract layer over SharedPreferences to simplify data storage
 * and retrieval. It handles all interactions with the preference file.
 */
class PreferenceProvider(
    context: Context
) {

    /**
     * Holds the application context so that a passed Activity is not kept alive by this provider.
     */
    private val appContext = context.applicationContext

    /**
     * Retrieves the <code>SharedPreferences</code> instance.
     *
     * @return The <code>SharedPreferences</code> instance for the application.
     */
    private val preference: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(this.appContext)

    /**
     * Saves the authentication token to shared preferences.
     *
     * @param value The token <code>String</code> to be saved.
     */
    fun saveToken(value: String) {
        // apply() writes asynchronously; a read right after still sees the new value in memory,
        // but a process kill may lose it.
        preference.edit().putString(Constant.KEY_PREF_TOKEN, value).apply()
    }

    /**
     * Retrieves the saved authentication token.
     * Returns an empty String if no token is saved.
     *
     * @return The saved token <code>String</code>.
     */
    fun getToken() = preference.getString(Constant.KEY_PREF_TOKEN, "")

    /**
     * Saves the terms acceptance status to shared preferences.
     *
     * @param value <code>True</code> if terms have been accepted, <code>false</code> otherwise.
     */
    fun saveTerms(value: Boolean) {
        // The key has a double underscore, unlike "SAHMI_TOKEN"; renaming either one drops the
        // values users have already saved.
        preference.edit().putBoolean(Constant.KEY_PREF_TERMS, value).apply()
    }

    /**
     * Retrieves the terms acceptance status.
     * Returns <code>false</code> if the value is not saved.
     *
     * @return <code>True</code> if terms have been accepted, <code>false</code> otherwise.
     */
    fun getTerms(): Boolean? {
        // The declared type is nullable, yet the call always yields true or false, with false when
        // the key is unset.
        return preference.getBoolean(Constant.KEY_PREF_TERMS, false)
    }

    /**
     * Saves the tickers as a string.
     *
     * @param value The <code>String</code> representing the tickers.
     */
    fun saveTickers(value: String) {
        preference.edit()
            .putString(Constant.KEY_PREF_TICKERS, value)
            .apply()
    }

    /**
     * Retrieves the saved tickers string.
     *
     * @return The <code>String</code> of tickers, or <code>null</code> if not saved.
     */
    fun getTickers(): String? {
        // The default is null, not an empty string as getToken uses, so callers can tell "never
        // saved" from "saved empty".
        return preference.getString(Constant.KEY_PREF_TICKERS, null)
    }

    fun saveProvince(value: String) {
        preference.edit()
            .putString(Constant.KEY_PREF_PROVINCE, value)
            .apply()
    }

    fun getProvince(): String? {
        return preference.getString(Constant.KEY_PREF_PROVINCE, null)
    }

    fun saveBoards(value: String) {
        preference.edit()
            .putString(Constant.KEY_PREF_BOARDS, value)
            .apply()
    }

    fun getBoards(): String? {
        return preference.getString(Constant.KEY_PREF_BOARDS, null)
    }

    fun saveMarkets(value: String) {
        preference.edit()
            .putString(Constant.KEY_PREF_MARKETS, value)
            .apply()
    }

    fun getMarkets(): String? {
        return preference.getString(Constant.KEY_PREF_MARKETS, null)
    }

    fun saveTypes(value: String) {
        preference.edit()
            .putString(Constant.KEY_PREF_TYPES, value)
            .apply()
    }

    fun getTypes(): String? {
        return preference.getString(Constant.KEY_PREF_TYPES, null)
    }

    fun saveIndustries(value: String) {
        // The key is singular ("SAHMI__INDUSTRY") while the methods are plural; keep the key as is
        // to keep existing data.
        preference.edit()
            .putString(Constant.KEY_PREF_INDUSTRY, value)
            .apply()
    }

    fun getIndustries(): String? {
        return preference.getString(Constant.KEY_PREF_INDUSTRY, null)
    }

    /**
     * Checks if the "Add Filter" showcase should be displayed.
     * It returns <code>true</code> only once, after which it sets a flag to prevent it from showing again.
     *
     * @return <code>True</code> if the showcase has not been shown yet, <code>false</code> otherwise.
     */
    fun canShowFilterShowCase(): Boolean {
        // This read-then-write is not atomic; two calls racing before apply() lands could both
        // return true.
        return if (preference.getBoolean(
                Constant.KEY_PREF_SHOW_CASE_ADD_FILTER,
                false
            )
        ) false
        else {
            // The flag is set as soon as the check runs, so a true result is used up even if the
            // showcase is never shown.
            preference.edit().putBoolean(Constant.KEY_PREF_SHOW_CASE_ADD_FILTER, true)
                .apply()
            true
        }
    }

    /**
     * Checks if the "Saved Filter" showcase should be displayed.
     * Similar to <code>canShowFilterShowCase</code>, it shows the showcase only once.
     *
     * @return <code>True</code> if the showcase has not been shown yet, <code>false</code> otherwise.
     */
    fun getShowFilterSavedShowCase(): Boolean {
        return if (preference.getBoolean(
                Constant.KEY_PREF_SHOW_CASE_SAVED_FILTER,
                false
            )
        ) false
        else {
            preference.edit().putBoolean(Constant.KEY_PREF_SHOW_CASE_SAVED_FILTER, true)
                .apply()
            true
        }
    }

    /**
     * Clears the "Add Filter" showcase flag from shared preferences.
     * This resets the status of that showcase.
     */
    fun clearShowCases() {
        // Only the add-filter flag is removed; the saved-filter showcase stays marked as shown.
        preference
            .edit()
            .remove(Constant.KEY_PREF_SHOW_CASE_ADD_FILTER)
            .apply()
    }

    /**
     * Clears all data from shared preferences.
     */
    fun clearAllData() {
        // Also removes the token, the terms flag and both showcase flags.
        preference
            .edit().clear().apply()
    }
}
