// Stand-in for the app's server, which cannot be had: a small JSON-RPC 2.0 service over HTTP on
// 127.0.0.1 port 80. The hosts file stubs/hosts (-Djdk.net.hosts.file) points the names the app
// uses (service.example, app.example, api.example, app-server.example) at it. It answers
// POST /services/service.php from the rows in stubs/standin/data.json (or the file named by the
// system property standin.data), counts likes in memory while it runs (a like also changes the
// content's row that it serves), and answers a GET for an image path with a plain placeholder PNG.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInService {

    /** The JMX view of a running service (see start()). */
    public interface Control {
        String[] getRequests();
    }

    public static final String PATH = "/services/service.php";
    public static final int PORT = 80;
    static final DateTimeFormatter MODIFIED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // Robolectric loads this class once per sandbox class loader, so the running service is
    // registered JVM-wide through JMX: start() and requests() then reach the same
    // service from any copy of the class.
    private static final ObjectName NAME = objectName("standin:type=StandInService");

    private static final Map<String, String> DATA_KEYS = new HashMap<String, String>();
    static {
        DATA_KEYS.put("getCategoryByLastUpdate", "categoryData");
        DATA_KEYS.put("getTypeByLastUpdate", "typeData");
        DATA_KEYS.put("getContentByLastUpdate", "contentData");
        DATA_KEYS.put("getSlideByLastUpdate", "slideData");
    }

    private StandInService() {
    }

    /** Starts the service unless it is already running; returns once it listens. */
    public static void start() {
        MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
        synchronized (beans) {
            if (beans.isRegistered(NAME)) {
                return;
            }
            Service service;
            try {
                service = new Service(loadData());
                service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in service cannot start on 127.0.0.1:" + PORT, e);
            }
            service.executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "standin-http");
                thread.setDaemon(true);
                return thread;
            });
            service.server.createContext("/", service);
            service.server.setExecutor(service.executor);
            service.server.start();
            try {
                beans.registerMBean(new StandardMBean(service, Control.class), NAME);
            } catch (Exception e) {
                service.close();
                throw new IllegalStateException(e);
            }
        }
    }

    /** The JSON-RPC request bodies received since start(), oldest first; empty before it. */
    public static List<String> requests() {
        MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
        synchronized (beans) {
            if (!beans.isRegistered(NAME)) {
                return new ArrayList<String>();
            }
            try {
                return new ArrayList<String>(Arrays.asList((String[]) beans.getAttribute(NAME, "Requests")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static JSONObject loadData() throws IOException {
        String path = System.getProperty("standin.data", "stubs/standin/data.json");
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad data file " + path, e);
        }
    }

    private static String error(Object id, int code, String message) {
        try {
            return new JSONObject().put("jsonrpc", "2.0").put("id", id == null ? JSONObject.NULL : id)
                    .put("error", new JSONObject().put("code", code).put("message", message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 200x150 PNG of one solid colour, the colour picked from the path. */
    static byte[] placeholderPng(String path) throws IOException {
        int width = 200, height = 150;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.35f, 0.85f));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The running service: answers every HTTP exchange and keeps the like counts. */
    private static final class Service implements HttpHandler, Control {
        private final JSONObject data;
        private final List<String> requests = new ArrayList<String>();
        private final Map<Integer, Integer> points = new HashMap<Integer, Integer>();
        private final Map<String, String> likedOn = new HashMap<String, String>();
        private HttpServer server;
        private ExecutorService executor;

        Service(JSONObject data) {
            this.data = data;
        }

        void close() {
            server.stop(0);
            executor.shutdownNow();
        }

        @Override
        public String[] getRequests() {
            synchronized (requests) {
                return requests.toArray(new String[0]);
            }
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String method = exchange.getRequestMethod();
                String path = exchange.getRequestURI().getPath();
                if ("POST".equals(method) && PATH.equals(path)) {
                    String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                    synchronized (requests) {
                        requests.add(body);
                    }
                    send(exchange, 200, "application/json; charset=utf-8", answer(body).getBytes(StandardCharsets.UTF_8));
                } else if ("GET".equals(method) && path.toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp|webp)")) {
                    send(exchange, 200, "image/png", placeholderPng(path));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        }

        /** One JSON-RPC 2.0 call: the reply echoes the request id. */
        String answer(String body) {
            Object id = null;
            try {
                JSONObject request = new JSONObject(body);
                id = request.opt("id");
                String method = request.optString("method");
                JSONObject params = request.optJSONObject("params");
                if (params == null) {
                    params = new JSONObject();
                }
                Object result;
                if (DATA_KEYS.containsKey(method)) {
                    result = rowsAfter(DATA_KEYS.get(method), params.optString("lastTime", ""));
                } else if ("isLike".equals(method)) {
                    result = like(params, false);
                } else if ("addLike".equals(method)) {
                    result = like(params, true);
                } else {
                    return error(id, -32601, "Method not found");
                }
                return new JSONObject().put("jsonrpc", "2.0").put("id", id == null ? JSONObject.NULL : id)
                        .put("result", result).toString();
            } catch (JSONException e) {
                return error(id, -32700, "Parse error");
            }
        }

        /**
         * {"xData": [rows whose modified is after lastTime]}; with no such row the result is null,
         * which every caller reads as "no update" (they take only a result object as an update).
         */
        private synchronized Object rowsAfter(String key, String lastTime) throws JSONException {
            JSONArray all = data.getJSONArray(key);
            JSONArray rows = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.getJSONObject(i);
                if (row.getString("modified").compareTo(lastTime) > 0) {
                    rows.put(row);
                }
            }
            return rows.length() == 0 ? JSONObject.NULL : new JSONObject().put(key, rows);
        }

        /**
         * isLike: status 1 if this device (uuid) liked the content today, else 0. addLike: status 1
         * and one more point if it had not, else status 0. nowPoint is the count, starting from the
         * content's like_point; a like also stores the count in the content's row and sets its
         * modified to the time of the like, so getContentByLastUpdate serves the changed row. The
         * app sends no uuid when the device has no id; that counts as one device.
         */
        private synchronized JSONObject like(JSONObject params, boolean add) throws JSONException {
            int contentId = params.optInt("content_id");
            String key = contentId + "|" + params.optString("uuid", "");
            String today = LocalDate.now().toString();
            if (!points.containsKey(contentId)) {
                points.put(contentId, likePoint(contentId));
            }
            boolean liked = today.equals(likedOn.get(key));
            int status = liked ? 1 : 0;
            if (add) {
                status = liked ? 0 : 1;
                if (!liked) {
                    likedOn.put(key, today);
                    points.put(contentId, points.get(contentId) + 1);
                    JSONObject row = content(contentId);
                    if (row != null) {
                        row.put("like_point", points.get(contentId));
                        row.put("modified", LocalDateTime.now().format(MODIFIED));
                    }
                }
            }
            return new JSONObject().put("status", status).put("nowPoint", String.valueOf(points.get(contentId)));
        }

        private int likePoint(int contentId) throws JSONException {
            JSONObject row = content(contentId);
            return row == null ? 0 : row.getInt("like_point");
        }

        private JSONObject content(int contentId) throws JSONException {
            JSONArray contents = data.getJSONArray("contentData");
            for (int i = 0; i < contents.length(); i++) {
                if (contents.getJSONObject(i).getInt("id") == contentId) {
                    return contents.getJSONObject(i);
                }
            }
            return null;
        }
    }

    private static ObjectName objectName(String name) {
        try {
            return new ObjectName(name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
