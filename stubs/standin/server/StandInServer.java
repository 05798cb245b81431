// Stands in for the Cymetor web service the app talks to, run on this machine (loopback, a free port):
// the GraphQL endpoint, the sample upload, the photo upload, report PDFs, message pages, the
// report-configuration page, and plain stand-ins for the sign-in pages (login and register).
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import standin.server.Store.Dataset;
import standin.server.Store.Message;
import standin.server.Store.Report;
import standin.server.Store.User;

public final class StandInServer {

    public static final String GRAPHQL_PATH = "/graphql";
    /** Sample upload: POST {baseUrl}/devices/{serial}/samples with a Bearer token. */
    public static final String DEVICES_PATH = "/devices/";
    /** Photo upload: POST here gives a Signature; the JPEG is then PUT to its url. */
    public static final String PHOTO_UPLOAD_PATH = "/photo-uploads";
    public static final String PHOTOS_PATH = "/photos/";
    /** Report PDFs: {baseUrl}/reports/{reportId}.pdf */
    public static final String REPORTS_PATH = "/reports/";
    public static final String REPORT_CONFIGURATION_PATH = "/reports/configure";
    /** Message pages: {baseUrl}/messages/{messageId}; POST {baseUrl}/messages (title, body) publishes one. */
    public static final String MESSAGES_PATH = "/messages";
    public static final String LOGIN_PATH = "/login";
    public static final String REGISTER_PATH = "/register";
    /** Where the sign-in pages send the browser once the token cookie is set. */
    public static final String APP_PATH = "/app";
    public static final String TOKEN_COOKIE = "cymetor-token";

