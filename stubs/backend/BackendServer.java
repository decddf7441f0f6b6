// Stand-in for the app's back-end (the seller API host EndpointResolver names): one small HTTP server
// on 127.0.0.1 answering the app's form-key/JSON requests from data kept in memory, seeded from
// stubs/backend/data.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server. Endpoints are registered by path, relative to the base URL and without a leading
 * slash, exactly as the app's *Urls classes append them (e.g. "o2oweb/gateway/checkin/appQueryCateInfo/query").
 * A path ending in "/" is a prefix: it also answers every path below it ({@link Call#rest()} gives
 * the remainder), for URLs that carry their parameters in the path.
 * <p>
 * Every class in package {@code backend} implementing {@link Endpoints} is found and registered at
 * start, so a part adds its endpoints by adding one such class.
 * <p>
 * Requests are handled one at a time (a single worker thread), so handlers may change {@link #data}
 * freely.
 * <p>
 * Tests: {@code BackendServer server = BackendServer.shared();} starts it once (per test class loader) on
 * the port the system property {@value #HOST_PROPERTY} ("127.0.0.1:port", which EndpointResolver reads)
 * names, or on a free port, which it then sets there; call it before any *Urls class loads (e.g. in
 * a @BeforeClass). {@code server.reset()} reloads the data file and
 * forgets recorded calls. Standalone: {@code java backend.BackendServer [port]}.
 */
public final class BackendServer {

    /** System property EndpointResolver reads: host:port of this server. */
    public static final String HOST_PROPERTY = "snaround.stub.backend";

    private static BackendServer shared;

    /** The data, as loaded from the data file and changed by the operations since. */
    public final Data data = new Data();

    private final Map<String, Handler> exact = new TreeMap<>();
    private final Map<String, Handler> prefixes = new TreeMap<>(Collections.reverseOrder());
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService worker;

    /**
     * The server of this JVM, started the first time on the port the host property names, or on a
     * free port, which then goes into the property.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            String host = System.getProperty(HOST_PROPERTY);
            BackendServer s = new BackendServer();
            try {
                s.start(host == null ? 0 : Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
            } catch (IllegalStateException portTaken) {
                // taken, e.g. by the server of another Robolectric sandbox: this loader's app uses a new one
                s.start(0);
            }
            System.setProperty(HOST_PROPERTY, s.host());
            shared = s;
        }
        return shared;
    }

    public BackendServer() {
        registerAll();
    }

    /** Registers a handler for a path (a prefix when it ends in "/"). A later one replaces an earlier. */
    public BackendServer handle(String path, Handler handler) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            prefixes.put(path, handler);
        } else {
            exact.put(path, handler);
        }
        return this;
    }

    /** Starts listening on 127.0.0.1 (port 0: any free port). */
    public synchronized void start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("back-end stand-in cannot listen on " + port, e);
        }
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(worker);
        server.createContext("/", this::exchange);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            worker.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:port" */
    public String host() {
        return "127.0.0.1:" + port();
    }

    /** Reloads the data file and forgets the recorded calls. */
    public void reset() {
        data.load();
        calls.clear();
    }

    /** The requests received so far, oldest first. */
    public List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The requests received so far for that path. */
    public List<Call> calls(String path) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.path().equals(path)) {
                found.add(call);
            }
        }
        return found;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Handler handler = exact.get(path);
            String prefix = "";
            if (handler == null) {
                for (Map.Entry<String, Handler> entry : prefixes.entrySet()) {
                    if (path.startsWith(entry.getKey())) {
                        prefix = entry.getKey();
                        handler = entry.getValue();
                        break;
                    }
                }
            }
            call = Call.decode(exchange, path, path.substring(prefix.length()));
            calls.add(call);
            if (handler == null) {
                reply = Reply.fail("sys.controller.api-access:url-err", "no stand-in endpoint for " + path).status(404);
            } else {
                reply = handler.handle(call, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("sys.stub:error", String.valueOf(e)).status(500);
        }
        byte[] body = reply.body(call == null ? "" : call.formKey()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        for (String[] header : reply.headers()) {
            if ("Content-Type".equals(header[0])) exchange.getResponseHeaders().set(header[0], header[1]); else exchange.getResponseHeaders().add(header[0], header[1]);
        }
        exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Registers every {@link Endpoints} class of this package. */
    private void registerAll() {
        for (String name : classNames()) {
            try {
                Class<?> type = Class.forName("backend." + name, true, BackendServer.class.getClassLoader());
                if (Endpoints.class.isAssignableFrom(type) && !type.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
                    ((Endpoints) type.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register backend." + name, e);
            }
        }
    }

    /** Top-level class names in this package, read from the directory or jar it was loaded from. */
    private static List<String> classNames() {
        List<String> names = new ArrayList<>();
        URL self = BackendServer.class.getResource("BackendServer.class");
        try {
            if ("file".equals(self.getProtocol())) {
                File[] files = new File(self.toURI()).getParentFile().listFiles();
                for (File file : files == null ? new File[0] : files) {
                    names.add(file.getName());
                }
            } else if ("jar".equals(self.getProtocol())) {
                java.net.JarURLConnection connection = (java.net.JarURLConnection) self.openConnection();
                for (java.util.jar.JarEntry entry : Collections.list(connection.getJarFile().entries())) {
                    if (entry.getName().startsWith("backend/") && entry.getName().indexOf('/', 8) < 0) {
                        names.add(entry.getName().substring(8));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the stand-in's classes", e);
        }
        List<String> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && !name.contains("$")) {
                classes.add(name.substring(0, name.length() - 6));
            }
        }
        Collections.sort(classes);
        return classes;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.host());
        System.out.println("endpoints: " + server.exact.keySet() + " " + server.prefixes.keySet());
        Thread.currentThread().join();
    }
}
