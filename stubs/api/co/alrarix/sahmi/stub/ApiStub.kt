// Stand-in for the Sahmi API server, its SMS gateway and billing, and the blog's WordPress API: in-memory state over MockWebServer (TLS, 127.0.0.1:443), seeded from stubs/api/data.json.
package co.alrarix.sahmi.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.HttpUrl
import okhttp3.MultipartReader
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

object ApiStub : Dispatcher() {
    /** The hosts the app names (ApiClient, Constant, UserRepository's blog URLs); all point at 127.0.0.1. */
    val HOSTS = listOf("api.service.example", "api.stockapp.example", "stockapp.example", "stocks-app.example")
    const val PASSWORD = "changeit"
    /** Sections a user without a paid subscription gets HTTP 423 for. */
    val LOCKED = setOf("list/signal", "list/analysis")
    const val PAGE_SIZE = 5
    private const val DAY = 86_400_000L

    val dir = File(System.getProperty("stub.api.dir", "target/stub-api")).absoluteFile
    val trustStore get() = File(dir, "trust.jks")
    val hostsFile get() = File(dir, "hosts")
    val dataFile = File(System.getProperty("stub.api.data", "stubs/api/data.json"))

    class Account(val id: Int, val phone: String, val createdAt: String) {
        var firstName = ""; var lastName = ""; var email = ""; var job = ""; var cityId = 0
        var displayName: String? = null
        var avatar: ByteArray? = null; var avatarType = "image/jpeg"; var avatarVersion = 0
        var fcmId = ""; var fcmToken = ""; var initialRelease = false
        var paidUntil: Date? = null
        val favorites = LinkedHashMap<String, String>()   // ticker code -> date added
        val invites = ArrayList<String>()
        val seen = HashSet<Int>()
    }
    data class Alert(val id: Int, val userId: Int, var tickerId: Int, var action: String, var active: Boolean)
    data class FilterSet(val id: Int, val userId: Int, val name: String, val filterIds: List<String>)
    data class Order(val id: Int, val userId: Int, val subscriptionId: Int, val amount: String)
    class Comment(val id: Int, val userId: Int, val name: String, val tickerId: Int, val parentId: Int?, val body: String, val date: String, val baseLikes: Int, val baseDislikes: Int) {
        val reactions = HashMap<Int, String>()   // account id -> like | dislike
    }

    private val gson = Gson()
    private val rnd = Random()
    private var server: MockWebServer? = null
    private var ids = 1000
    lateinit var data: JsonObject
    val accounts = LinkedHashMap<String, Account>()   // by phone
    val codes = HashMap<String, String>()             // phone -> last code sent by SMS
    val sms = CopyOnWriteArrayList<Pair<String, String>>()
    val tokens = HashMap<String, String>()            // token -> phone
    val alerts = ArrayList<Alert>()
    val filterSets = ArrayList<FilterSet>()
    val orders = ArrayList<Order>()
    val comments = ArrayList<Comment>()
    val closed = HashSet<String>()                    // path prefixes answered 503
    val requests = CopyOnWriteArrayList<String>()     // "METHOD /path?query", in order

