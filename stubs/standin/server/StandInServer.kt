// Stand-in for the app's backend: a local HTTP proxy that answers CONNECT for the backend's hosts and speaks TLS itself.
package standin.server

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread

/** One request as the handlers see it: path without the leading slash, query and form fields merged in [params]. */
class Req(val method: String, val host: String, val path: String, val params: Map<String, String>,
          val headers: Map<String, String>, val body: String, val bytes: ByteArray = body.toByteArray())

class Resp(val code: Int, val body: String, val type: String = "application/json; charset=utf-8", val bytes: ByteArray = body.toByteArray())

/**
 * The proxy. [start] makes a key and a self-signed certificate for the routed hosts, listens on a loopback port and
 * points the JVM's https/http proxy and trust store at itself, so the app's own clients reach it unchanged.
 */
class StandInServer private constructor(val port: Int, val certificate: X509Certificate) {

    companion object {
        /** Host to handler; the app's backend hosts by default. Other stand-ins add theirs before [start]. */
        @JvmField val routes: MutableMap<String, (Req) -> Resp> = ConcurrentHashMap()
        /** Host to the handler of a WebSocket upgrade there (headers with ":path" the request's target, the tunnel's streams); routed hosts only. */
        @JvmField val upgrades: MutableMap<String, (Map<String, String>, InputStream, OutputStream) -> Unit> = ConcurrentHashMap()
        private var running: StandInServer? = null

        init { reset() }

        /** Starts the backend over from its seed data (carts, orders, accounts and tokens as first loaded). */
        @JvmStatic
        fun reset() {
            val backend = Backend()
            for (h in listOf("api.example", "service.example", "shop.example")) routes[h] = backend::handle
            val chat = ChatBackend().also { ChatBackend.current = it }
            for (h in ChatBackend.hosts) routes[h] = chat::handle
            upgrades["${ChatBackend.ORG}.chatdesk.com"] = chat.socket::serve
            routes["socket.delivery.example"] = { Resp(404, "") } // the rider socket's host serves its socket alone
            upgrades["socket.delivery.example"] = RiderSocket(backend)::serve
        }

        @JvmStatic @Synchronized
        fun start(): StandInServer {
            running?.let { return it }
            val kpg = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }
            val keys = kpg.generateKeyPair()
            val cert = Der.selfSigned(keys, routes.keys.toList())
            val pass = "standin".toCharArray()
            val serverStore = KeyStore.getInstance("PKCS12").apply { load(null, null); setKeyEntry("server", keys.private, pass, arrayOf(cert)) }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(serverStore, pass) }
            val serverTls = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
            val trust = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("standin", cert) }
            val trustFile = File.createTempFile("standin-trust", ".p12").apply { deleteOnExit() }
            trustFile.outputStream().use { trust.store(it, pass) }
            val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
            val server = StandInServer(socket.localPort, cert)
            val loopback = InetAddress.getLoopbackAddress().hostAddress
            for (scheme in listOf("https", "http")) {
                System.setProperty("$scheme.proxyHost", loopback)
                System.setProperty("$scheme.proxyPort", socket.localPort.toString())
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "standin")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }
            // The JVM's default TLS context now trusts this one certificate alone, unlike the
            // platform default, which trusts the system's certificate authorities.
            SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) })
            thread(isDaemon = true, name = "standin-proxy") {
                while (true) {
                    val s = socket.accept()
                    thread(isDaemon = true) { runCatching { server.serve(s, serverTls) }.onFailure { if (it !is java.io.IOException || it is javax.net.ssl.SSLException) it.printStackTrace() }; runCatching { s.close() } }
                }
            }
            running = server
            return server
        }
    }

    private fun serve(s: Socket, tls: SSLContext) {
        val input = s.getInputStream()
        val head = readHead(input) ?: return
        val (method, target) = head.first.split(" ").let { it[0] to it[1] }
        if (method == "CONNECT") {
            val host = target.substringBefore(':')
            val out = s.getOutputStream()
            // A CONNECT to a host with no entry in routes gets 502 and no tunnel, where a general
            // HTTP proxy would open a connection to that host, so only the routed hosts can be
            // reached through this proxy.
            if (routes[host] == null) { out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".toByteArray()); return }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); out.flush()
            val ssl = tls.socketFactory.createSocket(s, host, s.port, true) as SSLSocket
            ssl.useClientMode = false
            ssl.startHandshake()
            val sin = ssl.getInputStream(); val sout = ssl.getOutputStream()
            while (true) {
                val h = readHead(sin) ?: return
                // A WebSocket upgrade to a routed host that has no upgrades entry ends the tunnel
                // without any response, where an HTTP server would answer the request with a
                // status line.
                if (h.second["upgrade"].equals("websocket", true)) { upgrades[host]?.invoke(h.second + (":path" to h.first.split(" ")[1]), sin, sout); return }
                if (!answer(h, host, sin, sout)) return
            }
        } else {
            val host = target.substringAfter("://").substringBefore('/').substringBefore(':')
            answer(head.first.replaceFirst(target, "/" + target.substringAfter("://").substringAfter('/', "")) to head.second,
                host, input, s.getOutputStream())
        }
    }

    /** Reads the body, asks the host's handler, writes the answer; false when the connection is to close. */
    private fun answer(head: Pair<String, Map<String, String>>, host: String, input: InputStream, out: OutputStream): Boolean {
        val (method, target) = head.first.split(" ").let { it[0] to it[1] }
        val headers = head.second
        val raw = when {
            headers["transfer-encoding"]?.contains("chunked") == true -> ByteArrayOutputStream().also { b ->
                while (true) {
                    val n = readLine(input)!!.substringBefore(';').trim().toInt(16)
                    if (n == 0) { readLine(input); break }
                    b.write(readN(input, n)); readLine(input)
                }
            }.toByteArray()
            else -> readN(input, headers["content-length"]?.toInt() ?: 0)
        }
        val body = raw.toString(Charsets.UTF_8)
        val params = LinkedHashMap<String, String>()
        fun form(q: String) = q.split('&').filter { it.isNotEmpty() }.forEach {
            params[dec(it.substringBefore('='))] = dec(it.substringAfter('=', ""))
        }
        target.substringAfter('?', "").let(::form)
        if (headers["content-type"]?.contains("x-www-form-urlencoded") == true || (body.isNotBlank() && body.trimStart()[0] !in "{[" && '=' in body)) form(body)
        val path = dec(target.substringBefore('?')).trimStart('/')
        val resp = try {
            // A plain (non-CONNECT) request to a host with no route fails the !! here and comes
            // back as a 500 carrying the exception text, where a forwarding proxy would pass the
            // request on to that host.
            routes[host]!!(Req(method, host, path, params, headers, body, raw))
        } catch (e: Exception) {
            Resp(500, "{\"Message\":\"${e.toString().replace("\"", "'")}\"}")
        }
        val bytes = resp.bytes
        // Every code below 400 is sent with the reason phrase OK and every other code with Error,
        // rather than the standard phrase for each code; clients that read only the number see no
        // difference.
        out.write(("HTTP/1.1 ${resp.code} ${if (resp.code < 400) "OK" else "Error"}\r\nContent-Type: ${resp.type}\r\n" +
            "Content-Length: ${bytes.size}\r\n\r\n").toByteArray())
        out.write(bytes); out.flush()
        return headers["connection"]?.equals("close", true) != true
    }

    private fun dec(s: String) = try { URLDecoder.decode(s, "UTF-8") } catch (e: Exception) { s }

    private fun readN(input: InputStream, n: Int): ByteArray {
        val b = ByteArray(n); var off = 0
        while (off < n) { val r = input.read(b, off, n - off); if (r < 0) break; off += r }
        return b
    }

    private fun readLine(input: InputStream): String? {
        val b = ByteArrayOutputStream()
        while (true) {
            val c = input.read()
            if (c < 0) return if (b.size() == 0) null else b.toString("UTF-8")
            if (c == '\n'.code) return b.toString("UTF-8").trimEnd('\r')
            b.write(c)
        }
    }

    private fun readHead(input: InputStream): Pair<String, Map<String, String>>? {
        val first = readLine(input)?.takeIf { it.isNotBlank() } ?: return null
        val headers = HashMap<String, String>()
        while (true) {
            val l = readLine(input) ?: break
            if (l.isEmpty()) break
            headers[l.substringBefore(':').trim().lowercase()] = l.substringAfter(':').trim()
        }
        return first to headers
    }
}

