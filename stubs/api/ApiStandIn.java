/*
 * Stand-in for the product API at https://api.zhetaoke.com:10001/api/api_all.ashx, which can't be
 * reached here. Serves HTTPS on 127.0.0.1:10001 from products.csv: the products of the asked cid
 * whose price lies in the asked range, ordered by the asked sort, one page of them. An appkey other
 * than -Dapi.appkey (default YOUR_APP_KEY) gets status 301 and no content.
 * The app's JVM reaches it through the hosts file and trust store that settings.sh makes.
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiStandIn {

    /** The query of each request, in the order they came. */
    public static final List<String> asked = new CopyOnWriteArrayList<>();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("api.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 10001), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/api_all.ashx", ApiStandIn::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        asked.add(query);
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String json = "{\"status\":301,\"content\":[]}";
        if (params.get("appkey").equals(System.getProperty("api.appkey", "YOUR_APP_KEY"))) {
            json = "{\"status\":200,\"content\":[" + page(params) + "]}";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Columns: tao_id, cid, title, price, coupon, sales, listed. */
    private static String page(Map<String, String> params) throws IOException {
        String[] range = params.get("price").split("-");
        double min = Double.parseDouble(range[0]);
        double max = Double.parseDouble(range[1]);
        String sort = params.get("sort");
        Comparator<String[]> order = Comparator.comparing(row -> row[6]);
        if (sort.startsWith("price")) {
            order = Comparator.comparingDouble(row -> Double.parseDouble(row[3]));
        } else if (sort.startsWith("coupon_info_money")) {
            order = Comparator.comparingDouble(row -> Double.parseDouble(row[4]));
        } else if (sort.startsWith("total_sale_num")) {
            order = Comparator.comparingDouble(row -> Double.parseDouble(row[5]));
        }
        if (!sort.endsWith("_asc")) {
            order = order.reversed();
        }
        int size = Integer.parseInt(params.get("page_size"));
        int skip = (Integer.parseInt(params.get("page")) - 1) * size;
        return Files.readAllLines(Path.of("stubs/api/products.csv"), StandardCharsets.UTF_8).stream().skip(1)
                .map(line -> line.split(","))
                .filter(row -> row[1].equals(params.get("cid")))
                .filter(row -> Double.parseDouble(row[3]) >= min && Double.parseDouble(row[3]) <= max)
                .sorted(order).skip(skip).limit(size)
                .map(row -> String.format("{\"tao_id\":\"%s\",\"title\":\"%s\",\"price\":\"%s\"}", row[0], row[2], row[3]))
                .collect(Collectors.joining(","));
    }
}
