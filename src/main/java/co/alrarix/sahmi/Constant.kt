/*
 * Holds compile-time string constants shared across the app: the API base address built from
 * protocol, host and version parts, preference keys, a font asset path, event names, a detail key
 * and a blog endpoint; as const vals they are inlined wherever used.
 */
package co.alrarix.sahmi

object Constant {
    private const val PROTOCOL = "https://"
    private const val BASE_URL = "api.stockapp.example/"
    private const val VERSION = "v1/"
    const val SAHMI_API_URL = PROTOCOL + BASE_URL + VERSION

    private const val PREF_TAG = "SAHMI_"
    const val KEY_PREF_TOKEN = PREF_TAG + "TOKEN"
    /**
     * These keys add an underscore after the prefix, giving "SAHMI__TERMS"; changing one changes
     * which stored preference is read.
     */
    const val KEY_PREF_TERMS = PREF_TAG + "_TERMS"
    const val KEY_PREF_TYPES = PREF_TAG + "_TYPES"
    const val KEY_PREF_BOARDS = PREF_TAG + "_BOARDS"
    const val KEY_PREF_MARKETS = PREF_TAG + "_MARKETS"
    const val KEY_PREF_INDUSTRY = PREF_TAG + "_INDUSTRY"
    const val KEY_PREF_TICKERS = PREF_TAG + "_TICKERS"
    const val KEY_PREF_PROVINCE = PREF_TAG + "_PROVINCE"
    /**
     * Written out literally, matching the double-underscore pattern above.
     */
    const val KEY_PREF_SHOW_CASE_ADD_FILTER = "SAHMI__SHOW_CASE_ADD_FILTER"
    const val KEY_PREF_SHOW_CASE_SAVED_FILTER = "SAHMI__SHOW_CASE_SAVED_FILTER"

    const val FONT_PATH = "fonts/iransans_regular.ttf"

    const val EVENT_CLOSE_APP = "CLOSE_APP"
    const val EVENT_RESTART_APP = "RESTART_APP"
    const val EVENT_UPDATE_APP = "UPDATE_APP"
    const val EVENT_CONTACT_PICKED = "CONTACT_PICKED"
    const val EVENT_FILTER_PICKED = "FILTER_PICKED"
    const val EVENT_FILTERS_PICKED = "FILTERS_PICKED"
    const val EVENT_INVALID_TOKEN = "INVALID_TOKEN"
    const val EVENT_FORCE_REFRESH_ALERT = "REFRESH_ALERT"
    const val EVENT_LOCKED = "EVENT_LOCKED"
    const val EVENT_PICK_IMAGE_FROM_GALLERY = "EVENT_PICK_IMAGE_FROM_GALLERY"
    const val EVENT_PICK_IMAGE_FROM_CAMERA = "EVENT_PICK_IMAGE_FROM_CAMERA"
    const val EVENT_PICKED_IMAGE = "EVENT_PICKED_IMAGE"

    const val KEY_TICKER_DETAIL = "TICKER_ID"

    /**
     * Shares only the protocol with the API URL; "wp-json/wp/v2/" is the WordPress REST path.
     */
    const val SAHMI_BLOG_URL = PROTOCOL + "stockapp.example/blog/wp-json/wp/v2/"
}
