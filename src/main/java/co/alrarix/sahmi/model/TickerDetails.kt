/*
 * Describes the JSON payload for one ticker's detail view as nested Kotlin data classes that Gson
 * fills by matching each @SerializedName key. TickerDetails is the root, and each of its
 * properties maps one top-level key to a nested class below, a list of them, or a plain value.
 * Most properties default to zero, an empty string, an empty list or a default-built nested
 * object. priceChart and every field of BuyerAndSeller.BaseItem and PriceChart have no default,
 * and statusDot is the only nullable property. The classes hold no logic and share no state.
 */
package co.alrarix.sahmi.model

import com.google.gson.annotations.SerializedName

/**
 * Root object. The key "status" is read into statusDot rather than a property named status, so the
 * root status is a nullable Int, while the nested status keys are Strings.
 */
data class TickerDetails(

    @SerializedName("market_status")
    val marketStatus: MarketStatus = MarketStatus(),

    @SerializedName("moving_average")
    val movingAverage: MovingAverage = MovingAverage(),

    @SerializedName("patterns_and_indicators")
    val patternsAndIndicators: List<PatternsAndIndicator> = emptyList(),

    @SerializedName("chart")
    val chart: List<Chart> = emptyList(),

    @SerializedName("price")
    val price: Price = Price(),

    @SerializedName("status_table")
    val statusTable: StatusTable = StatusTable(),

    @SerializedName("technical")
    val technical: Technical = Technical(),

    @SerializedName("ticker")
    val ticker: Ticker = Ticker(),

    @SerializedName("ticker_info")
    val tickerInfo: List<TickerInfo> = emptyList(),

    @SerializedName("group1")
    val group1: List<Group1> = emptyList(),

    @SerializedName("buyer_and_seller")
    val buyerAndSeller: BuyerAndSeller = BuyerAndSeller(),

    @SerializedName("price_chart")
    val priceChart: PriceChart,

    @SerializedName("tsetmc_url")
    val tsetmcUrl: String = "",

    @SerializedName("status")
    val statusDot: Int? = null,

    @SerializedName("help_url")
    val helpUrl: String = "",

    @SerializedName("last_update")
    val lastUpdate: String = ""
){

    /**
     * Holds two integer counters read from the bear and cow keys.
     */
    data class MarketStatus(
        @SerializedName("bear")
        val bear: Int = 0,

        @SerializedName("cow")
        val cow: Int = 0
    )

    /**
     * Per-indicator moving averages plus an aggregate. Inside StatusTable, the name MovingAverage
     * resolves to StatusTable.MovingAverage and not to this class.
     */
    data class MovingAverage(
        @SerializedName("items")
        val items: List<Item> = emptyList(),

        @SerializedName("summary")
        val summary: Summary = Summary()
    ) {
        /**
         * One named row, with an exponential and a simple reading that each carry a status text
         * and an Int value.
         */
        data class Item(
            @SerializedName("exponential")
            val exponential: Exponential = Exponential(),

            @SerializedName("name")
            val name: String = "",

            @SerializedName("simple")
            val simple: Simple = Simple()
        ) {
            data class Exponential(
                @SerializedName("status")
                val status: String = "",

                @SerializedName("value")
                val value: Int = 0
            )

            data class Simple(
                @SerializedName("status")
                val status: String = "",

                @SerializedName("value")
                val value: Int = 0
            )
        }

        /**
         * Aggregate status string plus buy, neutral and sell tallies. This has the same shape as
         * Technical.Summary but is a separate type.
         */
        data class Summary(
            @SerializedName("count")
            val count: Count = Count(),

            @SerializedName("status")
            val status: String = ""
        ) {
            data class Count(
                @SerializedName("buy")
                val buy: Int = 0,

                @SerializedName("neutral")
                val neutral: Int = 0,

                @SerializedName("sell")
                val sell: Int = 0
            )
        }
    }

    /**
     * Each list element holds integer open, close, low and high values. PriceChart has close, high
     * and low fields as well, but stores them as Strings.
     */
    data class Chart(
        @SerializedName("open")
        val open: Int = 0,

        @SerializedName("close")
        val close: Int = 0,

        @SerializedName("low")
        val low: Int = 0,

        @SerializedName("high")
        val high: Int = 0
    )

    /**
     * Uses nameFa for the name_fa key, which differs in case from Ticker.nameFA.
     */
    data class PatternsAndIndicator(
        @SerializedName("icon")
        val icon: String = "",

        @SerializedName("name")
        val name: String = "",

        @SerializedName("name_fa")
        val nameFa: String = "",

        @SerializedName("post_id")
        val postId: String = ""
    )

    /**
     * current and exchange are whole numbers, while percentageChange is the only Double here.
     */
    data class Price(
        @SerializedName("current")
        val current: Int = 0,

        @SerializedName("exchange")
        val exchange: Int = 0,

        @SerializedName("percentage_change")
        val percentageChange: Double = 0.0
    )

    /**
     * Within this class, the nested MovingAverage and Technical shadow the outer classes of the
     * same names. The defaults on its first and third properties therefore build these flat buy,
     * neutral and sell counters.
     */
    data class StatusTable(
        @SerializedName("moving_average")
        val movingAverage: MovingAverage = MovingAverage(),

        @SerializedName("status")
        val status: String = "",

        @SerializedName("technical")
        val technical: Technical = Technical()
    ) {
        data class MovingAverage(
            @SerializedName("buy")
            val buy: Int = 0,

            @SerializedName("neutral")
            val neutral: Int = 0,

            @SerializedName("sell")
            val sell: Int = 0
        )

        data class Technical(
            @SerializedName("buy")
            val buy: Int = 0,

            @SerializedName("neutral")
            val neutral: Int = 0,

            @SerializedName("sell")
            val sell: Int = 0
        )
    }

    /**
     * Unlike MovingAverage.Item, each Technical.Item carries its value as a String rather than an
     * Int.
     */
    data class Technical(
        @SerializedName("items")
        val items: List<Item> = emptyList(),

        @SerializedName("summary")
        val summary: Summary = Summary()
    ) {
        data class Item(
            @SerializedName("name")
            val name: String = "",

            @SerializedName("status")
            val status: String = "",

            @SerializedName("value")
            val value: String = ""
        )

        data class Summary(
            @SerializedName("count")
            val count: Count = Count(),

            @SerializedName("status")
            val status: String = ""
        ) {
            data class Count(
                @SerializedName("buy")
                val buy: Int = 0,

                @SerializedName("neutral")
                val neutral: Int = 0,

                @SerializedName("sell")
                val sell: Int = 0
            )
        }
    }

    /**
     * company, industry and type are typed Any, so Gson fills them with whatever generic structure
     * the JSON holds, such as a map, a list, a string or a number. Their defaults are bare Any()
     * objects.
     */
    data class Ticker(
      @SerializedName("board")
      val board: Int = 0,

      @SerializedName("company")
      val company: Any = Any(),

      @SerializedName("companyCode")
      val companyCode: String = "",

      @SerializedName("exchange")
      val exchange: String = "",

      @SerializedName("id")
      val id: Int = 0,

      @SerializedName("industry")
      val industry: Any = Any(),

      @SerializedName("industryIndex")
      val industryIndex: String = "",

      @SerializedName("market")
      val market: Int = 0,

      @SerializedName("name")
      val name: String = "",

      @SerializedName("nameFA")
      val nameFA: String = "",

      @SerializedName("status")
      val status: String = "",

      @SerializedName("symbol")
      val symbol: String = "",

      @SerializedName("symbolFA")
      val symbolFA: String = "",

      @SerializedName("ticker")
      val ticker: String = "",

      @SerializedName("type")
      val type: Any = Any()
    )

    /**
     * Has the same three string fields as TickerInfo but is kept as a distinct type, so lists of
     * one cannot be assigned to the other.
     */
    data class Group1(
        @SerializedName("name")
        val name: String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("value")
        val value: String = ""
    )

    data class TickerInfo(
        @SerializedName("name")
        val name: String = "",

        @SerializedName("title")
        val title: String = "",

        @SerializedName("value")
        val value: String = ""
    )

    /**
     * Two order-book style lists keyed buy and sell. Each list defaults to empty when its key is
     * absent.
     */
    data class BuyerAndSeller(

        @SerializedName("buy")
        val buy: List<BaseItem> = emptyList(),

        @SerializedName("sell")
        val sell: List<BaseItem> = emptyList()
    ){
        // None of the fields has a default. count is numeric, while price and volume are Strings.
        data class BaseItem(
            @SerializedName("count")
            val count: Int,

            @SerializedName("price")
            val price: String,

            @SerializedName("type")
            val type: String,

            @SerializedName("volume")
            val volume: String
        )
    }

    /**
     * Mixes String fields (close, high, low, vwap, vwapPrevious) with Int fields (highestPrice,
     * lowestPrice, dailyPriceHigh, dailyPriceLow). No field has a default.
     */
    data class PriceChart(
        @SerializedName("close")
        val close: String,

        @SerializedName("high")
        val high: String,

        @SerializedName("highest_price")
        val highestPrice: Int,

        @SerializedName("low")
        val low: String,

        @SerializedName("lowest_price")
        val lowestPrice: Int,

        @SerializedName("vwap")
        val vwap: String,

        @SerializedName("vwap_previous")
        val vwapPrevious: String,

        @SerializedName("daily_price_high")
        val dailyPriceHigh: Int,

        @SerializedName("daily_price_low")
        val dailyPriceLow: Int,

    )
}
