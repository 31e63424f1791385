/*
 * Describes the JSON configuration payload as nested Gson-mapped data classes, where each
 * @SerializedName gives the exact JSON key, so Kotlin property names can differ from the wire
 * names. Parsing a Config fills the tree top-down: AppConfig holds app-wide settings and its own
 * nested records, while CacheData, Faq, Filters, UserInvite and FavoriteFilter sit beside it.
 * Nearly every parameter has a default, so Kotlin generates a no-argument constructor that Gson
 * can call, and keys absent from the JSON keep those defaults instead of becoming null. The
 * classes carry data only and add no methods beyond the data-class ones.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

/**
 * user, userInvite and favoriteFilters are var, and the two lists are ArrayList, so these three
 * can be reassigned or mutated after parsing while the rest stay fixed; a missing key gives an
 * empty AppConfig, CacheData or list.
 */
data class Config(
    @SerializedName("app_config")
    val appConfig: AppConfig = AppConfig(),
    @SerializedName("cache_data")
    val cacheData: CacheData = CacheData(),
    @SerializedName("faq")
    val faq: List<Faq> = listOf(),
    @SerializedName("user")
    var user: User = User(),
    @SerializedName("userInvite")
    var userInvite: ArrayList<UserInvite> = arrayListOf(),
    @SerializedName("favorite_filters")
    var favoriteFilters: ArrayList<FavoriteFilter> = arrayListOf()
) {
    /**
     * Every property defaults to an empty value, so a payload without app_config still yields an
     * object with empty lists and strings; serverDate stays the raw JSON string and is not parsed
     * here.
     */
    data class AppConfig(
        @SerializedName("app_strings")
        val appStrings: AppStrings = AppStrings(),
        @SerializedName("candlestick")
        val candlestick: Candlestick = Candlestick(),
        @SerializedName("filters")
        val filters: List<Filters> = listOf(),
        @SerializedName("most_tabs")
        val mostTabs: List<MostTab> = listOf(),
        @SerializedName("pages")
        val pages: Pages = Pages(),
        @SerializedName("server_date")
        val serverDate: String = "",
        @SerializedName("sliders")
        val sliders: List<Slider> = listOf(),
        @SerializedName("support_info")
        val supportInfo: SupportInfo = SupportInfo(),
        @SerializedName("version")
        val version: Version = Version(),
        @SerializedName("alert_field_type")
        val alertFieldType: List<AlertFieldType> = listOf(),
        @SerializedName("subscriptions")
        val subscriptions: List<Subscription> = listOf()
    ) {
        data class AppStrings(
            @SerializedName("app_name")
            val appName: String = "",
            @SerializedName("rate_app_link")
            val rateAppLink: String = "",
            @SerializedName("share_invite_link")
            val shareInviteLink: String = "",
            @SerializedName("term_and_conditions")
            val termAndConditions: String = "",
            @SerializedName("limited")
            val limited: String = "",
            @SerializedName("invite_page")
            val invitePage: String = "",
            @SerializedName("invite_page_more")
            val invitePageMore: String = ""
        )

        data class Candlestick(
            @SerializedName("img_path")
            val imgPath: String = "",
            @SerializedName("post_url")
            val postUrl: String = ""
        )

        data class MostTab(
            @SerializedName("title")
            val title: String = "",
            @SerializedName("value")
            val value: String = ""
        )

        data class Pages(
            @SerializedName("about_us")
            val aboutUs: Int = 0
        )

        data class AlertFieldType(
            @SerializedName("value")
            val value: String = "",
            @SerializedName("title")
            val title: String = ""
        )

        /**
         * When the keys are missing, touchable defaults to false and actionType to 0, and meta
         * falls back to a default Meta.
         */
        data class Slider(
            @SerializedName("action_type")
            val actionType: Int = 0,
            @SerializedName("image_src")
            val imageSrc: String = "",
            @SerializedName("meta")
            val meta: Meta = Meta(),
            @SerializedName("title")
            val title: String = "",
            @SerializedName("touchable")
            val touchable: Boolean = false
        ) {
            // Holds both the form and url shapes at once; a missing key for either gives a default
            // object (id 0 or an empty link) rather than null.
            data class Meta(
                @SerializedName("form")
                val form: Form = Form(),
                @SerializedName("url")
                val url: Url = Url()
            ) {
                data class Form(
                    @SerializedName("id")
                    val id: Int = 0
                ) {
                }

                data class Url(
                    @SerializedName("link")
                    val link: String = ""
                )
            }
        }

        data class SupportInfo(
            @SerializedName("address")
            val address: String = "",
            @SerializedName("call_number")
            val callNumber: String = "",
            @SerializedName("email")
            val email: String = "",
            @SerializedName("instagram")
            val instagram: String = "",
            @SerializedName("telegram")
            val telegram: String = "",
            @SerializedName("website")
            val website: String = ""
        )

        /**
         * changes defaults to a four-entry list rather than an empty one, so a payload without the
         * key still yields those four strings; minVersionCode and versionCode both default to 0.
         */
        data class Version(
            @SerializedName("min_version_code")
            val minVersionCode: Int = 0,
            @SerializedName("stores_link")
            val storesLink: List<StoresLink> = listOf(),
            @SerializedName("changes")
            val changes: List<String> = listOf("اصلاح ۱", " اضافه کردن چارت", "اضافه کردن فیلتر", "اضافه کردن پروفایل"),
            @SerializedName("version_code")
            val versionCode: Int = 0,
            @SerializedName("version_name")
            val versionName: String = ""
        ) {
            data class StoresLink(
                @SerializedName("icon_link")
                val iconLink: String = "",
                @SerializedName("link")
                val link: String = "",
                @SerializedName("title")
                val title: String = ""
            )
        }

        /**
         * Unlike the other records, no parameter has a default, so Kotlin emits no no-argument
         * constructor for this class; expiryDate and subTitle are the only nullable properties,
         * and amount and totalAmount are kept as strings.
         */
        data class Subscription(
            @SerializedName("amount")
            val amount: String,
            @SerializedName("credit_count_days")
            val creditCountDays: Int,
            @SerializedName("description")
            val description: String,
            @SerializedName("discount_percentage")
            val discountPercentage: Int,
            @SerializedName("expiry_date")
            val expiryDate: String?,
            @SerializedName("id")
            val id: Int,
            @SerializedName("is_active")
            val isActive: Boolean,
            @SerializedName("status")
            val status: Int,
            @SerializedName("sub_title")
            val subTitle: String?,
            @SerializedName("title")
            val title: String,
            @SerializedName("total_amount")
            val totalAmount: String
        )
    }

    data class CacheData(
        @SerializedName("provinces-and-cities")
        val provincesAndCities: String = "",
        @SerializedName("ticker/boards")
        val tickerBoards: String = "",
        @SerializedName("ticker/industries")
        val tickerIndustries: String = "",
        @SerializedName("ticker/markets")
        val tickerMarkets: String = "",
        @SerializedName("tickers")
        val tickers: String = "",
        @SerializedName("ticker/types")
        val tickerTypes: String = "",
        @SerializedName("trades")
        val trades: String = ""
    )

    /**
     * subTittle mirrors the sub_tittle key spelling, so the annotation, not the property name,
     * decides which JSON field fills it.
     */
    data class Faq(
        @SerializedName("body")
        val body: String = "",
        @SerializedName("icon_src")
        val iconSrc: String = "",
        @SerializedName("sub_tittle")
        val subTittle: String = "",
        @SerializedName("title")
        val title: String = ""
    )

    /**
     * parentId defaults to 0 when absent, and value is carried as a string alongside the integer
     * id.
     */
    data class Filters(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("name_fa")
        val nameFa: String = "",
        @SerializedName("parent_id")
        val parentId: Int = 0,
        @SerializedName("value")
        val value: String = ""
    )

    /**
     * Wraps a single mobile number; the trailing comma after the only parameter is valid Kotlin.
     */
    data class UserInvite(
        @SerializedName("mobile_number")
        val mobileNumber: String = "",
    )

    /**
     * filterIds holds strings, not integers, and is an empty list when the key is missing.
     */
    data class FavoriteFilter(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("filter_ids")
        val filterIds: List<String> = listOf()
    )
}
