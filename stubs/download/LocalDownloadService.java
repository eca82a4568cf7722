// Stand-in for the outside server the home screen downloads content packs from (weather animation
// packs). It runs on this machine (java download.LocalDownloadService [port], default 8126, the
// app's default "download_url") and answers GET /anim/LinkAnimWeather.txt with the JSON list of
// packs on offer (two, each with its name and address) and GET /anim/<name>.zip with a zip that
// holds one plain placeholder file.
package download;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LocalDownloadService {
    private final HttpServer server;

    public LocalDownloadService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/anim/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if (path.endsWith("/LinkAnimWeather.txt")) {
                body = ("[{\"name\":\"rain\",\"link\":\"" + baseUrl() + "/anim/rain.zip\"},"
                        + "{\"name\":\"snow\",\"link\":\"" + baseUrl() + "/anim/snow.zip\"}]").getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith(".zip")) {
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(zip)) {
                    out.putNextEntry(new ZipEntry("frame.txt"));
                    out.write(path.getBytes(StandardCharsets.UTF_8));
                }
                body = zip.toByteArray();
            } else {
                body = new byte[0];
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Base address to put in the "download_url" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LocalDownloadService service = new LocalDownloadService(args.length > 0 ? Integer.parseInt(args[0]) : 8126);
        System.out.println("download service at " + service.baseUrl());
    }
}
