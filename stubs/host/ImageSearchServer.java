// Stand-in for the image search web service: a local HTTP server answering searches from the
// image files of one folder, matched on file names.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

/**
 * GET <any path>?q=words answers {"total":n,"hits":[{"previewURL":..,"largeImageURL":..}]} for the
 * images of imageDir whose names hold any of the words (case-insensitive; no q is a 500).
 * GET /img/name serves that image. Run by hand: java host.ImageSearchServer folder.
 */
public class ImageSearchServer implements HttpHandler {
    public final File imageDir;
    public HttpServer server;

    public ImageSearchServer(File imageDir) {
        this.imageDir = imageDir;
    }

    public static void main(String[] args) throws IOException {
        ImageSearchServer searchServer = new ImageSearchServer(new File(args[0]));
        searchServer.start();
        System.out.println(searchServer.url());
    }

    // listens on 127.0.0.1 at a free port
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // the search address; the query is appended to it
    public String url() {
        return base() + "/api/?q=";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                File file = new File(imageDir, path.substring(5));
                if (!isImage(file) || !file.getParentFile().equals(imageDir)) {
                    send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
                } else {
                    String ext = extension(file.getName());
                    send(exchange, 200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), Files.readAllBytes(file.toPath()));
                }
                return;
            }
            String query = param(exchange.getRequestURI().getRawQuery(), "q");
            if (query == null) {
                send(exchange, 500, "text/plain", "Missing q".getBytes("UTF-8"));
                return;
            }
            send(exchange, 200, "application/json", search(query).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    // the JSON answer for a query
    public String search(String query) throws UnsupportedEncodingException {
        String[] words = query.toLowerCase(Locale.ROOT).split("[\\s+]+");
        File[] files = imageDir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        StringBuilder hits = new StringBuilder();
        int total = 0;
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            // a query with no words lists every image
            boolean match = query.trim().isEmpty();
            for (String word : words) {
                match |= !word.isEmpty() && name.contains(word);
            }
            if (match && isImage(file)) {
                String link = "\"" + base() + "/img/" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20") + "\"";
                hits.append(total++ == 0 ? "" : ",").append("{\"previewURL\":").append(link).append(",\"largeImageURL\":").append(link).append("}");
            }
        }
        return "{\"total\":" + total + ",\"hits\":[" + hits + "]}";
    }

    // the decoded value of a query parameter, or null
    public static String param(String rawQuery, String key) throws UnsupportedEncodingException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    public static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImage(File file) {
        return file.isFile() && file.getName().contains(".") && extension(file.getName()).matches("jpe?g|png|gif|bmp|webp");
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