    /** Starts the server on 127.0.0.1 (port 443 unless -Dstub.api.port) if not running, and resets its state. */
    @Synchronized fun start(): ApiStub {
        reset()
        // Each Robolectric sandbox (e.g. another graphics mode) loads its own ApiStub: the one starting takes the port over.
        val props = System.getProperties()
        if (props["stub.api.owner"] !== stopper) { (props["stub.api.owner"] as? Runnable)?.run(); stop(); props["stub.api.owner"] = stopper }
        if (server == null) {
            val tls = tls()
            hostsFile.writeText("127.0.0.1 localhost ${HOSTS.joinToString(" ")}\n")
            server = MockWebServer().apply {
                dispatcher = this@ApiStub
                protocols = listOf(Protocol.HTTP_1_1)
                useHttps(tls, false)
                start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("stub.api.port", 443))
            }
        }
        return this
    }

    @Synchronized fun stop() { server?.shutdown(); server = null }
    private val stopper = Runnable { stop() }

    @Synchronized fun reset() {
        data = JsonParser.parseString(dataFile.readText()).asJsonObject
        listOf(accounts, codes, tokens).forEach { it.clear() }
        listOf(sms, alerts, filterSets, orders, comments, closed, requests).forEach { it.clear() }
        data["comments"].asJsonArray.map { it.asJsonObject }.forEach {
            comments += Comment(it.i("id"), 0, it.s("name"), it.i("ticker_id"), it["parent_id"].takeIf { p -> !p.isJsonNull }?.asInt,
                it.s("body"), it.s("date"), it.i("likes"), it.i("dislikes"))
        }
        ids = 1000
    }

    // Test-only: billing never marks anything paid by itself; a test sets the expiry here (days <= 0: unpaid).
    @Synchronized fun setPaid(phone: String, days: Int) { accounts[phone]!!.paidUntil = if (days > 0) Date(System.currentTimeMillis() + days * DAY) else null }
    @Synchronized fun expireTokens() = tokens.clear()
    @Synchronized fun closeSection(pathPrefix: String) = closed.add(pathPrefix)
    fun code(phone: String) = codes[phone]
    fun account(phone: String) = accounts[phone]
    fun appConfig(): JsonObject = data.o("config").o("app_config")
    fun port() = server?.port

    // ---- HTTP ----

    @Synchronized override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        requests += "${request.method} ${url.encodedPath}${url.encodedQuery?.let { "?$it" } ?: ""}"
        val base = "https://" + (request.getHeader("Host")?.substringBefore(':') ?: HOSTS[0])
        return try {
            val p = url.encodedPath
            when {
                p.startsWith("/v1/") -> api(request, url, p.removePrefix("/v1/").trimEnd('/'), base)
                p.startsWith("/blog/wp-json/wp/v2/") -> blog(url, p.removePrefix("/blog/wp-json/wp/v2/").trimEnd('/'), base)
                p.startsWith("/blog/") -> post(p.removePrefix("/blog/").trim('/'))
                p.startsWith("/img/") -> image(p)
                p.startsWith("/pay/") -> orders.find { it.id.toString() == p.removePrefix("/pay/") }
                    ?.let { html("درگاه پرداخت", "سفارش ${it.id}: مبلغ ${it.amount} تومان. پرداخت انجام نشد.") } ?: msg("یافت نشد", 404)
                else -> msg("یافت نشد", 404)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            msg("خطای سرور", 500)
        }
    }

    private fun api(r: RecordedRequest, u: HttpUrl, p: String, base: String): MockResponse {
        val s = p.split('/')
        fun at(method: String, pattern: String) = r.method == method && pattern.split('/').let { pp -> pp.size == s.size && pp.indices.all { pp[it] == "*" || pp[it] == s[it] } }
        fun q(k: String) = u.queryParameter(k)
        if (at("POST", "auth/login")) return login(q("mobile_number"), q("verification_code"))
        if (at("GET", "termandconditions")) return json(mapOf("term_and_conditions" to appConfig().o("app_strings").s("term_and_conditions")))
        if (at("GET", "avatar/*")) return accounts.values.find { it.id.toString() == s[1] && it.avatar != null }
            ?.let { MockResponse().setHeader("Content-Type", it.avatarType).setBody(Buffer().write(it.avatar!!)) } ?: msg("یافت نشد", 404)
        val token = r.getHeader("Authorization")?.removePrefix("Bearer")?.trim() ?: ""
        val a = tokens[token]?.let { accounts[it] } ?: return msg("Unauthenticated.", 401)
        if (closed.any { p.startsWith(it) }) return msg("این بخش به طور موقت غیرفعال می باشد.", 503)
        r.getHeader("app-version-code")?.toIntOrNull()?.let {
            if (it < appConfig().o("version").i("min_version_code")) return msg("لطفا اپلیکیشن خود را بروزرسانی کنید", 426)
        }
        if (p in LOCKED && !paid(a)) return msg(appConfig().o("app_strings").s("limited"), 423)
        val f = if (r.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) form(r.body.readUtf8()) else emptyMap()
        return when {
            at("DELETE", "auth/logout") -> { tokens.remove(token); msg("خروج انجام شد") }
            at("GET", "auth/user") -> json(user(a, base))
            at("GET", "config") -> json(config(a, base))
            at("PUT", "user") -> {
                a.firstName = q("first_name") ?: a.firstName; a.lastName = q("last_name") ?: a.lastName
                a.email = q("email") ?: a.email; a.job = q("job") ?: a.job
                a.displayName = q("display_name") ?: a.displayName
                q("city")?.let { c -> a.cityId = c.toIntOrNull() ?: cities().find { it.s("name") == c }?.i("id") ?: a.cityId }
                msg("اطلاعات حساب کاربری ذخیره شد")
            }
            at("POST", "user/avatar") -> {
                val boundary = r.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
                if (boundary.isNullOrEmpty()) return msg("تصویر ارسال نشده است", 422)
                MultipartReader(r.body, boundary).use { mr ->
                    val part = mr.nextPart() ?: return msg("تصویر ارسال نشده است", 422)
                    val bytes = part.body.readByteArray()
                    if (bytes.isEmpty()) return msg("تصویر ارسال نشده است", 422)
                    a.avatar = bytes; a.avatarVersion++
                    a.avatarType = part.headers["Content-Type"] ?: "image/jpeg"
                }
                json(mapOf("message" to "تصویر پروفایل بروزرسانی شد"))
            }
            at("PUT", "user/fcm") -> { a.fcmId = f["fcm_registration_ids"] ?: ""; a.fcmToken = f["fcm_token"] ?: ""; msg("ثبت شد") }
            at("POST", "user/invite") -> {
                val n = q("mobile_number") ?: ""
                when {
                    n.length != 11 || !n.startsWith("09") -> msg("شماره وارد شده اشتباه است", 422)
                    n in a.invites -> msg("این شماره قبلا دعوت شده است", 422)
                    a.invites.size >= inviteCount() -> msg("ظرفیت دعوت شما تکمیل شده است", 422)
                    else -> { a.invites += n; msg("دعوت نامه برای $n ارسال شد") }
                }
            }
            at("PUT", "user/ticker_initial_release") -> { a.initialRelease = q("is_active") == "1"; msg("ثبت شد") }
            at("GET", "user/favorite_ticker") -> json(mapOf("items" to a.favorites.mapNotNull { (t, d) ->
                ticker(t)?.let { mapOf("date" to d, "id" to it.i("id"), "price" to price(it), "ticker" to t) } }))
            at("POST", "user/favorite_ticker") -> {
                val t = ticker(q("ticker") ?: "") ?: return msg("نماد یافت نشد", 404)
                a.favorites.putIfAbsent(t.s("ticker"), now()); msg("به لیست سهام منتخب اضافه شد")
            }
            at("DELETE", "user/favorite_ticker/*") -> if (a.favorites.remove(s[2]) != null) msg("از لیست سهام منتخب حذف شد") else msg("یافت نشد", 404)
            at("POST", "user/favorite_filters") -> {
                val name = q("name")?.trim().orEmpty()
                if (name.isEmpty()) return msg("نام لیست را وارد کنید", 422)
                filterSets += FilterSet(++ids, a.id, name, u.queryParameterValues("filter_ids[]").filterNotNull())
                msg("لیست فیلتر ذخیره شد")
            }
            at("DELETE", "user/favorite_filters/*") -> if (filterSets.removeIf { it.userId == a.id && it.id.toString() == s[2] }) msg("لیست فیلتر حذف شد") else msg("یافت نشد", 404)
            at("GET", "tickers") -> json(mapOf("items" to tickers().map { tickerJson(it) }, "last_update" to data.s("tickers_last_update")))
            at("GET", "ticker/details/*") -> ticker(s[2])?.let { json(details(it, q("refresh") == "true")) } ?: msg("نماد یافت نشد", 404)
            at("GET", "ticker/boards") -> json(data["boards"])
            at("GET", "ticker/markets") -> json(data["markets"])
            at("GET", "ticker/types") -> json(data["types"])
            at("GET", "ticker/industries") -> json(data["industries"])
            at("GET", "provinces-and-cities") -> json(mapOf("items" to data["provinces"], "last_update" to data.s("provinces_last_update")))
            at("GET", "list/analysis") -> json(mapOf("items" to data["analysis"].asJsonArray.mapNotNull { e ->
                ticker(e.asJsonObject.s("ticker"))?.let { listItem(it, e.asJsonObject.s("date")) } }, "last_update" to data.s("tickers_last_update")))
            at("GET", "list/filters") -> {
                val conds = u.queryParameterValues("filter[]").filterNotNull().map { it.split(':') }
                if (conds.any { it.size != 3 || it[1] !in setOf("gt", "lt", "eq") || it[2].toDoubleOrNull() == null }) return msg("فیلتر نامعتبر است", 422)
                json(mapOf("items" to tickers().filter { t -> val pr = price(t); conds.all { c -> cmp(pr[c[0]]?.toDouble(), c[1], c[2].toDouble()) } }
                    .map { listItem(it, it.s("last_update")) }, "last_update" to data.s("tickers_last_update")))
            }
            at("GET", "list/tops") -> {
                val (field, dir) = (q("type") ?: "").split(':').let { it[0] to it.getOrNull(1) }
                if (field !in price(tickers().first()) || dir !in setOf("asc", "desc")) return msg("نوع نامعتبر است", 422)
                val sorted = tickers().sortedBy { price(it)[field]!!.toDouble() }
                json(mapOf("items" to (if (dir == "desc") sorted.reversed() else sorted).map { listItem(it, it.s("last_update")) }, "last_update" to data.s("tickers_last_update")))
            }
            at("GET", "list/signal") -> {
                // The signals of the last trading day on or before the date asked (yyyy-MM-dd; none or another form: the latest day).
                val all = data["signals"].asJsonArray.map { it.asJsonObject }
                val want = q("date")?.take(10)?.takeIf { it.matches(Regex("\\d{4}-\\d\\d-\\d\\d")) }
                val day = all.map { it.s("date").take(10) }.sorted().lastOrNull { want == null || it <= want }
                val sig = all.filter { it.s("date").take(10) == day }
                fun side(type: String) = sig.filter { it.s("type") == type }.mapNotNull { e -> ticker(e.s("ticker"))?.let {
                    mapOf("items" to mapOf("date" to e.s("date"), "date0" to e.s("date0"), "price" to price(it)), "ticker" to e.s("ticker")) } }
                json(mapOf("items" to mapOf("buy" to side("buy"), "sell" to side("sell")), "last_update" to data.s("tickers_last_update")))
            }
            at("GET", "currency") -> data.o("currency").let {
                json(mapOf("items" to mapOf("dollar_and_golds" to mapOf("dollar" to it["dollar"], "golds" to it["golds"]),
                    "global_markets" to mapOf("currency" to it["currency"], "digital_currency" to it["digital_currency"]))))
            }
            at("POST", "payment") -> {
                val sub = appConfig()["subscriptions"].asJsonArray.map { it.asJsonObject }.find { it.i("id").toString() == q("subscription_id") && it["is_active"].asBoolean }
                    ?: return msg("طرح اشتراک یافت نشد", 404)
                val o = Order(++ids, a.id, sub.i("id"), sub.s("total_amount")).also { orders += it }
                json(mapOf("message" to "در حال انتقال به درگاه پرداخت", "url" to "$base/pay/${o.id}"))
            }
            at("GET", "page/*") -> data.o("pages")[s[1]]?.let { json(it) } ?: msg("صفحه یافت نشد", 404)
            at("GET", "alert") -> json(mapOf("items" to alerts.filter { it.userId == a.id }.map { alertJson(it) }, "last_update" to now()))
            at("POST", "alert") -> {
                val tid = f["ticker_id"]?.toIntOrNull(); val action = f["action"] ?: ""
                if (tickers().none { it.i("id") == tid } || !validAction(action)) return msg("اطلاعات هشدار نامعتبر است", 422)
                alerts += Alert(++ids, a.id, tid!!, action, true); msg("هشدار ثبت شد")
            }
            at("PUT", "alert") -> {
                val al = alerts.find { it.userId == a.id && it.id.toString() == f["alert_id"] } ?: return msg("هشدار یافت نشد", 404)
                val tid = f["ticker_id"]?.toIntOrNull() ?: al.tickerId; val action = f["action"] ?: al.action
                if (tickers().none { it.i("id") == tid } || !validAction(action)) return msg("اطلاعات هشدار نامعتبر است", 422)
                al.tickerId = tid; al.action = action; f["is_active"]?.let { al.active = it == "1" }
                msg("هشدار بروزرسانی شد")
            }
            at("DELETE", "alert") -> if (alerts.removeIf { it.userId == a.id && it.id.toString() == q("alert_id") }) msg("هشدار حذف شد") else msg("هشدار یافت نشد", 404)
            at("GET", "comments") -> commentPage(a, base, q("page")) { it.parentId == null }
            at("GET", "comments/*") -> commentPage(a, base, q("page")) { it.parentId == null && it.tickerId.toString() == s[1] }
            at("GET", "comment/replies/*") -> commentPage(a, base, q("page")) { it.parentId?.toString() == s[2] }
            at("POST", "comment/store") -> {
                val body = q("body")?.trim().orEmpty()
                if (body.isEmpty()) return msg("متن نظر خالی است", 422)
                val parent = q("parent_id")?.toIntOrNull()?.let { pid -> comments.find { it.id == pid } ?: return msg("نظر یافت نشد", 404) }
                val tid = parent?.tickerId ?: q("ticker_id")?.toIntOrNull()?.takeIf { t -> tickers().any { it.i("id") == t } } ?: return msg("نماد یافت نشد", 422)
                comments += Comment(++ids, a.id, name(a), tid, parent?.id, body, now(), 0, 0)
                msg("نظر شما ثبت شد")
            }
            at("POST", "comment/reaction") -> {
                val c = comments.find { it.id.toString() == q("comment_id") } ?: return msg("نظر یافت نشد", 404)
                val type = q("reaction_type")
                if (type != "like" && type != "dislike") return msg("واکنش نامعتبر است", 422)
                c.reactions[a.id] = type; msg("ثبت شد")
            }
            at("GET", "messages") -> json(mapOf("items" to data.o("messages").entrySet().associate { (k, v) ->
                k to v.asJsonArray.map { m -> m.asJsonObject.deepCopy().apply { addProperty("is_seen", i("id") in a.seen) } } } + ("codal" to listOf<Any>()),
                "last_update" to now()))
            at("PUT", "messages/seen") -> {
                val id = q("id")?.toIntOrNull()
                if (data.o("messages").entrySet().none { (_, v) -> v.asJsonArray.any { it.asJsonObject.i("id") == id } }) return msg("پیام یافت نشد", 404)
                a.seen += id!!; msg("ثبت شد")
            }
            at("GET", "messages/codal/all/*") -> codal(s[3], null)
            at("GET", "messages/codal/*/*") -> ticker(s[2])?.let { codal(s[3], it.s("symbolFA")) } ?: msg("نماد یافت نشد", 404)
            else -> msg("یافت نشد", 404)
        }
    }

    private fun login(phone: String?, code: String?): MockResponse {
        if (phone == null || !phone.matches(Regex("09\\d{9}"))) return msg("شماره موبایل نامعتبر است", 422)
        if (code == null) {
            val c = "%04d".format(rnd.nextInt(10000))
            codes[phone] = c
            val text = "کد ورود شما به سهمی: $c"
            sms += phone to text
            println("[ApiStub] SMS to $phone: $text")
            return msg("کد تایید ارسال شد")
        }
        if (codes[phone] == null || codes[phone] != code) return msg("کد تایید اشتباه است", 422)
        codes.remove(phone)
        accounts.getOrPut(phone) { Account(++ids, phone, now()) }
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = phone
        return json(mapOf("access_token" to token, "token_type" to "Bearer", "expires_at" to fmt(Date(System.currentTimeMillis() + 30 * DAY))))
    }

    private fun blog(u: HttpUrl, p: String, base: String): MockResponse {
        val posts = data.o("blog")["posts"].asJsonArray.map { it.asJsonObject }
        // Paths other than categories and posts get a 404 here with rest_no_route as the message.
        // WordPress puts that name under code, beside its own message and a data.status. The
        // categories list also comes back whole and without paging headers, where WordPress pages
        // categories at 10 by default.
        return when (p) {
            "categories" -> json(data.o("blog")["categories"].asJsonArray.map { c -> c.asJsonObject.deepCopy().apply {
                addProperty("count", posts.count { it["categories"].asJsonArray.any { id -> id.asInt == c.asJsonObject.i("id") } })
                addProperty("link", "$base/blog/category/${s("slug")}/") } })
            "posts" -> {
                // A comma-separated list such as 1,2 parses to null here, so no category filter is
                // applied. WordPress accepts such a list of category ids.
                val cat = u.queryParameter("categories")?.toIntOrNull()
                // per_page has no upper bound here, while WordPress rejects values outside 1 to
                // 100 with a 400.
                val per = u.queryParameter("per_page")?.toIntOrNull() ?: 10; val page = u.queryParameter("page")?.toIntOrNull() ?: 1
                val list = posts.filter { cat == null || it["categories"].asJsonArray.any { id -> id.asInt == cat } }.sortedByDescending { it.s("date") }
                // A page past the last gives an empty list with status 200 here. WordPress answers
                // 400 with rest_post_invalid_page_number.
                json(list.drop((page - 1) * per).take(per).map { mapOf("id" to it.i("id"), "date" to it.s("date"), "slug" to it.s("slug"), "categories" to it["categories"],
                    "link" to "$base/blog/${it.s("slug")}/", "title" to mapOf("rendered" to it.s("title")), "content" to mapOf("rendered" to it.s("content")),
                    "meta" to mapOf("thumbnail_url_150" to "$base/img/post-${it.i("id")}.png", "post_like_count" to it.s("likes"), "post_views_count" to it.s("views"),
                        "post_comment_count" to it.s("comment_count"), "human_time" to ago(it.s("date")))) })
                    .setHeader("X-WP-Total", list.size).setHeader("X-WP-TotalPages", (list.size + per - 1) / per)
            }
            else -> msg("rest_no_route", 404)
        }
    }

    private fun post(slug: String) = data.o("blog")["posts"].asJsonArray.map { it.asJsonObject }.find { it.s("slug") == slug }
        ?.let { html(it.s("title"), it.s("content")) } ?: msg("یافت نشد", 404)

    // ---- answers built from state ----

    private fun user(a: Account, base: String) = mapOf("id" to a.id, "active" to 1, "avatar" to (if (a.avatar != null) "$base/v1/avatar/${a.id}?v=${a.avatarVersion}" else "$base/img/avatar-${a.id}.png"),
        "city_id" to a.cityId, "created_at" to a.createdAt, "display_name" to a.displayName, "email" to a.email, "first_name" to a.firstName,
        "invite_count" to inviteCount(), "job" to a.job, "last_name" to a.lastName, "mobile_number" to a.phone, "fcm_token" to a.fcmToken,
        "is_active_ticker_initial_release" to a.initialRelease, "subscription_expired_date" to a.paidUntil?.let { fmt(it) }, "fcm_registration_ids" to a.fcmId)

    private fun config(a: Account, base: String) = data.o("config").deepCopy().apply {
        o("app_config").addProperty("server_date", now())
        add("user", gson.toJsonTree(user(a, base)))
        add("userInvite", gson.toJsonTree(a.invites.map { mapOf("mobile_number" to it) }))
        add("favorite_filters", gson.toJsonTree(filterSets.filter { it.userId == a.id }.map { mapOf("id" to it.id, "name" to it.name, "filter_ids" to it.filterIds) }))
    }

    /** Price, change and percentage come from the last two candles of the ticker's chart. */
    private fun price(t: JsonObject): Map<String, Number> {
        val c = t["chart"].asJsonArray.map { it.asJsonObject.i("close") }
        val cur = c.last(); val prev = c.getOrElse(c.size - 2) { cur }
        return mapOf("current" to cur, "exchange" to cur - prev, "percentage_change" to Math.round((cur - prev) * 10000.0 / prev) / 100.0, "volume" to t["volume"].asLong)
    }

    private fun listItem(t: JsonObject, date: String) = mapOf("items" to mapOf("date" to date, "price" to price(t)), "ticker" to t.s("ticker"))

    private fun tickerJson(t: JsonObject) = t.deepCopy().apply { listOf("chart", "details", "volume", "last_update").forEach { remove(it) } }

    private fun details(t: JsonObject, refresh: Boolean): JsonObject {
        if (refresh) t.addProperty("last_update", now())
        val d = t.o("details"); val chart = t["chart"].asJsonArray.map { it.asJsonObject }
        val closes = chart.map { it.i("close").toDouble() }; val pr = price(t); val cur = pr["current"]!!.toDouble()
        fun status(v: Double) = if (cur > v) "خرید" else if (cur < v) "فروش" else "خنثی"
        val ma = listOf(3, 5).filter { it <= closes.size }.map { n ->
            val sma = closes.takeLast(n).average()
            val ema = closes.fold(closes.first()) { e, c -> e + (c - e) * 2 / (n + 1) }
            mapOf("name" to "MA($n)", "simple" to mapOf("status" to status(sma), "value" to sma.toInt()), "exponential" to mapOf("status" to status(ema), "value" to ema.toInt()))
        }
        val maStatuses = ma.flatMap { listOf((it["simple"] as Map<*, *>)["status"], (it["exponential"] as Map<*, *>)["status"]) }
        val techStatuses = d["technical"].asJsonArray.map { it.asJsonObject.s("status") }
        val last = chart.last(); val prevClose = closes.getOrElse(closes.size - 2) { cur }
        fun vwap(c: JsonObject) = ((c.i("high") + c.i("low") + c.i("close")) / 3).toString()
        return JsonObject().apply {
            listOf("market_status", "patterns_and_indicators", "ticker_info", "group1", "buyer_and_seller", "status").forEach { add(it, d[it]) }
            add("moving_average", gson.toJsonTree(mapOf("items" to ma, "summary" to summary(maStatuses))))
            add("technical", gson.toJsonTree(mapOf("items" to d["technical"], "summary" to summary(techStatuses))))
            add("status_table", gson.toJsonTree(mapOf("moving_average" to summary(maStatuses)["count"], "technical" to summary(techStatuses)["count"],
                "status" to summary(maStatuses + techStatuses)["status"])))
            add("chart", t["chart"]); add("ticker", tickerJson(t))
            add("price", gson.toJsonTree(pr - "volume"))
            add("price_chart", gson.toJsonTree(mapOf("close" to last.s("close"), "high" to last.s("high"), "low" to last.s("low"),
                "highest_price" to chart.maxOf { it.i("high") }, "lowest_price" to chart.minOf { it.i("low") },
                "vwap" to vwap(last), "vwap_previous" to vwap(chart.getOrElse(chart.size - 2) { last }),
                "daily_price_high" to maxOf(last.i("high"), (prevClose * 1.05).toInt()), "daily_price_low" to minOf(last.i("low"), (prevClose * 0.95).toInt()))))
            addProperty("tsetmc_url", data.o("links").s("tsetmc").format(t.s("ticker")))
            addProperty("help_url", data.o("links").s("help"))
            addProperty("last_update", t.s("last_update"))
        }
    }

    private fun summary(statuses: List<Any?>): Map<String, Any> {
        val count = mapOf("buy" to statuses.count { it == "خرید" }, "neutral" to statuses.count { it == "خنثی" }, "sell" to statuses.count { it == "فروش" })
        val top = count.maxByOrNull { it.value }!!
        val status = if (count.values.count { it == top.value } > 1) "خنثی" else mapOf("buy" to "خرید", "neutral" to "خنثی", "sell" to "فروش")[top.key]!!
        return mapOf("count" to count, "status" to status)
    }

    private fun commentPage(a: Account, base: String, page: String?, pick: (Comment) -> Boolean): MockResponse {
        val n = (page?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val list = comments.filter(pick).sortedByDescending { it.date }
        return json(mapOf("data" to list.drop((n - 1) * PAGE_SIZE).take(PAGE_SIZE).map { c ->
            val mine = c.reactions[a.id]
            mapOf("id" to c.id, "ticker_id" to c.tickerId, "body" to c.body, "hdate" to ago(c.date) + " پیش",
                "user_info" to mapOf("name" to c.name, "avatar" to (accounts.values.find { it.id == c.userId }?.let { user(it, base)["avatar"] } ?: "$base/img/user-${c.name.hashCode()}.png")),
                "like_count" to c.baseLikes + c.reactions.values.count { it == "like" }, "dislike_count" to c.baseDislikes + c.reactions.values.count { it == "dislike" },
                "replies_count" to comments.count { it.parentId == c.id }, "liked" to (mine == "like"), "disliked" to (mine == "dislike"))
        }, "meta" to mapOf("current_page" to n, "per_page" to PAGE_SIZE, "total" to list.size)))
    }

    private fun codal(page: String, symbol: String?): MockResponse {
        val n = (page.toIntOrNull() ?: 1).coerceAtLeast(1)
        return json(data["codal"].asJsonArray.map { it.asJsonObject }.filter { symbol == null || it.s("symbol") == symbol }
            .sortedByDescending { it.s("date") }.drop((n - 1) * PAGE_SIZE).take(PAGE_SIZE))
    }

    private fun alertJson(al: Alert) = mapOf("action" to al.action, "id" to al.id, "is_active" to al.active, "ticker_id" to al.tickerId, "user_id" to al.userId)

    private fun validAction(action: String) = action.split(':').let { p ->
        p.size == 3 && p[0] in setOf("gt", "eq", "lt") && p[2].toDoubleOrNull() != null &&
            appConfig()["alert_field_type"].asJsonArray.any { it.asJsonObject.s("value") == p[1] }
    }

    private fun cmp(v: Double?, op: String, x: Double) = v != null && when (op) { "gt" -> v > x; "lt" -> v < x; else -> v == x }
    private fun paid(a: Account) = a.paidUntil?.after(Date()) == true
    private fun name(a: Account) = a.displayName?.takeIf { it.isNotBlank() } ?: "${a.firstName} ${a.lastName}".trim().ifEmpty { a.phone.take(4) + "***" + a.phone.takeLast(4) }
    private fun inviteCount() = data.o("user_defaults").i("invite_count")
    private fun tickers() = data["tickers"].asJsonArray.map { it.asJsonObject }
    private fun ticker(code: String) = tickers().find { it.s("ticker") == code }
    private fun cities() = data["provinces"].asJsonArray.flatMap { it.asJsonObject["cities"].asJsonArray.map { c -> c.asJsonObject } }

    private fun ago(date: String): String {
        val m = ((System.currentTimeMillis() - (parse(date)?.time ?: System.currentTimeMillis())) / 60_000).coerceAtLeast(1)
        return when { m < 60 -> "$m دقیقه"; m < 1440 -> "${m / 60} ساعت"; else -> "${m / 1440} روز" }
    }

    private fun image(path: String): MockResponse {
        val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(path.hashCode() or 0x404040); fillRect(0, 0, 96, 96); dispose() }
        val out = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(out.toByteArray()))
    }

    // ---- plumbing ----

    private fun json(body: Any?, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))
    private fun msg(text: String, code: Int = 200) = json(mapOf("message" to text), code)
    private fun html(title: String, body: String) = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>")
    private fun form(body: String) = body.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    private fun fmt(d: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d)
    private fun parse(s: String) = try { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(s) } catch (e: Exception) { null }
    private fun now() = fmt(Date())
    private fun JsonObject.o(k: String) = getAsJsonObject(k)
    private fun JsonObject.s(k: String) = get(k).asString
    private fun JsonObject.i(k: String) = get(k).asInt

    /** Key store with a self-signed certificate for every host, and a JKS trust store holding it; made once with the JDK's keytool. */
    private fun tls(): javax.net.ssl.SSLSocketFactory {
        val ks = File(dir, "server.p12")
        if (!ks.exists() || !trustStore.exists()) {
            dir.mkdirs(); ks.delete(); trustStore.delete()
            val kt = File(System.getProperty("java.home"), "bin/keytool").path
            val cer = File(dir, "stub.cer").path
            val san = "SAN=" + (HOSTS + "localhost").joinToString(",") { "dns:$it" } + ",ip:127.0.0.1"
            listOf(listOf(kt, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=${HOSTS[0]}",
                    "-ext", san, "-keystore", ks.path, "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD),
                listOf(kt, "-exportcert", "-rfc", "-alias", "stub", "-keystore", ks.path, "-storepass", PASSWORD, "-file", cer),
                listOf(kt, "-importcert", "-noprompt", "-alias", "stub", "-file", cer, "-keystore", trustStore.path, "-storetype", "JKS", "-storepass", PASSWORD)
            ).forEach { check(ProcessBuilder(it).inheritIO().start().waitFor() == 0) { "keytool failed: $it" } }
        }
        val k = KeyStore.getInstance("PKCS12").apply { ks.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(k, PASSWORD.toCharArray()) }
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }.socketFactory
    }

    /** Runs the stand-in alone until killed. */
    @JvmStatic fun main(args: Array<String>) {
        start()
        println("[ApiStub] https on 127.0.0.1:${port()} for ${HOSTS.joinToString()}; client settings: -Djdk.net.hosts.file=$hostsFile " +
            "-Djavax.net.ssl.trustStore=$trustStore -Djavax.net.ssl.trustStorePassword=$PASSWORD")
        Thread.currentThread().join()
    }
}
