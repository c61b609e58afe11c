// Stands in for the app's backend (the PHP scripts under /api/ that the app reaches through
// AppConstants.IP + AppConstants.PRIOJECT_FOLDER). This file is its HTTP side: it routes
// /api/<script>.php to Scripts, reads form-encoded and multipart requests, answers one JSON object,
// and serves uploaded images back at /api/uploads/<file> (also as /api//uploads/... or /api/./uploads/...).
// Start by hand from the project root: java -cp <classes>:<gson.jar> backend.Backend 8080
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    /** One uploaded file part. */
    record Upload(String field, String filename, byte[] data) {}

    /** The parameters of one request (query, form body or multipart text parts) and its files in order. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final List<Upload> files = new ArrayList<>();

        String get(String key) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    static Path uploads;
    private static String base;

    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in listening on " + serve(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts the stand-in once, on a free loopback port; returns the base URL to put in the api.base property. */
    public static synchronized String start() throws IOException {
        if (base == null) base = serve(0);
        return base;
    }

    /** The live rows of one table (customers, businesses, payments, orders, products, ...), for tests. */
    public static List<JsonObject> table(String name) {
        synchronized (Scripts.class) {
            return Scripts.t(name);
        }
    }

    static String serve(int port) throws IOException {
        Scripts.load();
        uploads = Files.createTempDirectory("backend-uploads");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", Backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static void handle(HttpExchange ex) {
        try {
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getPath().split("/"))
                if (!s.isEmpty() && !s.equals(".")) seg.add(s);
            String last = seg.isEmpty() ? "" : seg.get(seg.size() - 1);
            if (seg.size() == 2 && seg.get(0).equals("api") && last.endsWith(".php")) {
                JsonObject out;
                try {
                    out = Scripts.run(last.substring(0, last.length() - 4), parse(ex));
                } catch (Exception e) {
                    e.printStackTrace();
                    out = Scripts.fail("Server error: " + e);
                }
                send(ex, out == null ? 404 : 200, (out == null ? Scripts.fail("No such script: " + last) : out).toString().getBytes(UTF_8),
                        "application/json; charset=utf-8");
            } else if (seg.size() >= 3 && seg.get(0).equals("api") && seg.get(1).equals("uploads")) {
                Path f = Scripts.image(last);
                if (f == null) send(ex, 404, new byte[0], "text/plain");
                else send(ex, 200, Files.readAllBytes(f), String.valueOf(URLConnection.guessContentTypeFromName(f.toString())));
            } else {
                send(ex, 404, new byte[0], "text/plain");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = type == null ? null : Pattern.compile("(?i)^multipart/.*boundary=\"?([^\";]+)").matcher(type);
        if (b != null && b.find()) multipart(r, body, ("--" + b.group(1)).getBytes(ISO_8859_1));
        else form(r, new String(body, ISO_8859_1));
        return r;
    }

    /** Reads a=1&b=2, ignoring the empty pairs JSONParser leaves for null values. */
    static void form(Req r, String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            r.p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    /** Reads the parts SendFile writes: files ("image_doc[]" first), then text fields in UTF-8. */
    static void multipart(Req r, byte[] body, byte[] delim) {
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, ISO_8859_1);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) r.files.add(new Upload(name, file, data));
            else if (name != null) r.p.put(name, new String(data, UTF_8));
            pos = next;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