    private final Store store = new Store();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final GraphqlEndpoint graphql;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        graphql = new GraphqlEndpoint(store, baseUrl);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in web service");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: [port (0 or none: a free one)] [access token lifetime in seconds]. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) server.store.setAccessTokenLifetime(Duration.ofSeconds(Long.parseLong(args[1])));
        System.out.println(server.baseUrl());
        System.out.println("GraphQL " + server.baseUrl + GRAPHQL_PATH + ", photo upload " + server.baseUrl + PHOTO_UPLOAD_PATH
                + ", sign-in " + server.baseUrl + LOGIN_PATH + " and " + server.baseUrl + REGISTER_PATH
                + ", report configuration " + server.baseUrl + REPORT_CONFIGURATION_PATH);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals(GRAPHQL_PATH) && method.equals("POST")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> request = (Map<String, Object>) Json.parse(body(exchange));
                send(exchange, 200, "application/json", Json.write(graphql.execute(request, store.userFor(accessToken(exchange)))));
            } else if (path.startsWith(DEVICES_PATH) && path.endsWith("/samples") && method.equals("POST")) {
                samples(exchange, path.substring(DEVICES_PATH.length(), path.length() - "/samples".length()));
            } else if (path.equals(PHOTO_UPLOAD_PATH) && method.equals("POST")) {
                photoSignature(exchange);
            } else if (path.startsWith(PHOTOS_PATH)) {
                photo(exchange, path, method);
            } else if (path.equals(REPORT_CONFIGURATION_PATH)) {
                reportConfiguration(exchange, method);
            } else if (path.startsWith(REPORTS_PATH) && path.endsWith(".pdf")) {
                Report report;
                synchronized (store) {
                    report = store.report(path.substring(REPORTS_PATH.length(), path.length() - ".pdf".length()));
                }
                if (report == null || report.pdf == null) send(exchange, 404, "text/plain", "No such report PDF");
                else send(exchange, 200, "application/pdf", report.pdf);
            } else if (path.equals(MESSAGES_PATH) && method.equals("POST")) {
                Map<String, String> form = form(exchange);
                Message message = store.publishMessage(form.getOrDefault("title", ""), form.getOrDefault("body", ""));
                send(exchange, 200, "application/json", Json.write(Map.of("id", message.id)));
            } else if (path.startsWith(MESSAGES_PATH + "/")) {
                messagePage(exchange, path.substring(MESSAGES_PATH.length() + 1));
            } else if (path.equals(LOGIN_PATH) || path.equals(REGISTER_PATH)) {
                signIn(exchange, path.equals(REGISTER_PATH));
            } else if (path.startsWith(APP_PATH)) {
                User user = store.userFor(accessToken(exchange));
                send(exchange, 200, "text/html", page("Signed in", user == null ? "Not signed in." : "Signed in as " + html(user.email) + "."));
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** Keeps the chunk's samples (AddSamplesRequest) with the device. */
    private void samples(HttpExchange exchange, String serialNumber) throws IOException {
        User user = store.userFor(accessToken(exchange));
        if (user == null) {
            send(exchange, 401, "text/plain", "Unauthorized");
            return;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> request = (Map<String, Object>) Json.parse(body(exchange));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> samples = (List<Map<String, Object>>) request.get("samples");
        synchronized (store) {
            store.device(user.company, serialNumber).uploadedSamples.addAll(samples);
        }
        send(exchange, 200, "application/json", Json.write(Map.of("received", samples.size())));
    }

    /** Answers a Signature for the named file: the URL to PUT the JPEG to, signed and plain. */
    private void photoSignature(HttpExchange exchange) throws IOException {
        if (store.userFor(accessToken(exchange)) == null) {
            send(exchange, 401, "text/plain", "Unauthorized");
            return;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> request = (Map<String, Object>) Json.parse(body(exchange));
        Object name = request.containsKey("fileName") ? request.get("fileName") : request.get("name");
        String path = PHOTOS_PATH + UUID.randomUUID() + "/" + String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_");
        store.putPhoto(path, null);
        Map<String, Object> signature = new HashMap<>();
        signature.put("signed_url", baseUrl + path + "?signature=" + UUID.randomUUID());
        signature.put("url", baseUrl + path);
        send(exchange, 200, "application/json", Json.write(signature));
    }

    /** PUT fills a signed photo slot once; GET gives the photo back. */
    private void photo(HttpExchange exchange, String path, String method) throws IOException {
        if (method.equals("PUT")) {
            synchronized (store) {
                if (!store.hasPhotoSlot(path) || store.photo(path) != null) {
                    send(exchange, 403, "text/plain", "No signed upload for this URL");
                    return;
                }
                store.putPhoto(path, exchange.getRequestBody().readAllBytes());
            }
            send(exchange, 200, "text/plain", "");
        } else {
            byte[] photo = store.photo(path);
            if (photo == null) send(exchange, 404, "text/plain", "No such photo");
            else send(exchange, 200, "image/jpeg", photo);
        }
    }

    /**
     * The report configuration for a dataset of the cookie's user. Posting the form makes the report
     * and hands {reportId, accessToken, refreshToken} to the app's CymetorMobile bridge. A session
     * that is not live answers 500, which the app takes as a session error.
     */
    private void reportConfiguration(HttpExchange exchange, String method) throws IOException {
        String access = cookieToken(exchange, "accessToken");
        User user = store.userFor(access);
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String externalId = query.getOrDefault("datasetExternalId", "");
        if (user == null) {
            send(exchange, 500, "text/html", page("Session expired", "Please sign in again."));
            return;
        }
        Dataset dataset;
        synchronized (store) {
            dataset = store.dataset(user.company, externalId);
        }
        if (dataset == null) {
            send(exchange, 404, "text/html", page("Report configuration", "No uploaded dataset " + html(externalId) + "."));
            return;
        }
        if (method.equals("POST")) {
            String title = form(exchange).getOrDefault("title", dataset.name);
            Report report;
            synchronized (store) {
                report = store.newReport(user.company, dataset, title);
            }
            Map<String, Object> configuration = new HashMap<>();
            configuration.put("reportId", report.id);
            configuration.put("accessToken", access);
            configuration.put("refreshToken", cookieToken(exchange, "refreshToken"));
            send(exchange, 200, "text/html", page("Report configured", "Report " + html(report.id) + " is configured."
                    + "<script>if (window.CymetorMobile) CymetorMobile.onReportConfigurationCompleted('"
                    + Json.write(configuration).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\u003c") + "');</script>"));
        } else {
            send(exchange, 200, "text/html", page("Report configuration",
                    "<form method=\"post\"><label>Title <input name=\"title\" value=\"" + html(dataset.name) + "\"></label>"
                            + "<p>Device " + html(dataset.device.serialNumber) + ", started " + dataset.startedAt + ", "
                            + dataset.samples.size() + " samples.</p>"
                            + "<button type=\"submit\">Create report</button>"
                            + " <button type=\"button\" onclick=\"if (window.CymetorMobile) CymetorMobile.onReportConfigurationCancel()\">Cancel</button>"
                            + "</form>"));
        }
    }

    /** Shows the message and marks it read for the signed-in user. */
    private void messagePage(HttpExchange exchange, String id) throws IOException {
        User user = store.userFor(accessToken(exchange));
        Message message = store.message(id);
        if (user == null) {
            send(exchange, 401, "text/html", page("Messages", "Please sign in again."));
        } else if (message == null) {
            send(exchange, 404, "text/html", page("Messages", "No such message."));
        } else {
            synchronized (store) {
                user.readAt.putIfAbsent(message.id, Instant.now());
            }
            send(exchange, 200, "text/html", page(html(message.title), "<p>" + message.publishedAt.truncatedTo(ChronoUnit.SECONDS) + "</p><p>" + html(message.body) + "</p>"));
        }
    }

    /** Signs in (or registers) the user named by email, sets the token cookie and sends the browser to /app. */
    private void signIn(HttpExchange exchange, boolean register) throws IOException {
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        if (exchange.getRequestMethod().equals("POST")) form.putAll(form(exchange));
        String email = form.get("email");
        if (email == null || email.isEmpty()) {
            send(exchange, 200, "text/html", page(register ? "Register" : "Sign in",
                    "<form method=\"post\"><label>E-mail <input name=\"email\" type=\"email\"></label>"
                            + "<label>Name <input name=\"name\"></label>"
                            + (register ? "<label>Company <input name=\"company\"></label>" : "")
                            + "<button type=\"submit\">" + (register ? "Register" : "Sign in") + "</button></form>"));
            return;
        }
        String[] tokens = store.issueTokens(store.signIn(email, form.get("name"), form.get("company")));
        exchange.getResponseHeaders().add("Set-Cookie", TOKEN_COOKIE + "=accessToken:" + tokens[0] + ",refreshToken:" + tokens[1] + "; Path=/");
        exchange.getResponseHeaders().add("Location", APP_PATH);
        send(exchange, 302, "text/plain", "");
    }

    /** The access token of a request: X-Authentication-Token, a Bearer authorization, or the token cookie. */
    private static String accessToken(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("X-Authentication-Token");
        if (token != null) return token;
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ")) return authorization.substring("Bearer ".length());
        return cookieToken(exchange, "accessToken");
    }

    /** Reads key:value from the cookie in CookieParser's format (accessToken:..,refreshToken:..). */
    private static String cookieToken(HttpExchange exchange, String key) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies == null) return null;
        for (String cookie : cookies) {
            int start = cookie.indexOf(key + ":");
            if (start < 0) continue;
            start += key.length() + 1;
            int end = start;
            while (end < cookie.length() && cookie.charAt(end) != ',' && cookie.charAt(end) != ';') end++;
            return cookie.substring(start, end).trim();
        }
        return null;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return parse(body(exchange));
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) continue;
            values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
