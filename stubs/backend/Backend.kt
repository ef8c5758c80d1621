// Stand-in for the app's servers (drama API, login/earn API, event API): one local HTTP server.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zenvovia.play.network.LoginResDecoder
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * Serves the catalogue file (backend.json on the class path, from stubs/catalogue, or the file the
 * "backend.catalogue" property names) and
 * keeps users, tokens, store keys, rewards, accounts, withdrawals, eCPM uploads and events in memory.
 * start() sets the "backend.url" property the app's base URLs read.
 * Replies carry sani 1 on success, 400 for a missing field, 401 for an unknown or expired token,
 * 403 for a withdrawal above the balance, 404 for an unknown drama, tier or account.
 */
object Backend {
    const val TOKEN_TTL_MS = 24 * 3600 * 1000L
    const val BALANCE_KEY = "coin_bm_money"

    class User(val device: String, val country: String) {
        val store = LinkedHashMap<String, JsonObject>()
        val rewards = mutableListOf<JsonObject>()
        val accounts = mutableListOf<JsonObject>()
        val withdrawals = mutableListOf<JsonObject>()
        val ecpmUploads = LinkedHashMap<String, Double>()
        val balance: Double get() = store[BALANCE_KEY]?.get("slett")?.asString?.toDoubleOrNull() ?: 0.0
    }

    private class Refused(val code: Int, message: String) : Exception(message)

