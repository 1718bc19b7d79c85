/*
 * Stand-in for the app's servers (backend.example, api-data.example, app-data.example, pub.gamezop.com,
 * static.gamezop.com, files.example, www.browserapp.example):
 * a small HTTP server on 127.0.0.1 that the JVM reaches as its HTTP and HTTPS proxy (see useAsProxy()),
 * so the URLs in the app stay unchanged. Plain http arrives as "GET http://host/path HTTP/1.1", https as
 * "CONNECT host:443", which is answered with TLS using a self-signed certificate made once by keytool.
 * Requests are answered from files in a data folder (dataDir/host/path, query string ignored), or by
 * handlers registered with handle(host, path, handler); a file is served in part for a Range header.
 * JDK only; used by the launcher and the tests.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StubServer {

    /** Computes a response body. */
    public interface Handler {
        /**
         * Receives the decoded query string and, for a form-encoded body, the decoded form fields
         * (an empty map otherwise); the returned text becomes the response body, and any exception
         * it throws is answered with a 500.
         */
        String handle(Map<String, String> query, Map<String, String> form) throws Exception;
    }

    /** Host names in the certificate: the hosts the app fetches data or images from, and localhost. */
    private static final List<String> HOSTS = List.of(
            "backend.example", "api-data.example", "app-data.example", "deals-host.example",
            "browserapp.example", "www.browserapp.example", "*.example",
            "pub.gamezop.com", "static.gamezop.com", "www.gamezop.com", "localhost");

    /** Password of the key store and the trust store. */
    private static final String STORE_PASSWORD = "stubserver";

    /**
     * Resolved against the working directory once, when the class loads, so the launcher and the
     * tests share the stores only when they run from the same folder.
     */
    private static final File STORE_DIR = new File("target/stub-server").getAbsoluteFile();
    private static final File KEY_STORE = new File(STORE_DIR, "server-keystore.p12");
    private static final File TRUST_STORE = new File(STORE_DIR, "truststore.p12");
    private static final File CERT_PEM = new File(STORE_DIR, "server-cert.pem");
    private static final File HOSTS_FILE = new File(STORE_DIR, "hosts.txt");
    /**
     * Built on first use by serverSslContext() and then shared by every server in the JVM; it
     * reads KEY_STORE, so ensureStores() must have run before the first CONNECT.
     */
    private static SSLContext sslContext;

    private final File dataDir;
    private final ServerSocket serverSocket;
    private final ExecutorService pool;
    /**
     * Keyed by lower-cased host followed by the path exactly as sent, without the query string; a
     * later handle() for the same key replaces the earlier one.
     */
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Integer> installCounts = new ConcurrentHashMap<>();
    /**
     * Synchronized because pool threads add to it while errorReports() copies it.
     */
    private final List<Map<String, String>> errorReports = Collections.synchronizedList(new ArrayList<>());

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir.getAbsoluteFile();
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // One pooled thread serves each connection for its whole keep-alive life; daemon threads
        // let the JVM exit while connections are still open.
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-connection");
            t.setDaemon(true);
            return t;
        });
        // Counts posts per packagename and answers the new total, so the first post of "x" gets
        // "1" and the second "2"; a post without that field is counted under "".
        handle("backend.example", "/reward_data/appinstall_count.php", (query, form) -> {
            String name = form.getOrDefault("packagename", "");
            return String.valueOf(installCounts.merge(name, 1, Integer::sum));
        });
        handleBrowserData();
    }

    /**
     * The browser's computed endpoints on api-data.example/BrowserData. Each reads its stored data
     * from the data folder, one JSON object (or search term) a line: getFixBookmarsCommonApp.jsonl,
     * personal/content.jsonl and sg/terms.txt.
     */
    private void handleBrowserData() {
        String host = "api-data.example";
        // The sites whose country_code is the one asked; with none asked, those stored without one.
        handle(host, "/BrowserData/getFixBookmarsCommonApp.php", (query, form) ->
                "{\"result\":[" + String.join(",", stored(host, "/BrowserData/getFixBookmarsCommonApp.jsonl",
                        "country_code", query.getOrDefault("country_code", ""), Integer.MAX_VALUE)) + "]}");
        // The news items of the category asked, at most limit.
        handle(host, "/BrowserData/personal/content", (query, form) ->
                "{\"contents\":[" + String.join(",", stored(host, "/BrowserData/personal/content.jsonl",
                        "category", query.getOrDefault("category", ""), Integer.parseInt(query.getOrDefault("limit", "10")))) + "]}");
        // Up to nresults stored terms that begin with the command text, in the "gossip" shape.
        handle(host, "/BrowserData/sg/", (query, form) -> {
            // The limit is parsed for each term, so a non-numeric nresults makes the handler throw
            // and the client gets a 500. For command "ja", terms "Java", "jazz" and "Kotlin" and
            // nresults 1, the result is [{"key":"Java","mrk":2}].
            String command = query.getOrDefault("command", "");
            List<String> results = new ArrayList<>();
            for (String term : stored(host, "/BrowserData/sg/terms.txt", null, null, Integer.MAX_VALUE)) {
                if (results.size() < Integer.parseInt(query.getOrDefault("nresults", "10"))
                        && term.toLowerCase(Locale.ROOT).startsWith(command.toLowerCase(Locale.ROOT))) {
                    results.add("{\"key\":" + quote(term) + ",\"mrk\":" + command.length() + "}");
                }
            }
            return "{\"gossip\":{\"qry\":" + quote(command) + ",\"gprid\":\"\",\"results\":[" + String.join(",", results) + "]}}";
        });
        // The stored map is the form passed in, which is empty when the post was not form-encoded.
        handle(host, "/BrowserData/insertErrorRecordUrl.php", (query, form) -> {
            errorReports.add(form);
            return "{\"status\":\"1\",\"message\":\"Record inserted\"}";
        });
    }

    /** The stored lines of host/path (none if it is missing) whose string field has the value (any if null), at most max. */
    private List<String> stored(String host, String path, String field, String value, int max) throws IOException {
        File file = fileFor(host, path);
        List<String> lines = new ArrayList<>();
        for (String line : file.isFile() ? Files.readAllLines(file.toPath()) : List.<String>of()) {
            // Only a quoted string value matches, so a line whose field is missing or numeric
            // counts as having "" and is kept when the value asked is "". With field null the
            // pattern is never used, since the test below stops at field == null.
            Matcher m = Pattern.compile("\"" + field + "\"\\s*:\\s*\"([^\"]*)\"").matcher(line);
            // Blank lines are skipped and max only stops adding, so the whole file is still read.
            if (!line.isBlank() && lines.size() < max && (field == null || (m.find() ? m.group(1) : "").equals(value))) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /**
     * Only backslashes and double quotes are escaped; other characters go into the JSON as they
     * are.
     */
    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Starts a server on a free port of 127.0.0.1, answering from dataDir. */
    public static StubServer start(File dataDir) throws IOException {
        StubServer server = new StubServer(dataDir);
        // The accept loop runs on its own daemon thread, so start() returns at once with the
        // server already listening.
        Thread acceptor = new Thread(server::acceptLoop, "stub-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    private int port() {
        return serverSocket.getLocalPort();
    }

    /** Makes this server the JVM's http and https proxy, and its certificate the JVM's trust store. */
    public void useAsProxy() {
        // Runs first so the trust store file exists before the property below points the JVM at
        // it.
        ensureStores();
        String port = String.valueOf(port());
        // These properties are JVM-wide, so the server whose useAsProxy() was called last receives
        // all proxied traffic.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", TRUST_STORE.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Registers a computed endpoint; it takes precedence over files. */
    public void handle(String host, String path, Handler h) {
        // Only the host is lower-cased here, matching serveRequest; the path is compared
        // case-sensitively.
        handlers.put(host.toLowerCase(Locale.ROOT) + path, h);
    }

    /** How many times appinstall_count.php was posted with this packagename. */
    public int installCount(String packageName) {
        return installCounts.getOrDefault(packageName, 0);
    }

    /** The page errors posted to insertErrorRecordUrl.php, each as its form fields. */
    public List<Map<String, String>> errorReports() {
        // Copying iterates the list, which needs the list's own lock while pool threads may be
        // adding to it.
        synchronized (errorReports) {
            return new ArrayList<>(errorReports);
        }
    }

    // ---- key store and trust store ----

    private static synchronized void ensureStores() {
        try {
            makeStores();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot make the stub server's key store in " + STORE_DIR, e);
        }
    }

    private static void makeStores() throws IOException {
        String wanted = String.join("\n", HOSTS) + "\n";
        // The stores are reused only when all four files exist and hosts.txt lists exactly HOSTS,
        // so changing HOSTS makes a new certificate.
        if (KEY_STORE.isFile() && TRUST_STORE.isFile() && CERT_PEM.isFile() && HOSTS_FILE.isFile()
                && Files.readString(HOSTS_FILE.toPath()).equals(wanted)) {
            return;
        }
        // Everything is deleted first because keytool refuses to add the alias to a store that
        // already has it; with hosts.txt removed, a run that fails midway is redone in full on the
        // next call.
        STORE_DIR.mkdirs();
        HOSTS_FILE.delete();
        KEY_STORE.delete();
        TRUST_STORE.delete();
        CERT_PEM.delete();
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : HOSTS) {
            san.append("dns:").append(host).append(',');
        }
        san.append("ip:127.0.0.1");
        keytool("-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=StubServer", "-ext", san.toString(),
                "-keystore", KEY_STORE.getPath(), "-storetype", "PKCS12",
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        // The certificate is exported as PEM (-rfc) and then imported into a separate trust store,
        // which the client side of the JVM checks it against.
        keytool("-exportcert", "-rfc", "-alias", "stubserver", "-keystore", KEY_STORE.getPath(),
                "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-file", CERT_PEM.getPath());
        keytool("-importcert", "-noprompt", "-alias", "stubserver", "-file", CERT_PEM.getPath(),
                "-keystore", TRUST_STORE.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        Files.writeString(HOSTS_FILE.toPath(), wanted); // written last: marks the stores complete
    }

    private static void keytool(String... args) throws IOException {
        // The keytool of the running Java is preferred, and the one found on PATH is the fallback.
        File exe = new File(System.getProperty("java.home"), "bin/keytool");
        List<String> command = new ArrayList<>();
        command.add(exe.isFile() ? exe.getPath() : "keytool");
        Collections.addAll(command, args);
        // stderr is merged into stdout, and the output is read to its end before waitFor(), so a
        // full pipe cannot stall keytool and the error text is there for the exception.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + command + "\n" + output);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while running keytool", e);
        }
    }

    /**
     * Synchronized so concurrent CONNECTs build the context only once; a missing key store ends in
     * an IOException, which the accept loop handles by dropping the connection.
     */
    private static synchronized SSLContext serverSslContext() throws Exception {
        if (sslContext == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(KEY_STORE.toPath())) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            // Null trust managers and null randomness take the defaults, and no client certificate
            // is asked for.
            context.init(kmf.getKeyManagers(), null, null);
            sslContext = context;
        }
        return sslContext;
    }

    // ---- connections ----

    private void acceptLoop() {
        // Runs until the JVM exits; nothing closes the server socket.
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                // serve() runs on a pool thread so a slow client does not hold up accept(); the
                // finally block closes the socket however serve() ends.
                pool.execute(() -> {
                    try {
                        serve(socket);
                    } catch (IOException | IllegalArgumentException ignored) {
                        // client went away, TLS failure or a malformed request: just drop the connection
                    } catch (Exception e) {
                        e.printStackTrace(); // a bad request, or the key store could not be made or loaded
                    } finally {
                        closeQuietly(socket);
                    }
                });
            } catch (Exception ignored) {
                // a failed accept: wait for the next connection
            }
        }
    }

    private void serve(Socket socket) throws Exception {
        BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        String line = readRequestLine(in);
        if (line == null) {
            return;
        }
        // Matched case-insensitively; a CONNECT target is "host:port", whose host is kept for the
        // certificate and for requests inside the tunnel.
        if (line.regionMatches(true, 0, "CONNECT ", 0, 8)) {
            String target = line.split(" ")[1];
            String host = stripPort(target);
            // The CONNECT headers are read only to consume them up to the blank line.
            readHeaders(in);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            // The client sends nothing more before this answer, so no bytes are left in the buffer.
            SSLSocket ssl = (SSLSocket) serverSslContext().getSocketFactory().createSocket(socket, host, socket.getPort(), true);
            // Makes this side act as the TLS server; the handshake happens on the first read
            // below.
            ssl.setUseClientMode(false);
            try {
                BufferedInputStream sslIn = new BufferedInputStream(ssl.getInputStream());
                OutputStream sslOut = ssl.getOutputStream();
                String first = readRequestLine(sslIn);
                // Requests inside the tunnel carry only a path, such as "/a.json", so the CONNECT
                // host is passed in to stand for theirs.
                while (first != null && serveRequest(first, sslIn, sslOut, host)) {
                    first = readRequestLine(sslIn);
                }
            } finally {
                closeQuietly(ssl);
            }
            return;
        }
        while (line != null && serveRequest(line, in, out, null)) {
            line = readRequestLine(in);
        }
    }

    /** Answers one request whose request line has been read; returns whether to keep the connection. */
    private boolean serveRequest(String requestLine, InputStream in, OutputStream out,
                                 String tunnelHost) throws IOException {
        String[] parts = requestLine.split(" ");
        String method = parts[0].toUpperCase(Locale.ROOT);
        String target = parts[1];
        Map<String, String> headers = readHeaders(in);

        String host = null;
        int schemeEnd = target.indexOf("://");
        if (schemeEnd > 0 && !target.startsWith("/")) {
            String rest = target.substring(schemeEnd + 3);
            int slash = indexOfAny(rest, "/?");
            host = slash < 0 ? rest : rest.substring(0, slash);
            target = slash < 0 ? "/" : rest.substring(slash);
            if (!target.startsWith("/")) {
                target = "/" + target;
            }
        }
        if (host == null) {
            host = tunnelHost;
        }
        // The port is dropped and case folded so handler keys and data folders use the bare
        // lower-case name.
        host = stripPort(host).toLowerCase(Locale.ROOT);

        String path = target;
        String queryString = "";
        int q = target.indexOf('?');
        if (q >= 0) {
            path = target.substring(0, q);
            queryString = target.substring(q + 1);
        }

        // The body is always read, even when no handler uses it, so the next request on a kept
        // connection starts at its own request line.
        byte[] body = readBody(in, headers);

        // The connection is kept unless the client sends "Connection: close".
        boolean keepAlive = !"close".equalsIgnoreCase(headers.get("connection"));
        boolean head = method.equals("HEAD");

        // An exact host+path handler wins over any file at the same path.
        Handler handler = handlers.get(host + path);
        if (handler != null) {
            Map<String, String> form = new LinkedHashMap<>();
            String contentType = headers.getOrDefault("content-type", "");
            // startsWith accepts a type carrying parameters, such as
            // "application/x-www-form-urlencoded; charset=UTF-8".
            if (contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                form = parseParams(new String(body, StandardCharsets.UTF_8));
            }
            String result;
            try {
                result = handler.handle(parseParams(queryString), form);
            } catch (Exception e) {
                // A failing handler gives a 500 with the exception text, and the connection stays
                // open if the client asked for that.
                sendText(out, 500, "Internal Server Error", "Handler failed: " + e + "\n", head, keepAlive);
                return keepAlive;
            }
            byte[] bytes = result.getBytes(StandardCharsets.UTF_8);
            String type = looksLikeJson(bytes) ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
            sendHeaders(out, 200, "OK", type, bytes.length, keepAlive, "");
            if (!head) {
                out.write(bytes);
            }
            out.flush();
            return keepAlive;
        }

        File file = fileFor(host, path);
        if (!file.isFile()) {
            sendText(out, 404, "Not Found", "Not found: " + host + path + "\n", head, keepAlive);
            return keepAlive;
        }
        // A Range of "bytes=N-" or "bytes=N-M" gets that part (206), as downloaders resume with it.
        long length = file.length(), from = 0, to = length - 1;
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(headers.getOrDefault("range", ""));
        boolean partial = range.matches() && Long.parseLong(range.group(1)) < length;
        if (partial) {
            from = Long.parseLong(range.group(1));
            to = range.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(range.group(2)));
        }
        sendHeaders(out, partial ? 206 : 200, partial ? "Partial Content" : "OK", contentType(file), to - from + 1, keepAlive,
                partial ? "Content-Range: bytes " + from + "-" + to + "/" + length + "\r\n" : "");
        if (!head) {
            // The whole file is read into memory, and then the asked part is cut out of it.
            out.write(Arrays.copyOfRange(Files.readAllBytes(file.toPath()), (int) from, (int) to + 1));
        }
        out.flush();
        return keepAlive;
    }

    /** dataDir/host/path. */
    private File fileFor(String host, String path) {
        // The path is percent-decoded and its leading '/' dropped, so "/a%20b.json" on host h maps
        // to dataDir/h/a b.json.
        return new File(new File(dataDir, host), decodePath(path).substring(1));
    }

    private static String contentType(File file) throws IOException {
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        // .php names skip guessing by name, so a stored endpoint file is judged by its content
        // below.
        String type = name.endsWith(".php") ? null : URLConnection.guessContentTypeFromName(name);
        if (type == null) {
            // With no type from the name, the first 512 bytes decide: any zero byte means binary,
            // JSON-looking text means JSON, and all else is served as HTML.
            byte[] start = new byte[512];
            int n;
            try (InputStream in = Files.newInputStream(file.toPath())) {
                n = Math.max(0, in.readNBytes(start, 0, start.length));
            }
            byte[] head = Arrays.copyOf(start, n);
            for (byte b : head) {
                if (b == 0) {
                    return "application/octet-stream";
                }
            }
            return looksLikeJson(head) ? "application/json; charset=utf-8" : "text/html; charset=utf-8";
        }
        // Text types get a UTF-8 charset added, so "text/css" becomes "text/css; charset=utf-8";
        // other types such as "image/png" stay as they are.
        return type.startsWith("text/") ? type + "; charset=utf-8" : type;
    }

    /**
     * Skips spaces, tabs, line ends and the UTF-8 byte-order-mark bytes; the first other byte
     * decides, so "  [1]" is JSON and "  <html" is not. Empty input is not JSON.
     */
    private static boolean looksLikeJson(byte[] bytes) {
        for (byte b : bytes) {
            if (b == '{' || b == '[') {
                return true;
            }
            if (b != ' ' && b != '\t' && b != '\r' && b != '\n' && b != (byte) 0xEF && b != (byte) 0xBB
                    && b != (byte) 0xBF) {
                return false;
            }
        }
        return false;
    }

    // ---- HTTP plumbing ----

    private static void sendText(OutputStream out, int status, String reason, String text,
                                 boolean head, boolean keepAlive) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        sendHeaders(out, status, reason, "text/plain; charset=utf-8", bytes.length, keepAlive, "");
        if (!head) {
            out.write(bytes);
        }
        out.flush();
    }

    private static void sendHeaders(OutputStream out, int status, String reason, String type,
                                    long length, boolean keepAlive, String extraHeaders) throws IOException {
        // Each extra header must end in CRLF; they go right after the status line. Content-Length
        // is sent even for HEAD, whose body the callers leave out.
        String headers = "HTTP/1.1 " + status + " " + reason + "\r\n" + extraHeaders
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + length + "\r\n"
                + "Connection: " + (keepAlive ? "keep-alive" : "close") + "\r\n"
                + "Server: StubServer\r\n"
                + "\r\n";
        out.write(headers.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Reads the next request line, skipping blank lines; null at end of stream. */
    private static String readRequestLine(InputStream in) throws IOException {
        String line = readLine(in);
        // Blank lines before a request line, such as a stray CRLF after a body, are skipped.
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        return line;
    }

    /** Reads a CRLF (or LF) terminated line; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        // The line is read one byte at a time so nothing after the line end is consumed, which
        // leaves the body and the next request in the stream for the next reader.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            // A CR anywhere in the line is dropped, not only one just before the LF.
            if (c != '\r') {
                line.write(c);
            }
        }
        // An empty line returns "", and null comes only at end of stream with nothing read, so a
        // last line with no line end is still returned.
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Reads header lines up to the blank line; names in lower case. */
    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        // A repeated header keeps its last value; lines with no name before a colon are ignored.
        Map<String, String> headers = new TreeMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String length = headers.get("content-length");
        if (length != null) {
            // Only a Content-Length body is read; without that header the body is empty. A
            // non-numeric length throws NumberFormatException, and the connection is dropped.
            return readExactly(in, Integer.parseInt(length.trim()));
        }
        return new byte[0];
    }

    private static byte[] readExactly(InputStream in, int n) throws IOException {
        byte[] bytes = in.readNBytes(n);
        if (bytes.length < n) {
            throw new IOException("end of stream in request body");
        }
        return bytes;
    }

    /** Parses "a=1&b=2" (URL-encoded, UTF-8) into an ordered map. */
    private static Map<String, String> parseParams(String s) {
        Map<String, String> params = new LinkedHashMap<>();
        // "a=1&&b" gives {a=1, b=""}; for a repeated name the last value wins but keeps the place
        // of the first.
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            // '+' becomes a space here; a malformed escape such as "%zz" makes the decoder throw,
            // and the text is then kept undecoded.
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Percent-decodes a URL path; unlike form decoding, '+' stays '+'. */
    private static String decodePath(String path) {
        // Encoding '+' first keeps it literal, so "/a+b%20c" becomes "/a+b c".
        return decode(path.replace("+", "%2B"));
    }

    private static String stripPort(String hostAndPort) {
        // The last colon splits off the port, so "host:443" gives "host"; a name without a colon
        // is returned unchanged.
        int colon = hostAndPort.lastIndexOf(':');
        return colon >= 0 ? hostAndPort.substring(0, colon) : hostAndPort;
    }

    private static int indexOfAny(String s, String chars) {
        for (int i = 0; i < s.length(); i++) {
            if (chars.indexOf(s.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }

    private static void closeQuietly(Socket socket) {
        try {
            // A failure while closing is ignored, since the connection is finished either way.
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
