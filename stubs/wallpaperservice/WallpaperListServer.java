// Stand-in for the remote wallpaper list service (the JSON list of wallpapers and their images that
// the wallpaper gallery downloads). It serves, on this machine's loopback address only, a list of
// eight wallpapers at /wallpapers.json and a plain generated JPEG for each at /img/<n>.jpg, over
// HTTPS with its own certificate, which it makes this process trust besides the usual ones.
package wallpaperservice;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class WallpaperListServer {
    public static final int COUNT = 8;
    private static final String KEYSTORE = "MIIEJgIBAzCCA9AGCSqGSIb3DQEHAaCCA8EEggO9MIIDuTCCATAGCSqGSIb3DQEHAaCCASEEggEdMIIBGTCCARUGCyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBQ4bFS6Awulw7luswQBGUFbsvu/0QICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEPWPViA4RD5rwfdfQ4k6yiQEUAwkTj8Q8Vu3sGYZq2GEpYOujivvAdMQEfvMwcEtZEPKQwUth4oob0op/dk3DRgqdZtPJsl0rBJ8eJhDDd5J0uE2zmf68Vel6Nq5Hjm+VK1hMUYwIQYJKoZIhvcNAQkUMRQeEgBsAG8AYwBhAGwAaABvAHMAdDAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3Mzg4OTU4NzczMIICgQYJKoZIhvcNAQcGoIICcjCCAm4CAQAwggJnBgkqhkiG9w0BBwEwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFKoMibpkQVbx7vcnHA9G2gvqzjFQAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQdbYiHe5ljXmKiRSqchh+woCCAfD61Ddid2wvZ/PVd2kjQNX0YNeX+c5CgcGhSgpmkgZ6O1NHsnpilKK2Z8DR67z9MH0tuV4eydKx2M+VjCfQdOi2HkeCl2zvy/Arh3HxLeWFzDYY5dZxPoDJyEn8gfWmyv5QXurG3s+XasVB3Mro98zaeMip+Ez48EdTH1TA+tHjsKIt3iGa1g+Lp8FeMmDLDXgGLhjimKGnzUjTD7gSCqg455SrRW9stJv8N72Vi4r69lpel7VqLCdU2V/RrrJSazUp1hLRpqWNYRETH9tqoR2vmbzkR+CZNQ+Rb7LO2S55O38enecUn94ERZpMiTX45OfuLc6pqos7EX1hLu8mvlsMlzLyVp9DoS3mw/Ow/o9fT6MOEBzDoSC2SibWtXzobnLBx7T9z7WEe7Wy4iS1Ts7siPmD+cZoMSL3koqI3XCMWHYGDVctISBasB9q0pYCgl1hwOCQ94JrQCGI6s1mA0oP+QKJiHC2sZfczflhsTYDNvruZ0++tATx2nfaNvIRIjdXY0BsU5uzPKhHK01GkIVVLsccTTVhmsn+yJI4RMwWLUAvCKGeVZAW30pcyKn8hmPnET27eucUZgMAkXSeY7GCK4DKQWkXLDyKCgdzmCmLAI3/yXylg7YKR7+h6mJamhDrO0WI0JVCU023j27Y1ojrME0wMTANBglghkgBZQMEAgEFAAQgmLXg0bYON8ybGt7KDT7DUJb1yevc38RKWMLBiW7zWmIEFJAN+4vIdywSQcxOo2Ft9ko2P8O0AgInEA==";
    private static String baseUrl;

    /** Starts the service once and returns the address of its list, or "" when it can't start. */
    public static synchronized String listUrl() {
        // A failed start leaves baseUrl null, so a later call tries to start again; until one
        // succeeds, callers get an empty string instead of an exception.
        if (baseUrl == null) {
            try {
                baseUrl = start();
            } catch (Exception e) {
                return "";
            }
        }
        return baseUrl + "/wallpapers.json";
    }

    private static String start() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEYSTORE)), pass);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, pass);
        TrustManagerFactory own = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        own.init(keyStore);
        TrustManagerFactory system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        system.init((KeyStore) null);
        X509TrustManager ownTrust = (X509TrustManager) own.getTrustManagers()[0];
        X509TrustManager systemTrust = (X509TrustManager) system.getTrustManagers()[0];
        // This service's certificate is trusted besides the ones the machine already trusts.
        X509TrustManager both = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                systemTrust.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    ownTrust.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    systemTrust.checkServerTrusted(chain, authType);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return systemTrust.getAcceptedIssuers();
            }
        };
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), new TrustManager[]{both}, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        String base = "https://localhost:" + server.getAddress().getPort();
        server.createContext("/wallpapers.json", exchange -> {
            StringBuilder json = new StringBuilder("[");
            for (int i = 1; i <= COUNT; i++) {
                String link = base + "/img/wall" + i + ".jpg";
                // Every entry uses the same address for link and thumb, so this stub offers no
                // smaller thumbnail; with COUNT at 8 the list holds wall1.jpg to wall8.jpg.
                json.append(i > 1 ? "," : "").append("{\"link\":\"").append(link).append("\",\"thumb\":\"").append(link).append("\"}");
            }
            send(exchange, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", exchange -> {
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            // The colour is fixed by the request path's hash, so a given path always gets the same
            // colour, and the OR with 0x404040 sets bit 0x40 in each channel, keeping every
            // channel at 64 or more.
            g.setColor(new Color(exchange.getRequestURI().getPath().hashCode() | 0x404040));
            g.fillRect(0, 0, 90, 160);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            send(exchange, "image/jpeg", out.toByteArray());
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "wallpaper-service");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return base;
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