    private var server: HttpServer? = null
    private lateinit var catalogue: JsonObject
    val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, Pair<User, Long>>()
    /** Every event posted, in order. */
    val events = CopyOnWriteArrayList<JsonObject>()
    private var nextId = 1

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return url(it) }
        catalogue = JsonParser.parseString(System.getProperty("backend.catalogue")?.let { File(it).readText() }
            ?: Backend::class.java.getResource("/backend.json")!!.readText()).asJsonObject
        users.clear(); tokens.clear(); events.clear()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return url(s).also { System.setProperty("backend.url", it) }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println("backend at " + start(args.firstOrNull()?.toInt() ?: 0))
    }

    private fun url(s: HttpServer) = "http://127.0.0.1:${s.address.port}/"

    private fun handle(ex: HttpExchange) = synchronized(this) {
        val path = ex.requestURI.path.trim('/')
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        try {
            if (path == "harness/cornmeal/oviduct") {
                events.add(JsonParser.parseString(text).asJsonObject)
                return@synchronized send(ex, 200, """{"sani":1}""")
            }
            val query = query(ex.requestURI.rawQuery)
            val reply = when (path) {
                "api/sconsi/prew" -> ok(dramaList(query))
                "api/sconsi/grefl" -> ok(episodes(query))
                "api/rgra/cguara/lsourc" -> ok(recommend(query))
                else -> loginApi(ex, path, if (text.isEmpty()) JsonObject() else JsonParser.parseString(text).asJsonObject)
                    ?: return@synchronized send(ex, 404, "")
            }
            sendEncoded(ex, reply)
        } catch (e: Refused) {
            sendEncoded(ex, JsonObject().apply { addProperty("sani", e.code); addProperty("mleave", e.message) })
        } catch (e: Exception) {
            send(ex, 400, e.toString())
        }
    }

    private fun ok(data: JsonElement?) = JsonObject().apply {
        addProperty("sani", 1); addProperty("mleave", "success"); data?.let { add("dadva", it) }
    }

    // ---- drama API (GET, query parameters) ----

    private fun dramas(lang: String) = catalogue.getAsJsonArray("dramas").map { it.asJsonObject }
        .filter { it["lforc"].asString == lang }

    /** An episode's play source, as the app reads it (mmenti: the video url). */
    private fun source(url: JsonElement) = JsonObject().apply { add("mmenti", url) }

    /**
     * The drama as the list shows it: its fields, the episode count, and the episode urls as its sources (fclue), which
     * the feed and the back-recommend previews play from.
     */
    private fun summary(d: JsonObject) = d.deepCopy().apply {
        val eps = remove("eps").asJsonArray
        addProperty("eupsta", eps.size())
        add("fclue", JsonArray().apply { eps.forEach { add(source(it)) } })
    }

    private fun dramaList(q: Map<String, List<String>>): JsonElement {
        val all = dramas(need(q, "lforc"))
        val page = q["pplac"]?.firstOrNull()?.toInt() ?: 1
        val size = q["pturn"]?.firstOrNull()?.toInt() ?: all.size
        val list = JsonArray().apply { all.drop((page - 1) * size).take(size).forEach { add(summary(it)) } }
        return JsonObject().apply { add("lsourc", list) }
    }

    private fun episodes(q: Map<String, List<String>>): JsonElement {
        val smed = need(q, "smed")
        val d = catalogue.getAsJsonArray("dramas").map { it.asJsonObject }.firstOrNull { it["smed"].asString == smed }
            ?: throw Refused(404, "unknown drama $smed")
        val eps = JsonArray()
        d.getAsJsonArray("eps").forEachIndexed { i, u ->
            eps.add(JsonObject().apply {
                addProperty("eindep", i + 1)
                add("pfilm", JsonArray().apply { add(source(u)) })
            })
        }
        return JsonObject().apply { add("bsis", summary(d)); add("eobjec", eps) }
    }

    private fun recommend(q: Map<String, List<String>>): JsonElement {
        val lang = need(q, "lforc")
        val byId = dramas(lang).associateBy { it["smed"].asString }
        val slots = catalogue.getAsJsonObject("recommend")
        // An id no self drama has (the short-play SDK's) goes out bare: the app matches it to the SDK's dramas.
        val self = catalogue.getAsJsonArray("dramas").map { it.asJsonObject["smed"].asString }.toSet()
        val out = JsonArray()
        q["mreact"].orEmpty().filter { it.isNotEmpty() && slots.has(it) }.forEach { type ->
            val items = JsonArray()
            slots.getAsJsonArray(type).mapNotNull { byId[it.asString] ?: JsonObject().takeIf { _ -> it.asString !in self }?.apply { add("smed", it) } }.forEachIndexed { i, d ->
                items.add(JsonObject().apply {
                    addProperty("lforc", lang); add("rstar", d["smed"]); add("rswim", d["npart"])
                    add("rart", d["dper"]); add("prisk", d["pamoun"]); addProperty("stou", i)
                })
            }
            out.add(JsonObject().apply { addProperty("mordin", type); add("cass", items) })
        }
        return out
    }

    // ---- login/earn API (POST, JSON body, token in the "Apay" header) ----

    /** The whole reply, or null for a path it doesn't serve. */
    private fun loginApi(ex: HttpExchange, path: String, b: JsonObject): JsonObject? {
        if (path == "auth/login") {
            listOf("gpar", "siniti").forEach { need(b, it) }
            val device = need(b, "dbirth")
            val user = users.getOrPut(device) { User(device, need(b, "cfeatu").ifEmpty { "US" }) }
            val token = UUID.randomUUID().toString()
            val expiry = System.currentTimeMillis() + TOKEN_TTL_MS
            tokens[token] = user to expiry
            ex.responseHeaders.add("Apay", token)
            ex.responseHeaders.add("Toil", expiry.toString())
            return ok(null)
        }
        val known = setOf("auth/info", "store/get", "store/put", "earn/reward", "account/list",
            "account/bind", "withdraw/apply", "withdraw/list", "earn/ecpm")
        if (path !in known) return null
        val user = tokens[ex.requestHeaders.getFirst("Apay")]?.takeIf { it.second > System.currentTimeMillis() }?.first
            ?: throw Refused(401, "unknown or expired token")
        val now = System.currentTimeMillis()
        return ok(when (path) {
            "auth/info" -> {
                need(b, "nwhee")
                JsonObject().apply {
                    addProperty("cfeatu", user.country)
                    addProperty("ecan", user.ecpmUploads.values.sum().toInt())
                    addProperty("etax", user.ecpmUploads.size)
                }
            }
            "store/get" -> {
                val keys = b.getAsJsonArray("sboot") ?: throw Refused(400, "missing sboot")
                val found = JsonArray().apply { keys.mapNotNull { user.store[it.asString] }.forEach { add(it) } }
                return ok(JsonObject().apply { add("lsourc", found) }).apply {
                    addProperty("tconc", found.size()); addProperty("tpla", 1)
                    addProperty("pturn", keys.size()); addProperty("pplac", 1)
                }
            }
            "store/put" -> { put(user, need(b, "sstrai"), need(b, "slett"), now); null }
            "earn/reward" -> {
                val list = b.getAsJsonArray("lsourc") ?: throw Refused(400, "missing lsourc")
                list.forEach {
                    val r = it.asJsonObject
                    need(r, "tgolf")
                    val amount = JsonParser.parseString(need(r, "ebre")).asJsonObject["coinAmount"]?.asDouble
                        ?: throw Refused(400, "missing coinAmount")
                    user.rewards.add(r)
                    put(user, BALANCE_KEY, (user.balance + amount).toString(), now)
                }
                null
            }
            "account/list" -> JsonArray().apply { user.accounts.forEach { add(it) } }
            "account/bind" -> {
                val account = JsonObject().apply {
                    addProperty("ioffic", "A" + nextId++); addProperty("cbet", user.country)
                    addProperty("pvalua", need(b, "pvalua")); addProperty("pcla", need(b, "pcla"))
                }
                user.accounts.add(account)
                account["ioffic"]
            }
            "withdraw/list" -> JsonObject().apply {
                add("rclot", catalogue.getAsJsonObject("withdraw").getAsJsonArray(need(b, "cques")) ?: JsonArray())
            }
            "withdraw/apply" -> {
                val tierId = need(b, "lguit")
                val currency = need(b, "csho")
                val accountId = need(b, "avacat")
                val tier = catalogue.getAsJsonObject("withdraw").entrySet().flatMap { it.value.asJsonArray }
                    .map { it.asJsonObject }.firstOrNull { it["lguit"].asString == tierId }
                    ?: throw Refused(404, "unknown tier $tierId")
                if (user.accounts.none { it["ioffic"].asString == accountId }) throw Refused(404, "unknown account $accountId")
                val amount = tier.getAsJsonObject("wtext")["asitu"].asDouble
                if (amount > user.balance) throw Refused(403, "balance too low")
                put(user, BALANCE_KEY, (user.balance - amount).toString(), now)
                val w = JsonObject().apply {
                    addProperty("id", "W" + nextId++); addProperty("lguit", tierId); addProperty("amount", amount)
                    addProperty("csho", currency); addProperty("avacat", accountId); addProperty("time", now)
                }
                user.withdrawals.add(w)
                w["id"]
            }
            else -> { // earn/ecpm
                need(b, "minci")
                val ecpm = b["ecan"]?.asDouble ?: throw Refused(400, "missing ecan")
                user.ecpmUploads.putIfAbsent(need(b, "edad"), ecpm)
                null
            }
        })
    }

    private fun put(user: User, key: String, value: String, now: Long) {
        val e = user.store.getOrPut(key) { JsonObject().apply { addProperty("sstrai", key); addProperty("cout", now) } }
        e.addProperty("slett", value)
        e.addProperty("uring", now)
    }

    private fun need(b: JsonObject, name: String): String =
        b[name]?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
            ?: throw Refused(400, "missing $name")

    private fun need(q: Map<String, List<String>>, name: String) =
        q[name]?.firstOrNull() ?: throw Refused(400, "missing $name")

    private fun query(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.map { it.split('=', limit = 2) }
            .groupBy({ URLDecoder.decode(it[0], "UTF-8") }, { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") })

    // ---- the reply encoding LoginResDecoder and InterceptorDecode read ----

    private fun sendEncoded(ex: HttpExchange, reply: JsonObject) {
        val json = reply.toString()
        val key = UUID.randomUUID().toString().replace("-", "")
        val bytes = json.toByteArray(Charsets.UTF_8)
        val xorKey = hashBytes(key + LoginResDecoder.secretKeyB)
        for (i in bytes.indices) bytes[i] = (bytes[i].toInt() xor xorKey[i % xorKey.size].toInt()).toByte()
        ex.responseHeaders.add("x-ehal-ksect", key)
        send(ex, 200, Base64.getEncoder().encodeToString(bytes))
    }

    /** FNV-1a over the chars with the decoder's extra mixing, as 8 little-endian bytes. */
    private fun hashBytes(s: String): ByteArray {
        var h = 0x811c9dc5.toInt()
        for (c in s) { h = h xor c.code; h *= 0x01000193 }
        h += h shl 13; h = h xor (h shr 7); h += h shl 3; h = h xor (h shr 17); h += h shl 5
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(abs(h).toLong()).array()
    }

    private fun send(ex: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
