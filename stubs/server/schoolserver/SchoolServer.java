package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the school's server (the real one can't be had). It serves on loopback
 * (127.0.0.1) exactly the endpoints the app calls, and computes each answer from its data files
 * (stubs/server/data/*.json, each named by what it holds, merged into one {@link Store} at start) plus
 * what the app posts, which it keeps in memory. It answers no canned replies.
 *
 * Both sides of the app reach it: the teacher side at "http://" + the address typed on the
 * IPAddress screen + ":3000/api/" + endpoint (so the address to type is "127.0.0.1:PORT/"), the
 * parent side's fixed URLs (.../schoolerp/mobileapp/services/web_services.php?action=...,
 * .../schoolerp/erpapi/...) through the UrlConstants server setting. Only the path and the
 * parameters matter: a route matches where its segments stand in the request path, whatever comes
 * before them; segments after it are read as name/value pairs. Parameters come from the query, a
 * form, multipart or JSON body, or a SOAP envelope's arrInput; a SOAP request is answered in SOAP.
 *
 * Each part of the app registers its endpoints from its own class, listed once in {@link #PARTS}.
 * Run: main [port] (default 8085); tests: start(0), port(), stop().
 */
public final class SchoolServer {

    /** Every part of the app that has endpoints here. */
    private static final Endpoints[] PARTS = {
            new StartEndpoints(),
            new HomeworkEndpoints(),
            new AttendanceEndpoints(),
            new DiaryEndpoints(),
            new ServiceEndpoints(),
            new CommunicationEndpoints(),
            new GroupsEndpoints(),
            new PollsEndpoints(),
            new ExaminationEndpoints(),
            new ClassroomEndpoints(),
            new ParentEndpoints(),
    };

    /** One endpoint: computes the answer (a JSONObject, a String sent as it is, or a file's bytes). */
    public interface Handler {
        Object handle(Request request, Store store) throws Exception;
    }

    /** A part of the app: registers its endpoints. */
    public interface Endpoints {
        void register(SchoolServer server);
    }

    private final Map<String, Map<String, Handler>> routes = new HashMap<>();
    private final Store store;
    private HttpServer http;

    private SchoolServer(Store store) {
        this.store = store;
        for (Endpoints part : PARTS) {
            part.register(this);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        SchoolServer server = start(port);
        System.out.println("School server at " + server.url() + " (data: " + dataDir() + ")");
    }

    /** Starts a server on 127.0.0.1 with a fresh store; port 0 takes any free port. */
    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer(Store.load(dataDir()));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for every request whose path holds the route. */
    public void on(String route, Handler handler) {
        on(route, "", handler);
    }

    /**
     * Registers a handler for the requests whose path holds the route and whose selector (the
     * SOAP method, else the "action" parameter) is the given one.
     */
    public void on(String route, String selector, Handler handler) {
        routes.computeIfAbsent(String.join("/", segments(route)), k -> new HashMap<>()).put(selector, handler);
    }

    /** The data folder: the system property school.data, else stubs/server/data. */
    static File dataDir() {
        return new File(System.getProperty("school.data", "stubs/server/data"));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        byte[] file = null;
        String type = "application/json; charset=utf-8";
        try {
            Request request = Request.read(exchange);
            List<String> path = segments(request.path);
            Handler handler = null;
            int best = -1;
            for (Map.Entry<String, Map<String, Handler>> route : routes.entrySet()) {
                List<String> parts = segments(route.getKey());
                int at = find(path, parts);
                Handler candidate = route.getValue().get(request.selector());
                if (candidate == null) {
                    candidate = route.getValue().get("");
                }
                if (at >= 0 && candidate != null && parts.size() > best) {
                    best = parts.size();
                    handler = candidate;
                    request.pathParameters(path.subList(at + parts.size(), path.size()));
                }
            }
            if (handler == null) {
                status = 404;
                body = error("404", "No endpoint for " + request.path + " " + request.selector()).toString();
                System.err.println("School server: no endpoint for " + exchange.getRequestURI());
            } else {
                Object answer = handler.handle(request, store);
                if (answer instanceof byte[]) {
                    file = (byte[]) answer;
                    type = "application/octet-stream";
                }
                body = answer == null || file != null ? "" : answer.toString();
                if (request.soapMethod != null && !(answer instanceof String)) {
                    body = soap(request.soapMethod, body);
                }
                if (body.startsWith("<")) {
                    type = "text/xml; charset=utf-8";
                }
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            body = error("400", e.getMessage()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = error("500", String.valueOf(e)).toString();
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer of a SOAP method: the JSON text in the "return" element of its response. */
    public static String soap(String method, String json) {
        String text = json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:ns1=\"urn:schoolserver\"><SOAP-ENV:Body><ns1:" + method + "Response>"
                + "<return>" + text + "</return>"
                + "</ns1:" + method + "Response></SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    /** {"response_status":{"status":code,"message":message}} */
    public static JSONObject error(String code, String message) {
        JSONObject status = new JSONObject();
        try {
            status.put("status", code);
            status.put("message", message);
            return new JSONObject().put("response_status", status);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String part : path.split("/")) {
            if (part.length() > 0) {
                list.add(part);
            }
        }
        return list;
    }

    private static int find(List<String> path, List<String> route) {
        for (int i = path.size() - route.size(); i >= 0; i--) {
            if (path.subList(i, i + route.size()).equals(route)) {
                return i;
            }
        }
        return -1;
    }
}
