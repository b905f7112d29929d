/*
 * Stand-in for the promoted-list servers (adserver.example, applist.example): serves the files
 * below a folder by the request's path over HTTPS on loopback, with a self-signed certificate for
 * both names, behind a loopback proxy that only opens tunnels (CONNECT) and refuses plain HTTP.
 */
package listserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ListServer implements Closeable {
    private static final String PASSWORD = "listserver";
    private static SSLContext context;

    private final HttpsServer server;
    private final ServerSocket proxy;

    private ListServer(HttpsServer server, ServerSocket proxy) {
        this.server = server;
        this.proxy = proxy;
    }

    /**
     * Serves root on a free loopback port, points the JVM's HTTP and HTTPS proxies at a tunnel to
     * it and has the JVM trust its certificate, so the app's URLs stay as written.
     */
    public static ListServer start(Path root) throws Exception {
        Path base = root.toAbsolutePath().normalize();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context()));
        server.createContext("/", exchange -> {
            Path file = base.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(base) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!proxy.isClosed()) {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client, server.getAddress()));
            }
        });
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", proxy.getInetAddress().getHostAddress());
            System.setProperty(scheme + ".proxyPort", String.valueOf(proxy.getLocalPort()));
        }
        return new ListServer(server, proxy);
    }

    @Override
    public void close() throws IOException {
        proxy.close();
        server.stop(0);
    }

    /** Makes, once per JVM, a key store with a certificate for both hosts, which the JVM then trusts, and its server context. */
    private static synchronized SSLContext context() throws Exception {
        if (context == null) {
            Path keys = Files.createTempDirectory("listserver").resolve("keys.p12");
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", keys.toString(), "-storepass", PASSWORD, "-keyalg", "RSA",
                    "-validity", "2", "-dname", "CN=applist.example", "-ext", "SAN=dns:applist.example,dns:adserver.example")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the server's key");
            }
            System.setProperty("javax.net.ssl.trustStore", keys.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(KeyStore.getInstance(keys.toFile(), PASSWORD.toCharArray()), PASSWORD.toCharArray());
            context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
        }
        return context;
    }

    /** Answers a CONNECT request with a tunnel to target, and any other request with 403. */
    private static void tunnel(Socket client, InetSocketAddress target) throws IOException {
        try (Socket from = client; InputStream in = from.getInputStream()) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                from.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket to = new Socket(target.getAddress(), target.getPort())) {
                from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                daemon(() -> {
                    in.transferTo(to.getOutputStream());
                    to.shutdownOutput();
                });
                to.getInputStream().transferTo(from.getOutputStream());
            }
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    /** Runs job on a daemon thread; a socket closed under it ends it quietly. */
    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (Exception closed) {
                // the proxy or one side of the tunnel was closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
