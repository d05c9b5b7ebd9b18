/* A stand-in for the app's server, which can't be had: HTTP API, H5 pages and WebSocket on one loopback port (see below). */
package sisp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A stand-in for the app's server, which can't be had: a small working replacement of its HTTP API
 * ({@code /sisp/iface/<module>/<method>}), its H5 pages ({@code /h5/...}) and its WebSocket
 * ({@code /sisp/ws/websocketApp/<appUserId>?tokenId=}), all on one loopback port.
 * State is kept in memory, seeded from {@code stubs/server/seed.json} (system property
 * {@code sisp.seed} names another file); the answers are in {@link Api}.
 * <p>
 * The JDK's HttpServer can't hand a connection over to a WebSocket, so this is a plain HTTP/1.1
 * listener on a ServerSocket: request line, headers, Content-Length body, keep-alive or close;
 * the WebSocket handshake, server text frames, and answers to the client's ping and close.
 */
public final class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String IFACE = "/sisp/iface/", WS = "/sisp/ws/websocketApp/";
    private static ServerSocket listener;
    private static Api api;

    private StandInServer() {
    }

    /**
     * Starts the server on 127.0.0.1 ({@code port} 0: a free port) and returns its port.
     * Once started, later calls return the running server's port.
     */
    public static synchronized int start(int port) {
        if (listener != null) {
            return listener.getLocalPort();
        }
        try {
            api = new Api(seedFile());
            final ServerSocket s = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (!s.isClosed()) {
                    try {
                        Socket c = s.accept();
                        Thread t = new Thread(() -> serve(c), "sisp-connection");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        // a failed accept; go on
                    }
                }
            }, "sisp-accept");
            accept.setDaemon(true);
            accept.start();
            listener = s;
            return s.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the server (port from the first argument, default 0), prints the port and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        System.out.flush();
        while (true) {
            Thread.sleep(Long.MAX_VALUE);
        }
    }

    /** The last SMS code sent to the mobile and not yet used: what that phone shows. */
    public static synchronized String sms(String mobile) {
        return api.sms(mobile);
    }

    /** Publishes an app version: queryVersion answers it from now on. Returns the version before. */
    public static synchronized String publishVersion(String version) {
        return api.publishVersion(version);
    }

    private static Path seedFile() throws IOException {
        if (System.getProperty("sisp.seed") != null) {
            return Paths.get(System.getProperty("sisp.seed"));
        }
        Path code;
        try {
            code = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            code = null;
        }
        for (Path start : new Path[]{Paths.get("").toAbsolutePath(), code}) {
            for (Path dir = start; dir != null; dir = dir.getParent()) {
                if (Files.exists(dir.resolve("stubs/server/seed.json"))) {
                    return dir.resolve("stubs/server/seed.json");
                }
            }
        }
        throw new IOException("seed.json not found (set -Dsisp.seed=<file>)");
    }

    // ------------------------------------------------------------------ HTTP

    private static void serve(Socket socket) {
        try (Socket s = socket;
             InputStream in = new BufferedInputStream(s.getInputStream());
             OutputStream out = new BufferedOutputStream(s.getOutputStream())) {
            s.setSoTimeout(120000);
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    return;
                }
                String[] request = line.split(" ");
                if (request.length < 3) {
                    continue;
                }
                Map<String, String> headers = new HashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int i = h.indexOf(':');
                    if (i > 0) {
                        headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                String target = request[1];
                int q = target.indexOf('?');
                String path = q < 0 ? target : target.substring(0, q);
                Map<String, String> params = new HashMap<>();
                if (q >= 0) {
                    form(target.substring(q + 1), params);
                }
                if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && path.startsWith(WS)) {
                    webSocket(s, in, out, headers, path.substring(WS.length()), params.get("tokenId"));
                    return;
                }
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || "HTTP/1.0".equals(request[2]);
                Object[] answer = route(path, params, body, headers);
                respond(out, (Integer) answer[0], (String) answer[1], (String) answer[2], close);
                if (close) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection ends
        }
    }

    /** {status, content type, text} for one request. */
    private static Object[] route(String path, Map<String, String> params, byte[] body, Map<String, String> headers) {
        if (path.startsWith(IFACE)) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                if (String.valueOf(headers.get("content-type")).contains("x-www-form-urlencoded")) {
                    form(text, params);
                } else if (text.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (JsonParseException | IllegalStateException e) {
                return json(400, Api.reply("500", "请求格式错误"));
            }
            Object answer = api.handle(path.substring(IFACE.length()), params, headers.get("host"));
            return answer == null ? json(404, Api.reply("404", "接口不存在")) : json(200, answer);
        }
        if (path.startsWith("/h5/")) {
            String page = api.h5(path, params.get("id"));
            return new Object[]{page == null ? 404 : 200, "text/html; charset=utf-8",
                    page == null ? "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>页面不存在</p></body></html>" : page};
        }
        return json(404, Api.reply("404", "接口不存在"));
    }

    private static Object[] json(int status, Object answer) {
        return new Object[]{status, "application/json; charset=utf-8", GSON.toJson(answer)};
    }

    private static void respond(OutputStream out, int status, String type, String text, boolean close) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        String reason = status == 200 ? "OK" : status == 400 ? "Bad Request" : status == 401 ? "Unauthorized" : "Not Found";
        out.write(("HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + b.length
                + "\r\nConnection: " + (close ? "close" : "keep-alive") + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(b);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                return b.size() == 0 ? null : b.toString("ISO-8859-1");
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString("ISO-8859-1");
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String length = headers.get("content-length");
        return readFully(in, new byte[length == null ? 0 : Integer.parseInt(length)]);
    }

    private static byte[] readFully(InputStream in, byte[] b) throws IOException {
        for (int n = 0, r; n < b.length; n += r) {
            if ((r = in.read(b, n, b.length - n)) < 0) {
                throw new EOFException();
            }
        }
        return b;
    }

    private static void form(String query, Map<String, String> params) {
        try {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ WebSocket

    /** The handshake, then the person's messages not sent before; then answers ping and close. */
    private static void webSocket(Socket s, InputStream in, OutputStream out, Map<String, String> headers,
                                  String appUserId, String tokenId) throws IOException {
        List<String> messages = api.connect(appUserId, tokenId);
        if (messages == null || headers.get("sec-websocket-key") == null) {
            respond(out, 401, "application/json; charset=utf-8", GSON.toJson(Api.reply("401", "登录已失效，请重新登录")), true);
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        for (String m : messages) {
            frame(out, 1, m.getBytes(StandardCharsets.UTF_8));
        }
        out.flush();
        s.setSoTimeout(0);
        while (true) {
            int b0 = in.read(), b1 = in.read();
            if (b1 < 0) {
                return;
            }
            long length = b1 & 127;
            if (length >= 126) {
                byte[] l = readFully(in, new byte[length == 126 ? 2 : 8]);
                length = 0;
                for (byte x : l) {
                    length = length << 8 | x & 0xff;
                }
            }
            byte[] mask = (b1 & 128) != 0 ? readFully(in, new byte[4]) : new byte[4];
            byte[] data = readFully(in, new byte[(int) length]);
            for (int i = 0; i < data.length; i++) {
                data[i] ^= mask[i % 4];
            }
            if ((b0 & 15) == 8) {
                frame(out, 8, data);
                out.flush();
                return;
            }
            if ((b0 & 15) == 9) {
                frame(out, 10, data);
                out.flush();
            }
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] data) throws IOException {
        out.write(0x80 | opcode);
        if (data.length < 126) {
            out.write(data.length);
        } else if (data.length < 65536) {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xff);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) {
                out.write((int) ((long) data.length >> (8 * i)) & 0xff);
            }
        }
        out.write(data);
    }
}
