// Replacement of the app's backend server (not the real one): a small HTTP proxy on 127.0.0.1 that answers the app's api itself.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The app's JVM is pointed at this server by the proxy properties (http.proxyHost/Port,
 * https.proxyHost/Port). It answers requests in absolute form (POST http://api.example/api.php/Login)
 * and origin form, and CONNECT host:443 by TLS under the key store at system property
 * stub.keystore (default target/stub-server.p12, password stub.keystore.password, default changeit).
 * The host is ignored: /api.php/&lt;Module&gt;[/&lt;action&gt;] goes to the module of that name,
 * /Uploads/... returns a stored file (see {@link Store}), anything else is 404.
 */
public class StubServer {

    /** The api modules by the name in the path. */
    static final Map<String, Module> MODULES = new LinkedHashMap<>();

    static {
        MODULES.put("Login", new LoginModule());
        MODULES.put("Register", new RegisterModule());
        MODULES.put("Basics", new BasicsModule());
        MODULES.put("Public", new PublicModule());
        MODULES.put("User", new UserModule());
    }

    private static StubServer running;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store;
    private final ServerSocket serverSocket;
    private SSLContext tls;

    private StubServer(Store store, ServerSocket serverSocket) {
        this.store = store;
        this.serverSocket = serverSocket;
    }

    /** Loads the data files and listens on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(new Store(), new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        Thread accept = new Thread(server::acceptLoop, "stub-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    /**
     * Starts the server once in this JVM: later calls return the same one. A copy of this class
     * in another class loader (another Robolectric sandbox) finds it started (system property
     * stub.server.started holds its port) and returns null: that one serves.
     */
    public static synchronized StubServer ensureStarted(int port) throws IOException {
        if (running == null) {
            if (String.valueOf(port).equals(System.getProperty("stub.server.started"))) {
                return null;
            }
            running = start(port);
            System.setProperty("stub.server.started", String.valueOf(port));
        }
        return running;
    }

    /** Runs the server alone: port from args[0], default 18080. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("stub server on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /** The server's state, e.g. for a test to look at. */
    public Store store() {
        return store;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "stub-server-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** One connection: requests one after another until the client closes it. */
    private void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                Request req = Request.read(in);
                if (req == null) {
                    return;
                }
                if (req.method.equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = req.target.substring(0, req.target.lastIndexOf(':'));
                    SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(socket, host, socket.getPort(), true);
                    ssl.setUseClientMode(false);
                    in = ssl.getInputStream();
                    out = ssl.getOutputStream();
                    continue;
                }
                answer(req, out);
            }
        } catch (IOException | GeneralSecurityException e) {
            if (!(e instanceof SocketException)) {
                e.printStackTrace();
            }
        }
    }

    private void answer(Request req, OutputStream out) throws IOException {
        if (req.path.startsWith("/api.php/")) {
            String[] parts = req.path.substring("/api.php/".length()).split("/", 2);
            Module module = MODULES.get(parts[0]);
            String action = parts.length > 1 ? parts[1].replaceAll("/+$", "") : "";
            JsonObject body = null;
            if (module != null) {
                try {
                    synchronized (store) {
                        body = module.answer(action, req, store);
                    }
                } catch (RuntimeException | IOException e) {
                    e.printStackTrace();
                    send(out, "500 Internal Server Error", "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            String status = "200 OK";
            if (body == null) {
                status = "404 Not Found";
                body = Module.fail("没有这个接口");
                body.addProperty("code", "404");
            }
            send(out, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file;
        synchronized (store) {
            file = store.servedFile(req.path);
        }
        if (file == null) {
            send(out, "404 Not Found", "text/plain; charset=utf-8", ("not found: " + req.path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(out, "200 OK", contentType(req.path), file);
        }
    }

    private static String contentType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** The server side of the CONNECT tunnels, made on first use from the key store. */
    private synchronized SSLContext tls() throws IOException, GeneralSecurityException {
        if (tls == null) {
            char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.keystore", "target/stub-server.p12")))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            tls = context;
        }
        return tls;
    }
}
