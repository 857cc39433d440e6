package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend HTTP JSON API (every route under /v1, whatever the Host) and for its
 * image hosts, for the tests and the start command. It keeps all its state in memory (Backend),
 * seeded from stubs/seed.json, and serves over TLS on 127.0.0.1:443 (or the address given) with a key pair made by stubs/tls.sh.
 * Usage: java -cp classes:gson.jar standin.ApiServer server.p12 [seed.json] [port] [ip]
 */
public final class ApiServer {

    static final Gson GSON = new com.google.gson.GsonBuilder().serializeNulls().create();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        final Backend backend;
        try (InputStreamReader seed = new InputStreamReader(new FileInputStream(args.length > 1 ? args[1] : "stubs/seed.json"), "UTF-8")) {
            backend = new Backend(seed);
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress(args.length > 3 ? args[3] : "127.0.0.1", args.length > 2 ? Integer.parseInt(args[2]) : 443), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext("/", ex -> {
            try {
                String path = ex.getRequestURI().getRawPath();
                if (path.equals("/v1") || path.startsWith("/v1/")) {
                    Backend.Reply r = backend.handle(ex.getRequestMethod(), path.substring(3), ex.getRequestURI().getRawQuery(),
                            ex.getRequestHeaders().getFirst("X-Senna-Auth"), ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
                    send(ex, r.status, "application/json; charset=utf-8", GSON.toJson(r.body).getBytes("UTF-8"));
                } else {
                    byte[][] img = backend.image(path);
                    send(ex, 200, img != null ? new String(img[1], "UTF-8") : "image/png", img != null ? img[0] : png(path));
                }
            } catch (Throwable t) {
                t.printStackTrace();
                send(ex, 500, "application/json; charset=utf-8", "{\"error\":true,\"name\":\"ServerError\",\"message\":\"Internal error\"}".getBytes("UTF-8"));
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("ready");
        System.out.flush();
        // started by a test JVM (StandInServer): stop when that JVM is gone and our standard input closes
        if (Boolean.getBoolean("standin.stopWithParent")) {
            while (System.in.read() >= 0) { }
            System.exit(0);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** A small PNG whose colour follows the path, for image paths that were never uploaded. */
    static byte[] png(String path) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
