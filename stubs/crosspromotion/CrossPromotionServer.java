/*
 * Stand-in for the cross-promotion server, which cannot be had here: serves the files of one
 * folder (by default www/ beside this file: the app list and its pictures) over HTTP on loopback.
 * Start it from the project's root: java stubs/crosspromotion/CrossPromotionServer.java [folder] [port]
 */
package crosspromotion;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public final class CrossPromotionServer {

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // Only the name counts, so nothing outside the folder is served.
            String name = new File(exchange.getRequestURI().getPath()).getName();
            File file = new File(folder, name);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String type = URLConnection.guessContentTypeFromName(name);
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/crosspromotion/www");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        start(folder, port);
        System.out.println("Serving " + folder + " on http://127.0.0.1:" + port + "/");
    }
}