/** The DER (X.509) encoding of a self-signed certificate, the one file format the TLS handshake needs. */
private object Der {
    private fun tlv(tag: Int, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { a, b -> a + b }
        val n = body.size
        val len = when {
            n < 0x80 -> byteArrayOf(n.toByte())
            n < 0x100 -> byteArrayOf(0x81.toByte(), n.toByte())
            else -> byteArrayOf(0x82.toByte(), (n shr 8).toByte(), n.toByte())
        }
        return byteArrayOf(tag.toByte()) + len + body
    }

    private fun seq(vararg p: ByteArray) = tlv(0x30, *p)

    private fun oid(s: String): ByteArray {
        val n = s.split('.').map { it.toLong() }
        val out = ByteArrayOutputStream().apply { write((40 * n[0] + n[1]).toInt()) }
        for (v in n.drop(2)) {
            var x = v; val groups = ArrayList<Int>()
            do { groups.add((x and 0x7f).toInt()); x = x shr 7 } while (x > 0)
            groups.reversed().forEachIndexed { i, g -> out.write(if (i < groups.size - 1) g or 0x80 else g) }
        }
        return tlv(0x06, out.toByteArray())
    }

    private fun time(d: Date) = tlv(0x17, SimpleDateFormat("yyMMddHHmmss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(d).toByteArray())

    fun selfSigned(keys: java.security.KeyPair, hosts: List<String>): X509Certificate {
        val alg = seq(oid("1.2.840.10045.4.3.2"))
        val name = seq(tlv(0x31, seq(oid("2.5.4.3"), tlv(0x0C, "stand-in backend".toByteArray()))))
        val now = System.currentTimeMillis()
        val san = seq(*hosts.map { tlv(0x82, it.toByteArray()) }.toTypedArray())
        val tbs = seq(
            tlv(0xA0, tlv(0x02, byteArrayOf(2))),
            tlv(0x02, BigInteger(63, SecureRandom()).toByteArray()),
            alg, name, seq(time(Date(now - 86_400_000L)), time(Date(now + 30L * 86_400_000L))), name,
            keys.public.encoded,
            tlv(0xA3, seq(seq(oid("2.5.29.17"), tlv(0x04, san)))))
        val sig = Signature.getInstance("SHA256withECDSA").run { initSign(keys.private); update(tbs); sign() }
        val der = seq(tbs, alg, tlv(0x03, byteArrayOf(0) + sig))
        return CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
    }
}
