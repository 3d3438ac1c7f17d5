/*
 * Stand-in for the shop's PriceReaderApi price server, which can't be had here. It answers the GET
 * paths that the app's URL class builds, computing each answer from the data in
 * stubs/price-reader-api.json (or another file given to it), on 127.0.0.1 and the port given.
 * Tests start it in-process; README gives the command that starts it by itself.
 */
package pricereaderapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PriceReaderApi {

    private static final String ROOT = "/PriceReaderApi/";

    private final JsonObject data;
    private final JsonArray products;
    private final HttpServer server;
    /** The paths asked for, below /PriceReaderApi/, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public PriceReaderApi(String dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        products = data.getAsJsonArray("products");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        requests.add(path);
        JsonElement answer = "GET".equals(exchange.getRequestMethod()) ? answer(path.split("/", -1)) : null;
        byte[] body = (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** null answers 404. */
    private JsonElement answer(String[] p) {
        if (p.length == 2 && p[0].equals("password"))
            return new JsonPrimitive(p[1].equals(data.get("password").getAsString()));
        if (p.length == 3 && p[1].equals("all") && p[2].isEmpty() && (p[0].equals("settings") || p[0].equals("adverts")))
            return data.get(p[0]);
        if (!p[0].equals("products"))
            return null;
        if (p.length == 2 && p[1].equals("count")) {
            JsonObject count = new JsonObject();
            count.addProperty("products_count", products.size());
            return count;
        }
        if (p.length != 3)
            return null;
        switch (p[1]) {
            case "barcode":
                return byBarcode(p[2]);
            case "reference":
                JsonObject product = byReference(p[2]);
                return product == null ? JsonNull.INSTANCE : product;
            case "function":
                product = byBarcode(p[2]);
                return product != null ? product : byReference(p[2]);
        }
        if (!p[1].matches("\\d+") || !p[2].matches("\\d+"))
            return null;
        int limit = Integer.parseInt(p[1]), offset = Integer.parseInt(p[2]);
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(products.size(), offset + limit); i++)
            page.add(products.get(i));
        return page;
    }

    private JsonObject byBarcode(String code) {
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            if (code.equals(text(product, "product_barcode")))
                return product;
            if (product.has("units"))
                for (JsonElement unit : product.getAsJsonArray("units"))
                    if (code.equals(text(unit.getAsJsonObject(), "unit_barcode")))
                        return product;
        }
        return null;
    }

    private JsonObject byReference(String reference) {
        for (JsonElement element : products)
            if (reference.equals(text(element.getAsJsonObject(), "product_reference")))
                return element.getAsJsonObject();
        return null;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** Arguments: port [data file]. */
    public static void main(String[] args) throws IOException {
        PriceReaderApi api = new PriceReaderApi(args.length > 1 ? args[1] : "stubs/price-reader-api.json", Integer.parseInt(args[0]));
        System.out.println("PriceReaderApi stand-in on 127.0.0.1:" + api.getPort());
    }
}
