// Stand-in for the app's backend: every path the client calls, state in memory, seeded from standin/seed.json.
package standin.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

typealias J = MutableMap<String, Any?>

/** An answer other than 200, with the error shapes the client reads (Message, MsgType/MsgText, error). */
class Fail(val code: Int, msg: String, val extra: Map<String, Any?> = emptyMap()) : Exception(msg)

class Backend {
    private val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    @Suppress("UNCHECKED_CAST")
    private val seed: J = gson.fromJson(javaClass.getResourceAsStream("/standin/seed.json")!!.reader(), Map::class.java) as J
    private val zone = TimeZone.getTimeZone(seed.s("timeZone"))
    private val radiusKm = seed.n("serviceRadiusKm")
    private val vendors = seed.list("vendors")
    private val users = seed.list("users")
    private val vouchers = seed.list("vouchers")
    private val cities = seed.list("cities")

    private class Session(val principal: String, val userId: Int?, val expires: Long)
    private class Item(val id: Int, val productId: Int, var qty: Int, var note: String, val time: String)
    private class Cart(val id: Int, val principal: String, val vendorId: Int) {
        val items = mutableListOf<Item>(); var coupon = ""; var tip = 0.0
    }
    private class Product(val vendor: J, val item: J, val section: J)

    private val sessions = HashMap<String, Session>()
    private val refreshTokens = HashMap<String, String>()
    private val products = LinkedHashMap<Int, Product>()
    private val carts = mutableListOf<Cart>()
    private val validated = HashMap<String, Int>()
    private val orders = mutableListOf<J>()
    private val favVendors = HashMap<String, MutableSet<Int>>()
    private val favProducts = HashMap<String, MutableSet<Int>>()
    private val vault = HashMap<Int, MutableSet<String>>()
    private val seenNotifications = HashMap<String, Int>()
    private var nextId = 1000
    private val shakeClaims = mutableMapOf<Int, MutableSet<String>>()
    private val feedback = mutableListOf<J>()

    init {
        for (v in vendors) for (c in v.list("menu")) {
            for (i in c.list("items")) products[i.i("productId")] = Product(v, i, c)
            for (sc in c.list("subcategories")) for (i in sc.list("items")) products[i.i("productId")] = Product(v, i, sc)
        }
        for ((k, codes) in seed["vault"] as Map<*, *>) vault[str(k).toInt()] = (codes as List<*>).map(::str).toMutableSet()
        for (o in seed.list("orders")) {
            val c = Cart(++nextId, "u" + o.i("userId"), o.i("vendorId"))
            for (pq in o["items"] as List<*>) (pq as List<*>).let { c.items.add(Item(++nextId, int(it[0]), int(it[1]), "", now())) }
            placeOrder(c, o.i("userId"), o.i("addressId"), o.i("paymentMethodId"), "", System.currentTimeMillis() - o.n("placedMinutesAgo").toLong() * 60_000)
        }
    }

