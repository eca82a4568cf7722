// Stand-in for the outside weather service that app.weather.DownloadHelper asks. It runs on this
// machine (java weather.LocalWeatherService [port], default 8125, the app's default "weather_url")
// and answers GET /weather?lat=..&lon=..&city=.. with the weather of that place as LocationData JSON.
package weather;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class LocalWeatherService {
    private final HttpServer server;

    public LocalWeatherService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/weather", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            byte[] body;
            int status;
            try {
                // A missing lat or lon makes parseDouble throw on null, and bad text throws
                // NumberFormatException, so both end in the 400 reply; city is decoded but never
                // put in the body.
                double lat = Double.parseDouble(query.get("lat"));
                double lon = Double.parseDouble(query.get("lon"));
                body = ("{\"latitude\":" + lat + ",\"longitude\":" + lon + "}").getBytes(StandardCharsets.UTF_8);
                status = 200;
            } catch (RuntimeException e) {
                body = "{}".getBytes(StandardCharsets.UTF_8);
                status = 400;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Base address to put in the "weather_url" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LocalWeatherService service = new LocalWeatherService(args.length > 0 ? Integer.parseInt(args[0]) : 8125);
        System.out.println("weather service at " + service.baseUrl());
    }
}