    // ---- small helpers ----
    private fun num(v: Any?): Double = when (v) { is Number -> v.toDouble(); is String -> v.trim().toDoubleOrNull() ?: 0.0; is Boolean -> if (v) 1.0 else 0.0; else -> 0.0 }
    private fun int(v: Any?) = num(v).toInt()
    private fun str(v: Any?): String = when (v) { null -> ""; is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString(); else -> v.toString() }
    private fun J.s(k: String) = str(this[k])
    private fun J.n(k: String) = num(this[k])
    private fun J.i(k: String) = int(this[k])
    private fun J.b(k: String, def: Boolean = true) = this[k]?.let { it == true || str(it).equals("true", true) } ?: def
    @Suppress("UNCHECKED_CAST")
    private fun J.list(k: String): MutableList<J> = (this[k] as? MutableList<J>) ?: mutableListOf()
    private fun j(vararg p: Pair<String, Any?>): J = linkedMapOf(*p)
    private fun money(d: Double) = String.format(Locale.US, "%.2f", d)
    private fun r2(d: Double) = (d * 100).roundToLong() / 100.0
    private fun fmt(pattern: String, t: Long = System.currentTimeMillis()) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = zone }.format(Date(t))
    private fun now() = fmt("MM/dd/yyyy hh:mm:ss a")
    private fun ok(msg: String, id: Any? = null) = j("MsgType" to "SUCCESS", "MsgText" to msg, "ReturnId" to id, "msgType" to "SUCCESS", "msgText" to msg)
    private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = Math.PI / 180
        val a = sin((lat2 - lat1) * r / 2).let { it * it } + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).let { it * it }
        return 12742 * asin(sqrt(a))
    }
    private fun img(name: String) = "https://api.example/images/$name.png"

    /** A request's fields, any case: query, form and a JSON object body merged. */
    private class Args(r: Req, gson: Gson) {
        val m = HashMap<String, Any?>()
        init {
            r.params.forEach { (k, v) -> m[k.lowercase()] = v }
            if (r.body.trimStart().startsWith("{")) (gson.fromJson(r.body, Map::class.java) as Map<*, *>).forEach { (k, v) -> m[k.toString().lowercase()] = v }
        }
        operator fun get(k: String): Any? = m[k.lowercase()]
        fun s(k: String) = m[k.lowercase()]?.let { if (it is Double && it % 1.0 == 0.0) it.toLong().toString() else it.toString() }?.trim() ?: ""
    }

    // ---- the dispatcher ----
    @Synchronized
    fun handle(r: Req): Resp = try {
        val body = route(r)
        if (body is Resp) body else Resp(200, gson.toJson(body))
    } catch (f: Fail) {
        Resp(f.code, gson.toJson(j("Message" to f.message, "MsgType" to "ERROR", "MsgText" to f.message, "msgType" to "ERROR",
            "msgText" to f.message) + f.extra))
    }

    private fun route(r: Req): Any? {
        val p = r.path.removePrefix("webapi/").removePrefix("api/").removePrefix("v2/").trim()
        val a = Args(r, gson)
        if (p.equals("token", true)) return token(a)
        if (r.path.startsWith("payment/")) return Resp(200,
            "<html><body><p>Payment page of the stand-in backend: the payment was not completed.</p></body></html>", "text/html")
        val token = r.headers["authorization"].orEmpty().trim().substringAfter(' ', "").trim().takeIf { it.isNotEmpty() && it != "null" }
        val session = token?.let { sessions[it] }
        if (token != null && (session == null || session.expires < System.currentTimeMillis()))
            throw Fail(401, "Authorization has been denied for this request.")
        val who = session?.principal ?: "anonymous"
        fun user(): J = session?.userId?.let { id -> users.find { it.i("UserId") == id } } ?: throw Fail(401, "Please log in first.")
        // A coordinate of 0 means unset (as the app's headers have it): the header's location is taken then.
        fun lat() = a.s("LocationLat").takeIf { it.toDoubleOrNull() != 0.0 }.orEmpty().ifEmpty { r.headers["meta-locationlat"].orEmpty() }.toDoubleOrNull() ?: 0.0
        fun lng() = a.s("LocationLng").takeIf { it.toDoubleOrNull() != 0.0 }.orEmpty().ifEmpty { r.headers["meta-locationlng"].orEmpty() }.toDoubleOrNull() ?: 0.0
        return when (p.lowercase()) {
            // account
            "account/sociallogin", "account/obtainlocalaccesstokenforexternallogin" -> socialLogin(a)
            "account/register" -> register(a)
            "user/fullprofile" -> profile(user())
            "user/updateprofile" -> user().let { u ->
                for (k in listOf("FirstName", "LastName", "PhoneNumber")) a.s(k).takeIf { it.isNotEmpty() }?.let { u[k] = it }
                ok("Your profile has been updated.")
            }
            "account/changepassword" -> user().let { u ->
                if (u.s("Password") != a.s("OldPassword")) throw Fail(400, "The current password is incorrect.")
                if (a.s("NewPassword").length < 6) throw Fail(400, "The new password must be at least 6 characters long.")
                if (a.s("NewPassword") != a.s("ConfirmPassword")) throw Fail(400, "The new password and its confirmation do not match.")
                u["Password"] = a.s("NewPassword"); ok("Your password has been changed.")
            }
            "account/forgotpassword", "account/sendpasswordresetlink" -> {
                users.find { it.s("Email").equals(a.s("Email"), true) } ?: throw Fail(400, "No account uses this email address.")
                j("Message" to "A link to reset your password has been sent to ${a.s("Email")}.")
            }
            "account/deleteaccountform" -> j("infoList" to listOf(j("info" to "Your orders, addresses and vouchers will be deleted."),
                j("info" to "This can not be undone.")), "reasons" to seed["deleteReasons"])
            "account/deleteaccount" -> user().let { u ->
                users.remove(u); sessions.values.removeIf { it.userId == u.i("UserId") }; ok("Your account has been deleted.")
            }
            // app and home
            "app/info" -> appInfo(who)
            "general/homepagelayoutv2", "general/homepagelayoutv3" -> home(lat(), lng(), who, p.endsWith("2"))
            "general/citystatus" -> served(lat(), lng()).let { s ->
                j("status" to s, "title" to if (s) "We deliver here" else "Out of service area",
                    "message" to if (s) "${nearby(lat(), lng()).size} restaurants and stores deliver here." else "We do not deliver to this location yet.")
            }
            "general/servingrestaurantcount" -> serving(lat(), lng())
            "general/citylist" -> cities
            "general/address" -> (a.s("latlng").split(',').map { it.trim().toDoubleOrNull() ?: 0.0 } + 0.0 + 0.0).let { (la, ln) ->
                val c = cities.minByOrNull { km(la, ln, it.n("locationLat"), it.n("locationLng")) }!!
                j("address" to "Near ${c.s("city")} (${money(km(la, ln, c.n("locationLat"), c.n("locationLng")))} km)")
            }
            "general/logaction" -> j("MsgText" to "Logged", "MsgType" to "SUCCESS")
            "general/customerfeedback" -> {
                if (a.s("Message").isBlank()) throw Fail(400, "Please write your feedback.")
                feedback.add(j("UserId" to session?.userId, "Message" to a.s("Message"), "IsAnonymous" to a.s("IsAnonymous").equals("true", true)))
                ok("Thank you for your feedback.")
            }
            "user/registerpushtoken" -> j()
            "order/activeorders" -> orders.filter { it.i("UserId") == session?.userId && status(it) !in listOf(-1, 4) }
                .map { j("orderId" to it["OrderId"], "orderNumber" to it["OrderNumber"], "orderStatus" to statusName(it), "statusImage" to "",
                    "vendorName" to vendor(it.i("VendorId")).s("name")) }
            "foodfest/2020/games/shakegame/preresult" -> j("show" to false)
            "foodfest/2020/games/shakegame/claimprize" -> user().let { u ->
                val prize = seed.list("shakePrizes").find { it.s("code").equals(a.s("code"), true) }
                    ?: throw Fail(400, "This prize code is not valid.", j("ShareMsg" to ""))
                if (!shakeClaims.getOrPut(u.i("UserId")) { mutableSetOf() }.add(prize.s("code")))
                    throw Fail(400, "You have already claimed this prize.", j("ShareMsg" to ""))
                j("MsgType" to "SUCCESS", "MsgText" to "You won ${prize.s("prize")}!", "ShareMsg" to "I won ${prize.s("prize")} by shaking my phone.")
            }
            "wc2018/gettodaysmatchlist" -> j("matches" to seed["matches"])
            "wc2018/addmatchpredictions" -> {
                orders.find { it.s("OrderNumber") == a.s("OrderNumber") && it.i("UserId") == user().i("UserId") }
                    ?: throw Fail(400, "Enter the number of one of your orders.")
                (seed.list("matches").find { it.s("id") == a.s("MatchId") } ?: throw Fail(400, "Unknown match."))
                ok("Your prediction has been saved.")
            }
            // addresses
            "user/addorupdateaddress" -> user().let { u ->
                val list = u.list("Addresses"); val id = a.s("Id").toIntOrNull() ?: 0
                val addr = list.find { it.i("Id") == id } ?: j("Id" to ++nextId).also { list.add(it) }
                for (k in listOf("AddressLabel", "Address1", "Address2", "Phone1", "Phone2", "Organization", "FirstName", "LastName", "FullName", "Email"))
                    if (a[k] != null) addr[k] = a.s(k)
                addr["LocationLat"] = num(a["LocationLat"]); addr["LocationLng"] = num(a["LocationLng"])
                if (a.s("IsDefault").equals("true", true) || list.size == 1) { list.forEach { it["IsDefault"] = false }; addr["IsDefault"] = true }
                ok("The address has been saved.", addr["Id"])
            }
            "user/deleteaddress" -> user().let { u ->
                if (!u.list("Addresses").removeIf { it.s("Id") == a.s("AddressId") }) throw Fail(404, "No such address.")
                // The app's delete callers read the answer as its message alone.
                "The address has been deleted."
            }
            // vendors, menus, search
            "vendor/getvendors1", "vendor/universalsearch" -> vendorList(a, who, lat(), lng())
            "vendor/favourites" -> vendorList(a, who, lat(), lng(), favOnly = true)
            "vendor/getvendordetail", "vendor/vendoravailability" -> vendor(a.s("VendorId").toIntOrNull() ?: 0).let { v ->
                if (p.endsWith("ility", true) && !open(v)) listOf<J>() else listOf(vendorDetail(v, who, lat(), lng()))
            }
            "vendor/getfoodmenu" -> vendor(a.s("VendorId").toIntOrNull() ?: 0).list("menu").map { c ->
                j("categoryId" to c["id"], "categoryName" to c["name"], "items" to (c.list("items") + c.list("subcategories").flatMap { it.list("items") })
                    .map { foodItem(it, who) })
            }
            "vendor/getvendortiming" -> vendor(a.s("VendorId").toIntOrNull() ?: 0).let { v ->
                listOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday").mapIndexed { d, name ->
                    j("Day" to name, "DayOfWeek" to "$d", "OpeningTime" to v["openingTime"], "ClosingTime" to v["closingTime"], "IsVendorClosed" to false)
                }
            }
            "vendor/updateuserfavorite", "product/updateuserfavorite" -> {
                val pid = a.s("ProductId").toIntOrNull()
                val set = (if (pid == null) favVendors else favProducts).getOrPut(who) { mutableSetOf() }
                val id = pid ?: vendor(a.s("VendorId").toIntOrNull() ?: 0).i("id")
                if (pid != null && products[pid] == null) throw Fail(404, "No such item.")
                if (a.s("action").equals("Remove", true)) set.remove(id) else set.add(id)
                ok(if (id in set) "Added to your favourites." else "Removed from your favourites.")
            }
            "vendor/claimarprize" -> throw Fail(400, "There is no prize to claim here.")
            // A row shows its item, else its category (a vendor's row marked "Vendor"); a tap searches dishes for the item, or opens
            // the vendor whose id is the value.
            "vendor/autosuggest" -> a.s("Keyword").lowercase().let { q ->
                vendors.filter { q.isNotEmpty() && it.s("name").lowercase().contains(q) }.map {
                    j("category" to it["name"], "value" to it["id"], "subText" to "Vendor", "valueType" to "Vendor")
                } + products.values.filter { q.isNotEmpty() && it.item.s("name").lowercase().contains(q) }.map {
                    j("category" to it.item["name"], "value" to it.item["productId"], "subText" to it.vendor["name"], "valueType" to "Food", "item" to it.item["name"])
                }
            }
            "product/initialautosuggestitems" -> seed["trending"]
            "product/universalsearch" -> a.s("Keyword").lowercase().let { q ->
                products.values.filter { it.item.s("name").lowercase().contains(q) || it.section.s("name").lowercase().contains(q) }
                    .groupBy { it.vendor }.entries.toList().page(a, "PageNo").map { (v, ps) ->
                        j("vendorId" to v["id"], "shortName" to v["shortName"], "address" to v["address1"], "logo" to img("logo${v.s("id")}"),
                            "foodItemDTOs" to ps.map { j("productId" to it.item["productId"], "name" to it.item["name"], "price" to it.item["price"]) })
                    }
            }
            "vendor/vendorrating" -> j("UserRatings" to orders.filter { it.s("VendorId") == a.s("VendorId") && it["Feedback"] != null }.map { o ->
                val u = users.find { it.i("UserId") == o.i("UserId") }
                val f = o["Feedback"] as J
                j("FirstName" to u?.get("FirstName"), "LastName" to u?.get("LastName"), "FoodConditionScore" to f.i("foodConditionScore"),
                    "PackagingScore" to f.i("packagingScore"), "Overall" to o["FeedbackScore"], "Comment" to f.s("comment"),
                    "OrderDate" to o["OrderDate"], "RatedDate" to f["ratedDate"], "Images" to listOf<String>())
            })
            // store
            "store/storedetail" -> vendor(a.s("VendorId").toIntOrNull() ?: 0).let { v ->
                j("vendorDetail" to storeDetail(v, who, lat(), lng()), "filterOptions" to filterOptions(v), "categories" to storeCategories(v, "", who))
            }
            "store/storecategory" -> storeCategories(vendor(a.s("VendorId").toIntOrNull() ?: 0), a.s("CategoryId"), who)
            "store/storeproduct" -> if (a.s("CategoryId") == "-11") {
                val favs = products.values.filter { it.vendor.s("id") == a.s("VendorId") && it.item.i("productId") in favProducts[who].orEmpty() }
                j("categoryId" to -11, "subCategories" to listOf(section(j("id" to -11, "name" to "Favourites"), storeProducts(favs.map { it.item }, a, who))))
            } else {
                val cat = vendors.flatMap { it.list("menu") }.find { it.s("id") == a.s("CategoryId") }
                    ?: throw Fail(404, "No such category.")
                j("categoryId" to cat["id"], "subCategories" to cat.list("subcategories").map { sc ->
                    section(sc, storeProducts(sc.list("items"), a, who))
                })
            }
            "store/filteroption" -> filterOptions(vendor(a.s("VendorId").toIntOrNull() ?: 0))
            "store/search" -> a.s("Keyword").lowercase().let { q ->
                val found = products.values.filter { it.vendor.s("id") == a.s("VendorId") && it.item.s("name").lowercase().contains(q) }.map { it.item }
                // One page of the matching products, as the search screen lists them.
                storeProducts(found, a, who).page(a, "PageNo")
            }
            "store/autosuggest" -> a.s("Keyword").lowercase().let { q ->
                products.values.filter { q.isNotEmpty() && it.vendor.s("id") == a.s("VendorId") && it.item.s("name").lowercase().contains(q) }
                    .map { j("productName" to it.item["name"], "name" to it.item["name"]) }
            }
            "store/favouriteproduct" -> {
                val favs = products.values.filter { it.vendor.s("id") == a.s("VendorId") && it.item.i("productId") in favProducts[who].orEmpty() }
                j("categoryId" to 0, "subCategories" to listOf(section(j("id" to 0, "name" to "Favourites"), storeProducts(favs.map { it.item }, a, who))))
            }
            // cart
            "shoppingcart/getcarts" -> cartsOf(who)
            "shoppingcart/item" -> changeItem(a, who)
            "shoppingcart/deletecart" -> {
                if (!carts.removeIf { it.principal == who && it.id.toString() == a.s("ShoppingCartId") }) throw Fail(404, "No such cart.")
                cartsOf(who)
            }
            "shoppingcart/itemdetail" -> carts.filter { it.principal == who }.mapNotNull { c ->
                c.items.filter { it.id.toString() == a.s("ShoppingCartItemId") }.takeIf { it.isNotEmpty() }?.let { cartJson(c, it) }
            }
            "shoppingcart/recommendationshown", "shoppingcart/recommendationdismissed" -> j()
            "shoppingcart/getcarttotals" -> cartTotals(a, who, session?.userId)
            // checkout and payment
            "checkout/checkoutconfig" -> checkoutConfig(user(), cart(who, a.s("shoppingCartID")))
            "checkout/validate" -> validate(a, user(), who).let { (c, _) ->
                validated[who] = c.id; ok("Total Rs ${money(totals(c).second)}", c.id)
            }
            "checkout/checkout" -> checkout(a, user(), who)
            "checkout/thirdpartygatewayparams" -> cart(who, a.s("ShoppingCartId")).let { c ->
                j("gateways" to listOf(j("publicKey" to "test_public_key", "productIdentity" to "PRN-${c.id}", "productName" to "Order of cart ${c.id}",
                    "productURL" to "https://api.example/")))
            }
            "payment/imepay", "payment/nabilpay", "payment/cybersource", "payment/connectips", "payment/fonepay", "payment/esewa" -> Unit
            // vouchers
            "voucher/vouchervault" -> vaultList(a, user(), who)
            "voucher/addvoucher" -> user().let { u ->
                val v = vouchers.find { it.s("voucherCode").equals(a.s("voucherCode"), true) } ?: throw Fail(400, "This voucher code is not valid.")
                if (!vault.getOrPut(u.i("UserId")) { mutableSetOf() }.add(v.s("voucherCode"))) throw Fail(400, "This voucher is already in your vault.")
                ok("The voucher has been added to your vault.")
            }
            // orders
            "order/orderhistory" -> orderHistory(a, user())
            "user/previouslyorderedvendors" -> orders.filter { it.i("UserId") == user().i("UserId") }.map { it.i("VendorId") }.distinct().map {
                j("VendorId" to "$it", "VendorName" to vendor(it)["name"], "Address" to vendor(it)["address1"])
            }
            "order/bookmark" -> order(a.s("OrderId"), user()).let { o ->
                o["BookMarked"] = !a.s("Action").equals("Remove", true); ok(if (o["BookMarked"] == true) "Bookmarked." else "Bookmark removed.")
            }
            "order/reorder" -> order(a.s("order_id"), user()).let { o ->
                carts.removeIf { it.principal == who && it.vendorId == o.i("VendorId") }
                val c = Cart(++nextId, who, o.i("VendorId")).also { carts.add(it) }
                for (l in o.list("Lines")) if (products[l.i("productId")]?.item?.b("available") == true) c.items.add(Item(++nextId, l.i("productId"), l.i("quantity"), "", now()))
                if (c.items.isEmpty()) { carts.remove(c); throw Fail(400, "None of these items can be ordered now.") }
                j("cart_id" to c.id, "vendor_id" to c.vendorId)
            }
            "order/cancelrecurringorder" -> (orders.find { it.s("OrderId") == a.s("orderId") } ?: throw Fail(404, "No such order.")).let { o ->
                if (status(o) !in 0..1) throw Fail(400, "This order can no longer be cancelled.")
                o["Cancelled"] = seed.list("cancelReasons").find { it.s("id") == a.s("reasonId") }?.s("title") ?: a.s("text").ifEmpty { "Cancelled" }
                ok("Your order has been cancelled.")
            }
            "order/updatecanceltipreasons" -> order(a.s("OrderId"), user()).let { o ->
                if (o.n("Tip") <= 0 || o["TipCancelled"] == true) throw Fail(400, "This order has no tip to cancel.")
                o["TipCancelled"] = true; o["TipCancelReasons"] = a.s("ReasonIds"); recompute(o)
                j("MsgType" to "OK", "MsgText" to "The rider tip has been cancelled.")
            }
            "order/feedback" -> order(a.s("OrderId").ifEmpty { a.s("orderId") }, user()).let { o ->
                if (r.method == "GET") j("OrderId" to o["OrderId"], "VendorName" to vendor(o.i("VendorId"))["name"], "Given" to (o["Feedback"] != null))
                else {
                    if (status(o) != 4) throw Fail(400, "You can rate an order once it is delivered.")
                    o["Feedback"] = a.m.toMutableMap().also { it["ratedDate"] = now() }
                    o["FeedbackScore"] = num(a["overall"] ?: a["rating"] ?: a["score"]); o["OrderFeedbackId"] = ++nextId
                    ok("Thank you for rating your order.")
                }
            }
            "user/notifications", "user/inbox" -> {
                val list = seed.list("notifications").filter { a.s("Category").isEmpty() || a.s("Category").equals("All", true) || it.s("category").equals(a.s("Category"), true) }.page(a, "PageNumber")
                seenNotifications[who] = seed.list("notifications").size
                if (p.endsWith("inbox", true)) list else j("notifications" to list)
            }
            else -> if (p.lowercase().startsWith("order/orderdetailwithtipcancel/")) orderDetail(order(p.substringAfterLast('/'), user()))
            else throw Fail(404, "No HTTP resource was found that matches the request URI '$p'.")
        }.let { if (it == Unit) payment(p.substringAfter('/').lowercase(), cart(who, a.s("ShoppingCartId"))) else it }
    }

    // ---- auth ----
    private fun token(a: Args): Any {
        if (a.s("client_id").isEmpty()) throw Fail(400, "client_id is not set", j("error" to "invalid_client"))
        // An empty grant_type is accepted here like "password" or "client_credentials". A password
        // grant with no username issues a fresh guest principal ("g" followed by a random UUID)
        // instead of failing. OAuth 2.0 differs on both points: grant_type is a required
        // parameter, and a password grant requires the username and password, so a request missing
        // either is rejected with invalid_request.
        val principal = when (a.s("grant_type")) {
            "refresh_token" -> refreshTokens.remove(a.s("refresh_token")) ?: throw Fail(400, "The refresh token is invalid.", j("error" to "invalid_grant"))
            "password", "client_credentials", "" -> if (a.s("username").isEmpty()) "g" + UUID.randomUUID() else
                users.find { (it.s("Email").equals(a.s("username"), true) || it.s("PhoneNumber") == a.s("username")) && it.s("Password") == a.s("password") }
                    ?.let { "u" + it.s("UserId") } ?: throw Fail(400, "The user name or password is incorrect.",
                    j("error" to "invalid_grant", "error_description" to "The user name or password is incorrect."))
            else -> throw Fail(400, "unsupported grant", j("error" to "unsupported_grant_type"))
        }
        return issue(principal)
    }

    private fun issue(principal: String): J {
        val access = UUID.randomUUID().toString().replace("-", ""); val refresh = UUID.randomUUID().toString()
        val ttl = 24 * 3600L
        val uid = principal.takeIf { it.startsWith("u") }?.substring(1)?.toInt()
        sessions[access] = Session(principal, uid, System.currentTimeMillis() + ttl * 1000)
        refreshTokens[refresh] = principal
        val u = users.find { it.i("UserId") == uid }
        val rfc = "EEE, dd MMM yyyy HH:mm:ss 'GMT'"
        return j("access_token" to access, "token_type" to "bearer", "expires_in" to ttl, "refresh_token" to refresh,
            "userName" to (u?.s("Email") ?: "guest"), "as:full_name" to (u?.let { "${it.s("FirstName")} ${it.s("LastName")}" } ?: "Guest"),
            ".issued" to SimpleDateFormat(rfc, Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date()),
            ".expires" to SimpleDateFormat(rfc, Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(System.currentTimeMillis() + ttl * 1000)),
            "userinfo" to u?.let { gson.toJson(profile(it)) })
    }

    private fun socialLogin(a: Args): J {
        if (a.s("ExternalAccessToken").isEmpty() || a.s("Email").isEmpty()) throw Fail(400, "The external login could not be verified.")
        val u = users.find { it.s("Email").equals(a.s("Email"), true) } ?: j("UserId" to ++nextId, "Email" to a.s("Email"),
            "FirstName" to a.s("FullName").substringBefore(' '), "LastName" to a.s("FullName").substringAfter(' ', ""), "PhoneNumber" to "",
            "Password" to UUID.randomUUID().toString(), "Addresses" to mutableListOf<J>()).also { users.add(it) }
        return issue("u" + u.s("UserId"))
    }

    private fun register(a: Args): J {
        val email = a.s("Email")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Fail(400, "Enter a valid email address.")
        if (users.any { it.s("Email").equals(email, true) }) throw Fail(400, "An account with this email address already exists.")
        if (a.s("Password").length < 6) throw Fail(400, "The password must be at least 6 characters long.")
        if (a.s("Password") != a.s("ConfirmPassword")) throw Fail(400, "The password and its confirmation do not match.")
        users.add(j("UserId" to ++nextId, "Email" to email, "Password" to a.s("Password"), "FirstName" to a.s("FirstName"),
            "LastName" to a.s("LastName"), "PhoneNumber" to a.s("PhoneNumber"), "Addresses" to mutableListOf<J>()))
        return ok("Your account has been created.", nextId)
    }

    private fun profile(u: J): J {
        val full = "${u.s("FirstName")} ${u.s("LastName")}".trim()
        val mine = orders.filter { it.i("UserId") == u.i("UserId") }
        val points = u.i("LoyaltyPoints") + mine.filter { status(it) == 4 }.sumOf { (it.n("OrderTotal") / 100).toInt() }
        return j("UserId" to u["UserId"], "UserName" to u["Email"], "FirstName" to u["FirstName"], "LastName" to u["LastName"], "FullName" to full,
            "Email" to u["Email"], "PhoneNumber" to u["PhoneNumber"], "OrderHistoryCount" to mine.size, "TotalLoyaltyPoints" to points,
            "RedeemableLoyaltyPoints" to points - points % 50, "Addresses" to u.list("Addresses").map { address(u, it) })
    }

    private fun address(u: J, ad: J): J = (j("UserId" to u.s("UserId"), "FirstName" to u["FirstName"], "LastName" to u["LastName"],
        "FullName" to "${u.s("FirstName")} ${u.s("LastName")}", "Email" to u["Email"]) + ad + serving(ad.n("LocationLat"), ad.n("LocationLng"))).toMutableMap()

    // ---- places and vendors ----
    private fun served(lat: Double, lng: Double) = (lat == 0.0 && lng == 0.0) || cities.any { km(lat, lng, it.n("locationLat"), it.n("locationLng")) <= radiusKm }
    private fun nearby(lat: Double, lng: Double) =
        vendors.filter { (lat == 0.0 && lng == 0.0) || km(lat, lng, it.n("locationLat"), it.n("locationLng")) <= radiusKm }
    private fun serving(lat: Double, lng: Double) = nearby(lat, lng).size.let {
        j("ServingRestaurantCount" to it, "ServingRestaurantText" to if (it > 0) "$it restaurants and stores deliver here" else "No restaurant delivers here yet",
            "ServingRestaurantTextColor" to if (it > 0) "#2E7D32" else "#C62828")
    }
    private fun vendor(id: Int) = vendors.find { it.i("id") == id } ?: throw Fail(404, "No such restaurant or store.")
    private fun open(v: J): Boolean {
        val t = fmt("HH:mm")
        return t >= v.s("openingTime") && t < v.s("closingTime")
    }
    private fun dist(v: J, lat: Double, lng: Double) = if (lat == 0.0 && lng == 0.0) 0.0 else r2(km(lat, lng, v.n("locationLat"), v.n("locationLng")))
    private fun charge(v: J) = j("charge" to money(v.n("deliveryCharge")), "color" to "#000000", "font_size" to 12)

    private fun categoryResult(v: J, who: String, lat: Double, lng: Double) = j("id" to v["id"], "name" to v["name"], "address1" to v["address1"],
        "distance" to dist(v, lat, lng), "cuisine" to v["cuisine"], "openingHours" to "${v.s("openingTime")} - ${v.s("closingTime")}", "vendorNotice" to "",
        "isFavorite" to if (v.i("id") in favVendors[who].orEmpty()) 1 else 0, "vendorCoverImageName" to img("cover${v.s("id")}"),
        "vendorLogoImageName" to img("logo${v.s("id")}"), "isVendorClosed" to !open(v), "promoText" to v["promoText"],
        "vendorCloseLabel" to if (open(v)) "" else "Opens at ${v.s("openingTime")}", "estimatedTime" to v["estimatedTime"], "deliveryCharge" to charge(v),
        "vendorRatingString" to v.s("rating"), "deliveryDistanceString" to "${dist(v, lat, lng)} km", "vendorType" to v["type"])

    private fun vendorList(a: Args, who: String, lat: Double, lng: Double, favOnly: Boolean = false): List<J> {
        // search_by names the vendor type the list is for (restaurant, store); only Keyword searches. ratingFilter (the list's
        // favourites-only switch) lists the caller's favourites alone.
        val q = a.s("Keyword").lowercase()
        val cat = a.s("VendorLayoutCategoryId").ifEmpty { a.s("Category") }.toIntOrNull()
        val favs = favVendors[who].orEmpty()
        val list = nearby(lat, lng).filter { v ->
            (!favOnly && a.s("IsFavorite") != "1" && a.s("IsFavorite") != "true" && a.s("ratingFilter") != "true" || v.i("id") in favs) &&
                (cat == null || cat == 0 || (v["layoutCategories"] as List<*>).any { int(it) == cat }) &&
                (q.isEmpty() || "${v.s("name")} ${v.s("cuisine")}".lowercase().contains(q) ||
                    products.values.any { it.vendor === v && it.item.s("name").lowercase().contains(q) }) &&
                (!a.s("showOpenOnly").equals("true", true) || open(v))
        }
        // SortBy as the app numbers its sorts: 1 favourites first, 2 vendors by name, 4 relevance (best rated first);
        // 0 and 3 (distance), or none, nearest first.
        return when (a.s("SortBy")) {
            "1" -> list.sortedBy { dist(it, lat, lng) }.sortedBy { it.i("id") !in favs }
            "2" -> list.sortedBy { it.s("name") }
            "4" -> list.sortedByDescending { it.n("rating") }
            else -> list.sortedBy { dist(it, lat, lng) }
        }.page(a, "PageNo").map { categoryResult(it, who, lat, lng) }
    }

    private fun <T> List<T>.page(a: Args, key: String): List<T> {
        val size = a.s("PageSize").toIntOrNull()?.takeIf { it > 0 } ?: return this
        val page = (a.s(key).toIntOrNull() ?: 1).coerceAtLeast(1)
        return drop((page - 1) * size).take(size)
    }

    private fun vendorDetail(v: J, who: String, lat: Double, lng: Double): J {
        val o = open(v); val d = dist(v, lat, lng)
        return j("id" to v["id"], "name" to v["name"], "shortName" to v["shortName"], "address1" to v["address1"], "cuisine" to v["cuisine"],
            "vendorCoverImageName" to img("cover${v.s("id")}"), "vendorLogoImageName" to img("logo${v.s("id")}"), "minimumOrderAmount" to v.n("minimumOrderAmount"),
            "isVendorClosed" to !o, "closeNotice" to if (o) "" else "Closed now. Opens at ${v.s("openingTime")}.",
            "hasDeal" to v.s("promoText").isNotEmpty(), "dealDescription" to v["promoText"], "locationLat" to v["locationLat"], "locationLng" to v["locationLng"],
            "description" to v["cuisine"], "isFavouriteVendor" to if (v.i("id") in favVendors[who].orEmpty()) 1 else 0, "openingTime" to v["openingTime"],
            "closingTime" to v["closingTime"], "maxRecurringOrderDate" to fmt("MM/dd/yyyy", System.currentTimeMillis() + 7 * 86_400_000L),
            "recurringOrderAvailableDays" to "0,1,2,3,4,5,6", "allowAR" to false, "radiusAR" to 0, "multiVendor" to false, "phoneNumber1" to v["phone"],
            "phoneNumber2" to "", "vendorWebSite" to "", "vendorShareLink" to "https://api.example/vendor/${v.s("id")}", "itemAddWarning" to v["itemAddWarning"],
            "ItemAddWarning" to v.s("itemAddWarning"), "promoTitle" to if (v.s("promoText").isEmpty()) "" else "Offer", "promoText" to v["promoText"],
            "delivering" to (d <= radiusKm), "notDeliveryMessage" to if (d <= radiusKm) "" else "This restaurant does not deliver to your location.",
            "notDeliveryMessageColor" to "#C62828", "allowSortByCategory" to true, "beyoundHoursWarning" to if (o) "" else "You can order for later.",
            "distance" to "$d", "deliveryDistanceString" to "$d km", "subMenuVisibility" to false, "deliveryTimeInfo" to v["estimatedTime"])
    }

    private fun storeDetail(v: J, who: String, lat: Double, lng: Double) = j("id" to v["id"], "name" to v["name"], "vendorType" to v["type"],
        "shortName" to v["shortName"], "address" to v["address1"], "deliveryDistanceStr" to "${dist(v, lat, lng)} km",
        "isFavouriteVendor" to if (v.i("id") in favVendors[who].orEmpty()) 1 else 0, "description" to v["cuisine"], "minimumOrderAmount" to v.i("minimumOrderAmount"),
        "locationLat" to v["locationLat"], "locationLng" to v["locationLng"], "isVendorClosed" to !open(v), "closeNotice" to if (open(v)) "" else "Closed now",
        "openingTime" to v["openingTime"], "closingTime" to v["closingTime"], "vendorCoverImageName" to img("cover${v.s("id")}"),
        "vendorLogoImageName" to img("logo${v.s("id")}"), "vendorShareLink" to "https://api.example/vendor/${v.s("id")}",
        "promoText" to listOf(v.s("promoText")).filter { it.isNotEmpty() }.map { j("promoTitle" to "Offer", "promo" to it) },
        "deliveryDuration" to v["estimatedTime"], "deliveryCharge" to listOf(charge(v)), "vendorRating" to v.s("rating"),
        "totalReview" to orders.count { it.i("VendorId") == v.i("id") && it["Feedback"] != null }.toString(), "hasRating" to true,
        "deliveryLabel1" to v["estimatedTime"], "deliveryLabel2" to "Rs ${money(v.n("deliveryCharge"))} delivery")

    private fun foodItem(i: J, who: String) = j("productId" to i["productId"], "name" to i["name"], "price" to i.n("price"), "oldprice" to i["oldprice"],
        "productDesc" to i["desc"], "isFavouriteProduct" to (i.i("productId") in favProducts[who].orEmpty()), "ProductDeliveryTargetId" to 1,
        "available" to i.b("available"), "showItemImage" to false, "quantity" to inCart(who, i.i("productId")))

    private fun inCart(who: String, pid: Int) = carts.filter { it.principal == who }.flatMap { it.items }.filter { it.productId == pid }.sumOf { it.qty }

    private fun brands(v: J) = products.values.filter { it.vendor === v }.map { it.item.s("brand") }.filter { it.isNotEmpty() }.distinct().sorted()
    private fun filterOptions(v: J) = j("sortingOptions" to listOf("Price: low to high" to "PRICE_ASC", "Price: high to low" to "PRICE_DESC", "Name" to "NAME")
        .map { j("title" to it.first, "shortCode" to it.second, "isSelected" to false) },
        "brandList" to brands(v).mapIndexed { i, b -> j("id" to i + 1, "title" to b, "isSelected" to false) }, "showSoldOutItemsAtBottom" to true)
    /** A store's categories; a signed-in caller's favourites come first, as category -11. */
    private fun storeCategories(v: J, only: String, who: String = "") = (if (who.startsWith("u") && only.isEmpty())
        listOf(j("categoryId" to -11, "category" to "Favourites", "subcategories" to listOf<J>())) else listOf()) +
        v.list("menu").filter { only.isEmpty() || it.s("id") == only }.map { c ->
        j("categoryId" to c["id"], "category" to c["name"], "subcategories" to c.list("subcategories").map { j("subCategoryId" to it["id"], "name" to it["name"]) })
    }
    private fun section(sc: J, items: List<J>) = j("subCategoryId" to sc["id"], "name" to sc["name"], "subCategoryDesc" to "", "type" to "subCategory", "products" to items)

    /** A store's items as the client lists them: brand filter (ids of filterOptions), sort, sold-out last unless showAll. */
    private fun storeProducts(items: List<J>, a: Args, who: String): List<J> {
        val v = items.firstOrNull()?.let { products[it.i("productId")]?.vendor }
        val brandIds = Regex("\\d+").findAll(a.s("Filters")).map { it.value.toInt() }.toSet()
        val picked = if (v == null || brandIds.isEmpty()) items else brands(v).let { bs -> items.filter { bs.indexOf(it.s("brand")) + 1 in brandIds } }
        val sorted = when (a.s("SortBy").uppercase()) {
            "PRICE_ASC" -> picked.sortedBy { it.n("price") }; "PRICE_DESC" -> picked.sortedByDescending { it.n("price") }
            "NAME" -> picked.sortedBy { it.s("name") }; else -> picked
        }.sortedBy { !it.b("available") }
        return sorted.filter { a.s("showAll") != "false" || it.b("available") }.map { i ->
            val old = i.n("oldprice")
            // No old price is 0, and the quantity note stands in place of the add button: empty while the item can be had.
            j("productId" to i["productId"], "Keyword" to i.s("name").lowercase(), "oldprice" to old,
                "discountPercentLabel" to if (old > 0) "${((old - i.n("price")) * 100 / old).toInt()}% off" else "", "image" to img("product${i.s("productId")}"),
                "quantityInfo" to if (i.b("available")) "" else "Sold out", "available" to i.b("available"), "ProductDeliveryTargetId" to 1,
                "isFavouriteProduct" to (i.i("productId") in favProducts[who].orEmpty()), "tags" to i.s("brand"), "productDesc" to i.s("desc"),
                "gridImage" to img("product${i.s("productId")}"), "price" to i.n("price"), "itemDisplayTag" to "", "name" to i["name"],
                "unitInfo" to i["unitInfo"], "maxCartQuantity" to (i["maxCartQuantity"]?.let(::int) ?: 20), "quantity" to inCart(who, i.i("productId")))
        }
    }

    // ---- home and app info ----
    private fun appInfo(who: String): J = (seed["appInfo"] as J).toMutableMap().also {
        it["notificationCount"] = seed.list("notifications").size - (seenNotifications[who] ?: 0)
        it["cancelTip"] = (it["cancelTip"] as J).toMutableMap().apply { put("reasons", seed["tipReasons"]) }
        // The grocery store the app opens in its store screens.
        it["store"] = vendors.find { v -> v.s("type") == "STORE" }?.let { v -> j("showStoreMenu" to true, "image" to img("cover${v.s("id")}"),
            "subTitle" to v["promoText"], "outOfService" to false, "storeId" to v.s("id"), "title" to v["name"], "buttonText" to "Shop now",
            "vendorId" to v.i("id")) }
    }

    private fun home(lat: Double, lng: Double, who: String, v2: Boolean): Any {
        if (!served(lat, lng)) return if (v2) listOf<Any>() else j("out_of_service" to true, "layouts" to listOf<Any>(), "categories" to listOf<Any>())
        val near = nearby(lat, lng)
        val cats = seed.list("layoutCategories").map { c ->
            (c + j("vendors" to near.filter { v -> (v["layoutCategories"] as List<*>).any { int(it) == c.i("id") } }.map { it["id"] },
                "placements" to if (c["featured"] == true) listOf("HOME") else listOf<String>(), "sliders" to (c["sliders"] ?: listOf<Any>()))).toMutableMap()
        }
        fun vendorItem(v: J, n: Int) = j("title" to v["name"], "subtitle1" to v["cuisine"], "subtitle2" to v["estimatedTime"], "subtitle3" to v.s("rating"),
            "type" to "Vendor", "image" to img("cover${v.s("id")}"), "displayOrder" to n, "featured" to false, "vendorId" to v["id"],
            "logo" to img("logo${v.s("id")}"), "extraInfo1" to if (open(v)) "" else "Closed", "LayoutItemId" to 100 + n,
            "link" to j("type" to "Vendor", "vendorId" to v["id"], "action" to "Direct"))
        val layouts = seed.list("layouts").map { l ->
            val items = when (l.s("itemsFrom")) {
                "categories" -> cats.mapIndexed { n, c -> j("title" to c["title"], "type" to "VendorCategory", "image" to c["icon"], "displayOrder" to n + 1,
                    "featured" to c["featured"], "LayoutItemId" to 200 + n, "link" to j("type" to "VendorCategory", "categoryId" to c["id"], "keyword" to c["title"], "action" to "Direct")) }
                "stores" -> near.filter { it.s("type") == "STORE" }.mapIndexed { n, v -> vendorItem(v, n + 1) }
                else -> near.filter { it.s("type") != "STORE" }.sortedByDescending { it.n("rating") }.mapIndexed { n, v -> vendorItem(v, n + 1) }
            }
            (l - "itemsFrom" + j("seeMore" to j("title" to "See all", "type" to "Layout", "action" to "Layout", "link" to j("type" to "Layout", "action" to "Direct",
                "layoutId" to l.s("layoutId"))), "items" to items, "sliders" to listOf<Any>())).toMutableMap()
        }
        return j("out_of_service" to false, "layouts" to layouts, "categories" to cats)
    }

    // ---- carts ----
    private fun cartsOf(who: String) = carts.filter { it.principal == who }.map { cartJson(it, it.items) }
    private fun cart(who: String, id: String) = carts.find { it.principal == who && (id.isEmpty() || it.id.toString() == id) } ?: throw Fail(404, "Your cart is empty.")

    private fun cartJson(c: Cart, items: List<Item>): J {
        val v = vendor(c.vendorId)
        return j("VendorId" to c.vendorId, "ShoppingCartId" to c.id, "VendorName" to v["name"], "VendorLocation" to v["address1"],
            "VendorLogo" to img("logo${v.s("id")}"), "VendorType" to v["type"], "DeliveryHour" to v["estimatedTime"],
            "ShoppingCartItems" to items.mapIndexed { n, it ->
                val p = products[it.productId]!!.item
                j("ShoppingCartId" to c.id, "ShoppingCartItemId" to it.id, "IsBeverage" to p.b("beverage", false), "ProductId" to it.productId,
                    "DateTime" to it.time, "Note" to it.note, "Name" to p["name"], "Price" to p.n("price"), "Description" to p.s("desc"),
                    "Image" to img("product${it.productId}"), "IsFavourite" to if (it.productId in favProducts[c.principal].orEmpty()) 1 else 0,
                    "OldPrice" to p["oldprice"], "available" to p.b("available"), "showItemImage" to false, "Quantity" to it.qty, "tags" to p.s("brand"),
                    "quantityInfo" to p.s("unitInfo"), "ProductDeliveryTargetId" to 1, "RowNumber" to n + 1)
            })
    }

    /** Sets an item's quantity (0 or ActionType DELETE removes it); the answer is every cart of the caller. A quantity
     *  that empties a cart still names it, with no items (the app's add sync clears a vendor's lines only for a cart
     *  named); a DELETE answers the carts left ([] when none: the app's delete sync reads that as no cart left). */
    private fun changeItem(a: Args, who: String): List<J> {
        val itemId = a.s("ShoppingCartItemId")
        val owner = carts.find { c -> c.principal == who && c.items.any { it.id.toString() == itemId } }
        if (a.s("ActionType").equals("DELETE", true)) {
            owner?.items?.removeIf { it.id.toString() == itemId } ?: throw Fail(404, "No such cart item.")
        } else {
            val pid = a.s("ProductId").toIntOrNull() ?: owner?.items?.find { it.id.toString() == itemId }?.productId ?: throw Fail(400, "ProductId is required.")
            val p = products[pid] ?: throw Fail(404, "No such item.")
            val qty = num(a["Quantity"]).toInt()
            val vid = p.vendor.i("id")
            val c = carts.find { it.principal == who && it.vendorId == vid } ?: Cart(++nextId, who, vid).also { carts.add(it) }
            val line = c.items.find { it.productId == pid }
            if (qty <= 0) c.items.remove(line)
            else {
                if (!p.item.b("available")) throw Fail(400, "${p.item.s("name")} is not available now.")
                val max = p.item["maxCartQuantity"]?.let(::int) ?: 99
                if (qty > max) throw Fail(400, "You can order at most $max of ${p.item.s("name")}.")
                (line ?: Item(++nextId, pid, qty, "", now()).also { c.items.add(it) }).apply { this.qty = qty; if (a["Note"] != null) note = a.s("Note") }
            }
        }
        val answer = cartsOf(who)
        carts.removeIf { it.items.isEmpty() }
        return if (a.s("ActionType").equals("DELETE", true)) cartsOf(who) else answer
    }

    // ---- totals, vouchers, checkout ----
    private fun voucher(code: String, v: J, subtotal: Double, userId: Int?): Pair<J?, String> {
        if (code.isEmpty()) return null to ""
        val vc = vouchers.find { it.s("voucherCode").equals(code, true) } ?: return null to "This voucher code is not valid."
        return when {
            vc["vendorId"] != null && vc.i("vendorId") != v.i("id") -> null to "This voucher is only valid at ${vendor(vc.i("vendorId")).s("name")}."
            subtotal < vc.n("minOrder") -> null to "This voucher needs an order of at least Rs ${money(vc.n("minOrder"))}."
            fmt("yyyy-MM-dd") > vc.s("validTill") -> null to "This voucher has expired."
            orders.any { it.i("UserId") == userId && it.s("Coupon").equals(code, true) && it["Cancelled"] == null } -> null to "You have already used this voucher."
            else -> vc to ""
        }
    }

    /** The totals rows of a cart and its grand total: subtotal, voucher, service charge, VAT, delivery, tip. */
    private fun totals(c: Cart, userId: Int? = null, tipCancelled: Boolean = false): Pair<List<J>, Double> {
        val v = vendor(c.vendorId)
        val sub = r2(c.items.sumOf { products[it.productId]!!.item.n("price") * it.qty })
        val vc = voucher(c.coupon, v, sub, userId).first
        val disc = r2(vc?.let { if (it["percent"] != null) minOf(sub * it.n("percent") / 100, it["maxDiscount"]?.let(::num) ?: sub) else minOf(it.n("flat"), sub) } ?: 0.0)
        val svc = r2((sub - disc) * v.n("serviceChargePercent") / 100)
        val vat = r2((sub - disc + svc) * v.n("vatPercent") / 100)
        val free = v["freeDeliveryAbove"]?.let { sub >= num(it) } ?: false
        val delivery = if (free) 0.0 else v.n("deliveryCharge")
        val tip = if (tipCancelled) 0.0 else c.tip
        val total = r2(sub - disc + svc + vat + delivery + tip)
        val rows = mutableListOf<J>()
        fun row(label: String, value: Double, code: String, desc: String = "") =
            rows.add(j("RowId" to rows.size + 1, "Label" to label, "Value" to money(value), "Code" to code, "Description" to desc, "FormattedValue" to value))
        row("SUB TOTAL", sub, "SUBTOTAL")
        if (disc > 0) row("DISCOUNT", -disc, "DISCOUNT", "Voucher ${c.coupon.uppercase()}")
        if (svc > 0) row("SERVICE CHARGE", svc, "SERVICECHARGE", "${v.s("serviceChargePercent")}%")
        row("VAT", vat, "VAT", "${v.s("vatPercent")}%")
        row("DELIVERY CHARGE", delivery, "DELIVERY", if (free) "Free above Rs ${money(num(v["freeDeliveryAbove"]))}" else "")
        if (c.tip > 0) row("RIDER TIP", tip, if (tipCancelled) "TIP_CANCELLED" else "TIP", if (tipCancelled) "Cancelled" else "")
        row("GRAND TOTAL", total, "TOTAL")
        return rows to total
    }

    /** The checkout's totals of the caller's cart at a vendor; a valid voucher code in Coupon is applied to the cart. */
    private fun cartTotals(a: Args, who: String, userId: Int?): J {
        val c = carts.find { it.principal == who && it.vendorId.toString() == a.s("VendorId") } ?: throw Fail(404, "Your cart is empty.")
        val v = vendor(c.vendorId)
        val sub = c.items.sumOf { products[it.productId]!!.item.n("price") * it.qty }
        // A valid voucher code in Coupon is applied, an empty one (sent when the voucher is removed) takes it off.
        if (a["Coupon"] != null && (a.s("Coupon").isEmpty() || voucher(a.s("Coupon"), v, sub, userId).first != null)) c.coupon = a.s("Coupon")
        fun food(pid: Int, qty: Int, note: String) = products[pid]!!.item.let { p ->
            j("foodId" to pid, "name" to p["name"], "price" to p.n("price"), "oldprice" to p["oldprice"], "description" to p.s("desc"),
                "isFavourite" to (pid in favProducts[who].orEmpty()), "quantity" to qty, "comment" to note,
                "totalPrice" to p.n("price") * qty, "restaurantId" to "${c.vendorId}", "foodImage" to img("product$pid"),
                "quantityInfo" to p.s("unitInfo"), "available" to p.b("available"), "showItemImage" to false, "productDeliveryTargetId" to 1)
        }
        // Recommended with the cart: a few of the vendor's available dishes not in it.
        val more = products.filter { (pid, p) -> p.vendor === v && p.item.b("available") && c.items.none { it.productId == pid } }.keys.take(3)
        return j("totals" to totals(c, userId).first, "shoppingCartItems" to c.items.map { food(it.productId, it.qty, it.note) },
            "recommendation" to j("id" to c.id, "title" to "Often ordered together", "linkTitle" to "Add more from ${v.s("name")}",
                "foodList" to more.map { food(it, 0, "") }),
            "vendor" to j("vendorName" to v["name"], "vendorLogo" to img("logo${v.s("id")}"), "vendorMinOrder" to v["minimumOrderAmount"],
            "deliveryDistanceString" to ""), "showRiderTipSection" to true, "doNotCallText" to "", "noticeText" to "")
    }

    private fun checkoutConfig(u: J, c: Cart): J {
        val v = vendor(c.vendorId)
        // The next three days that have slots still to come, each listing only those, the first its default.
        val days = (0..3).map { d ->
            val day = System.currentTimeMillis() + d * 86_400_000L
            val slots = (v.s("openingTime").take(2).toInt() + 1 until v.s("closingTime").take(2).toInt()).map { "%02d:00".format(it) }
                .filter { d > 0 || it > fmt("HH:mm") }
                .mapIndexed { i, value -> j("name" to value, "value" to value, "available" to true, "isDefault" to (i == 0)) }
            j("name" to if (d == 0) "Today" else fmt("EEE, dd MMM", day), "value" to fmt("yyyy-MM-dd", day), "available" to true, "timeSlots" to slots)
        }.filter { it.list("timeSlots").isNotEmpty() }.take(3)
        return j("addressList" to u.list("Addresses").map { ad ->
            val ok = km(ad.n("LocationLat"), ad.n("LocationLng"), v.n("locationLat"), v.n("locationLng")) <= radiusKm
            (address(u, ad) + j("available" to ok, "unavailableMsg" to if (ok) "" else "${v.s("name")} does not deliver here.",
                "msgTextColor" to if (ok) "#2E7D32" else "#C62828")).toMutableMap()
        }, "paymentMethodList" to seed["paymentMethods"], "availableDateList" to days,
            "deliveryTargetMsg" to "Delivered in ${v.s("estimatedTime")}")
    }

    /** The checks before an order: the caller's cart, items, minimum order, opening hours, address in reach, voucher. */
    private fun validate(a: Args, u: J, who: String): Pair<Cart, J> {
        // The checks name the cart by its vendor (the app's shoppingCartId field carries the delivery charge).
        val c = carts.find { it.principal == who && a.s("vendorId").isNotEmpty() && it.vendorId.toString() == a.s("vendorId") }
            ?: cart(who, a.s("shoppingCartId").ifEmpty { validated[who]?.toString() ?: "" })
        val v = vendor(c.vendorId)
        c.items.find { products[it.productId]?.item?.b("available") != true }?.let { throw Fail(400, "${products[it.productId]!!.item.s("name")} is not available now.") }
        val sub = c.items.sumOf { products[it.productId]!!.item.n("price") * it.qty }
        if (sub < v.n("minimumOrderAmount")) throw Fail(400, "The minimum order at ${v.s("name")} is Rs ${money(v.n("minimumOrderAmount"))}.")
        if (!open(v) && a.s("deliveryTime").isEmpty()) throw Fail(400, "${v.s("name")} is closed now. Choose a delivery time.")
        // A pickup order (orderType PICKUP) comes with no address.
        val pickup = a.s("orderType").equals("PICKUP", true)
        val ad = u.list("Addresses").find { it.s("Id") == a.s("shippingAddressId") } ?: if (pickup) j() else throw Fail(400, "Choose a delivery address.")
        if (!pickup && km(ad.n("LocationLat"), ad.n("LocationLng"), v.n("locationLat"), v.n("locationLng")) > radiusKm) throw Fail(400, "${v.s("name")} does not deliver to this address.")
        val (_, why) = voucher(a.s("coupon"), v, sub, u.i("UserId"))
        if (why.isNotEmpty()) throw Fail(400, why)
        c.coupon = a.s("coupon")
        return c to ad
    }

    private fun checkout(a: Args, u: J, who: String): J {
        val (c, ad) = validate(a, u, who)
        val pm = seed.list("paymentMethods").find { it.s("Id") == a.s("paymentMethodId") } ?: throw Fail(400, "Choose a payment method.")
        if (pm.s("PaymentMode") != "CASH" && a.s("paymentReference").isEmpty() && a.s("referenceId").isEmpty() && a.s("token").isEmpty())
            throw Fail(400, "The payment was not completed.")
        c.tip = maxOf(0.0, num(a["riderTip"]))
        val o = placeOrder(c, u.i("UserId"), ad.i("Id"), pm.i("Id"), a.s("comment"), System.currentTimeMillis())
        o["DeliveryType"] = if (a.s("orderType").equals("PICKUP", true)) "Pickup" else "Delivery"
        // The slot the app sent ("dd/MM/yyyy HH:mm"; "ASAP" or none keeps the estimate from the time placed).
        listOf("dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm").firstNotNullOfOrNull { f ->
            runCatching { SimpleDateFormat(f, Locale.US).apply { timeZone = zone; isLenient = false }.parse(a.s("deliveryTime"))!!.time }.getOrNull()
        }?.let { o["DeliveryTime"] = it }
        carts.remove(c); validated.remove(who)
        return j("msgType" to "SUCCESS", "msgText" to "Your order has been placed.", "msgText1" to "Order ${o.s("OrderNumber")}: Rs ${money(o.n("OrderTotal"))}",
            "orderNumber" to o["OrderNumber"], "orderId" to o["OrderId"], "isEventAvailable" to false,
            "storeRating" to (seed["orderPlaced"] as J)["storeRating"], "recommendations" to listOf(j("title" to (seed["orderPlaced"] as J)["recommendationTitle"],
                "items" to vendors.filter { it.i("id") != c.vendorId && km(ad.n("LocationLat"), ad.n("LocationLng"), it.n("locationLat"), it.n("locationLng")) <= radiusKm }.map { v ->
                    j("image" to img("cover${v.s("id")}"), "title" to v["name"], "subTitle1" to v["cuisine"], "subTitle2" to v["estimatedTime"],
                        "link" to j("action" to "Direct", "type" to "Vendor", "vendorId" to v["id"]))
                })))
    }

    private fun placeOrder(c: Cart, userId: Int, addressId: Int, pmId: Int, note: String, at: Long): J {
        val v = vendor(c.vendorId); val u = users.find { it.i("UserId") == userId }!!
        val ad = u.list("Addresses").find { it.i("Id") == addressId } ?: j()
        val id = ++nextId
        val o = j("OrderId" to id, "OrderNumber" to "SO-$id", "UserId" to userId, "VendorId" to c.vendorId, "Placed" to at, "Coupon" to c.coupon,
            "Tip" to c.tip, "OrderNote" to note, "ShippingAddressId" to addressId, "DeliveryAddress" to "${ad.s("Address1")} ${ad.s("Address2")}".trim(),
            "LocationLat" to ad["LocationLat"], "LocationLng" to ad["LocationLng"], "BookMarked" to false,
            "PaymentMethod" to seed.list("paymentMethods").find { it.i("Id") == pmId }?.get("Name"),
            "Lines" to c.items.map { j("productId" to it.productId, "quantity" to it.qty, "price" to products[it.productId]!!.item.n("price"),
                "name" to products[it.productId]!!.item["name"], "note" to it.note) }, "Cart" to c)
        recompute(o); orders.add(0, o)
        return o.also { it["VendorName"] = v["name"] }
    }

    private fun recompute(o: J) {
        val (rows, total) = totals(o["Cart"] as Cart, null, o["TipCancelled"] == true)
        o["Totals"] = rows; o["OrderTotal"] = total
    }

    private fun order(id: String, u: J) = orders.find { it.s("OrderId") == id && it.i("UserId") == u.i("UserId") } ?: throw Fail(404, "No such order.")

    /** The status index from the time since the order was placed (-1 once cancelled). */
    private fun status(o: J): Int {
        if (o["Cancelled"] != null) return -1
        val mins = (System.currentTimeMillis() - o.n("Placed").toLong()) / 60_000.0
        return (seed["statusMinutes"] as List<*>).indexOfLast { num(it) <= mins }
    }
    /** Where [rider] is: on the way from the vendor to the delivery address of the order it carries (status 3, rider 7 as the
     *  orders name it), as far along as the time since it set out; null while it carries none. */
    @Synchronized
    fun riderPosition(rider: Int): Pair<Double, Double>? {
        val o = orders.find { status(it) == 3 && rider == 7 } ?: return null
        val v = vendor(o.i("VendorId")); val at = (seed["statusMinutes"] as List<*>).map(::num)
        val f = ((System.currentTimeMillis() - o.n("Placed")) / 60_000.0 - at[3]) / (at[4] - at[3])
        return v.n("locationLat") + f * (o.n("LocationLat") - v.n("locationLat")) to v.n("locationLng") + f * (o.n("LocationLng") - v.n("locationLng"))
    }
    private fun statusName(o: J) = status(o).let { if (it < 0) "Cancelled" else str((seed["orderStatuses"] as List<*>)[it]) }

    private fun orderJson(o: J, row: Int = 1): J {
        val v = vendor(o.i("VendorId")); val u = users.find { it.i("UserId") == o.i("UserId") }
        val rows = o.list("Totals").associate { it.s("Code") to it.n("FormattedValue") }
        val st = status(o); val delivery = o["DeliveryTime"]?.let { num(it).toLong() } ?: (o.n("Placed").toLong() + 45 * 60_000L)
        return j("RowNo" to row, "OrderId" to o["OrderId"], "OrderNumber" to o["OrderNumber"], "ShippingAddressId" to o["ShippingAddressId"],
            "UserId" to o["UserId"], "UserName" to u?.get("Email"), "FirstName" to u?.get("FirstName"), "LastName" to u?.get("LastName"),
            "UserEmail" to u?.get("Email"), "PhoneNumber1" to u?.get("PhoneNumber"), "Organization" to "", "VendorId" to o["VendorId"],
            "VendorName" to v["name"], "VendorAddress" to v["address1"], "VendorLogo" to img("logo${v.s("id")}"), "VendorLocation" to v["address1"],
            "VendorLat" to v["locationLat"], "VendorLng" to v["locationLng"], "LocationLat" to o["LocationLat"], "LocationLng" to o["LocationLng"],
            "VendorServiceCharge" to v.n("serviceChargePercent"), "VendorMinimumOrderAmount" to v.n("minimumOrderAmount"), "VAT" to v.n("vatPercent"),
            "DeliveryAddress" to o["DeliveryAddress"], "PaymentStatus" to if (st == 4) "Paid" else "Pending", "PaymentMethod" to o["PaymentMethod"],
            "OrderStatus" to statusName(o), "CancellationReason" to o["Cancelled"], "AllowCancellation" to (st in 0..1), "ShowRiderSection" to (st == 3),
            "OrderSubTotal" to rows["SUBTOTAL"], "OrderDiscount" to -(rows["DISCOUNT"] ?: 0.0),
            "OrderSubTotalAfterDiscount" to (rows["SUBTOTAL"] ?: 0.0) + (rows["DISCOUNT"] ?: 0.0), "OrderServiceCharge" to (rows["SERVICECHARGE"] ?: 0.0),
            "OrderTax" to rows["VAT"], "OrderDeliveryCharge" to rows["DELIVERY"], "OrderTotal" to o["OrderTotal"], "OrderTotalAfterTax" to o["OrderTotal"],
            "OrderCashBack" to 0, "OrderNote" to o["OrderNote"], "CustomerIp" to "", "DeliveryBoyName" to if (st >= 3) "Rider Ram" else "",
            "DeliveryBoyId" to if (st >= 3) 7 else 0, "OrderDate" to fmt("MM/dd/yyyy hh:mm:ss a", o.n("Placed").toLong()),
            "OrderDateFormatted" to fmt("dd MMM yyyy, hh:mm a", o.n("Placed").toLong()), "DeliveryType" to (o["DeliveryType"] ?: "Delivery"),
            "DeliveryDateTime" to fmt("MM/dd/yyyy hh:mm:ss a", delivery), "OrderFeedbackId" to (o["OrderFeedbackId"] ?: 0),
            "IsRecurringOrder" to false, "BookMarked" to o["BookMarked"], "ShowReorderButton" to (st == 4 || st == -1), "FeedbackScore" to (o["FeedbackScore"] ?: 0),
            "OrderLabel" to "Delivery time", "OrderValue" to fmt("MM/dd/yyyy HH:mm", delivery), "AllowRating" to (st == 4 && o["Feedback"] == null),
            "feedbackNote" to "")
    }

    private fun orderHistory(a: Args, u: J): J {
        val from = a.s("FromDate").let { parseDate(it) }; val to = a.s("ToDate").let { parseDate(it) }?.plus(86_400_000L)
        val list = orders.filter { o ->
            o.i("UserId") == u.i("UserId") && (a.s("Bookmarked") != "1" || o["BookMarked"] == true) &&
                (a.s("VendorId") in listOf("", "0", "null") || o.s("VendorId") == a.s("VendorId")) &&
                (from == null || o.n("Placed") >= from) && (to == null || o.n("Placed") < to) &&
                when (a.s("Type")) { "1" -> status(o) in 0..3; "2" -> status(o) == 4 || status(o) == -1; else -> true }
        }
        // The app sends its page number (1, 2, ...) in Offset.
        val off = ((a.s("Offset").toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * (a.s("PageSize").toIntOrNull() ?: 20)
        return j("OrderResult" to list.drop(off).take(a.s("PageSize").toIntOrNull() ?: 20).mapIndexed { n, o -> orderJson(o, off + n + 1) })
    }

    private fun parseDate(s: String): Long? = listOf("MM/dd/yyyy", "yyyy-MM-dd", "dd/MM/yyyy").firstNotNullOfOrNull { f ->
        runCatching { SimpleDateFormat(f, Locale.US).apply { timeZone = zone; isLenient = false }.parse(s)!!.time }.getOrNull()
    }

    private fun orderDetail(o: J): J {
        val st = status(o); val names = (seed["orderStatuses"] as List<*>).map(::str)
        return j("order" to orderJson(o), "shoppingCartItems" to o.list("Lines").map {
            j("productId" to it["productId"], "name" to it["name"], "price" to it.n("price"), "quantity" to it.i("quantity"), "description" to it["note"],
                "amount" to r2(it.n("price") * it.n("quantity")), "attributesXml" to "", "ProductDeliveryTargetId" to 1, "vendorId" to o["VendorId"])
        }, "totals" to o["Totals"],
            "orderStatus" to j("title" to statusName(o), "status" to statusName(o), "cancellationReasonId" to 0, "CancellationReason" to o["Cancelled"],
                "statusList" to names.mapIndexed { n, s -> j("title" to s, "status" to (st >= n)) }, "statusImage" to "",
                "deliveryBoy" to if (st == 3) j("id" to 7, "name" to "Rider Ram", "details" to "Scooter BA 12 PA 3456", "phone" to listOf("9800000007"),
                    "image" to "", "trackRiderAvailable" to true, "callRiderAvailable" to true)
                else j("id" to 0, "name" to "", "details" to "", "phone" to emptyList<String>(), "image" to "", "trackRiderAvailable" to false,
                    "callRiderAvailable" to false)),
            "cancelOrder" to j("title" to "Why do you want to cancel?", "allowOtherOption" to true, "cancelOptions" to if (st in 0..1) seed["cancelReasons"] else emptyList<Any>()),
            "customerSupport" to j("title" to "Need help with this order?", "showChatOption" to (st in 0..3), "phone" to (seed["appInfo"] as J)["phone"]),
            "cancelTip" to j("canCancelTip" to (o.n("Tip") > 0 && o["TipCancelled"] != true && st in 0..3),
                "cancelTipAlertMsg" to "The tip of Rs ${money(o.n("Tip"))} will not be charged."))
    }

    private fun vaultList(a: Args, u: J, who: String): List<J> {
        val vendorId = a.s("VendorId").toIntOrNull()
        return vault[u.i("UserId")].orEmpty().mapNotNull { code -> vouchers.find { it.s("voucherCode") == code } }.map { vc ->
            val used = orders.any { it.i("UserId") == u.i("UserId") && it.s("Coupon").equals(vc.s("voucherCode"), true) && it["Cancelled"] == null }
            val st = when { used -> "USED"; fmt("yyyy-MM-dd") > vc.s("validTill") -> "EXPIRED"; else -> "ACTIVE" }
            vc to st
        }.filter { (vc, st) -> (a.s("Status").isEmpty() || a.s("Status").equals(st, true)) && (vendorId == null || vc["vendorId"] == null || vc.i("vendorId") == vendorId) }
            .page(a, "PageNo").map { (vc, st) ->
                j("voucherIcon" to "", "voucherTitle" to vc["title"], "voucherSubTitle" to vc["subTitle"],
                    "vendorName" to (vc["vendorId"]?.let { vendor(int(it)).s("name") } ?: "All restaurants and stores"),
                    "voucherCode" to vc["voucherCode"], "validTill" to vc["validTill"], "voucherStatus" to st)
            }
    }

    /** The gateway's start page for a cart's total; the payment stand-ins never finish it, so orders paid online stay unpaid. */
    private fun payment(gateway: String, c: Cart): J {
        val prn = "PRN-${c.id}-${System.currentTimeMillis()}"
        val page = "https://api.example/payment/$gateway?prn=$prn&amount=${money(totals(c).second)}"
        val back = "https://api.example/payment/return?prn=$prn"
        return when (gateway) {
            "imepay", "nabilpay" -> j("requestURL" to page, "prn" to prn, "ru" to back)
            "esewa" -> j("pid" to prn, "clientId" to "test_client", "clientSecret" to "test_secret", "callbackurl" to back)
            else -> j("requestUrl" to page, "returnUrl" to back, "prn" to prn, "params" to j("amount" to money(totals(c).second)))
        }
    }
}
