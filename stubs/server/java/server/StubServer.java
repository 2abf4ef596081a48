// Stand-in for the app's server: a small HTTP server (JDK HttpServer, Gson) holding its data in
// memory, loaded from stubs/server/seed.json (or the file named by -Dstub.seed), that does the work
// of each endpoint the app calls: sign-in with tokens, shops, products, machines, trips, vouchers and
// invoices (PDFs via Pdfs), clients with uploaded photos, notifications and stock.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final Set<String> ENDPOINTS = new HashSet<>(Arrays.asList(
            "do_login", "get_shop_list", "get_product_list", "deduct_rate", "get_profit_rate",
            "get_product_wise_machine", "get_size_wise_machine", "get_color_wise_machine", "asign_machine",
            "get_client_wise_machine_list", "start_new_trip", "edit_trip_data", "get_trip_list",
            "get_openig_fill_by_machine", "get_upcoming_list", "cp_list", "invoice_list", "last_bill",
            "search_cp_list", "search_invoice_list", "download_cp", "download_thermal_cpv_pdf",
            "download_tax_invoice", "download_thermal_tax_invoice_pdf", "add_new_client", "edit_client_data",
            "get_client_list", "get_client_details", "get_user_notification", "add_stock", "get_stock_list"));

    private static final String[] TRIP_KEYS = {"id", "date", "shopp_name", "product_name", "machine_id",
            "product_fill", "collected_amt", "total_collection", "deduct", "opening_stock", "count_by", "subtotal",
            "profit_share", "profit_share_amt", "deposit_amt", "sold_quantity", "product_weight"};

    private static final String[] CLIENT_FIELDS = {"name", "shopp_name", "shop_address", "shop_location", "mobile",
            "email", "landline", "client_type", "lat", "long", "machine_id"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final File uploads;

    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> clients = new ArrayList<>();
    private final List<JsonObject> machines = new ArrayList<>();
    private final List<JsonObject> trips = new ArrayList<>();
    private final List<JsonObject> stock = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    private String deductRate;
    private String profitRate;
    private int visitDays;
    private int lastTripId;
    private int lastUpload;

    private StubServer(int port) throws IOException {
        loadSeed(new File(System.getProperty("stub.seed", "stubs/server/seed.json")));
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendJson(ex, 500, reply(false, "Server error: " + e));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        File[] files = uploads.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploads.delete();
    }

    public static void main(String[] args) {
        final StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        // a kill still removes the uploads folder
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println(server.url());
    }

    // ---- seed ----

    private void loadSeed(File file) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        deductRate = s(seed, "deduct_rate");
        profitRate = s(seed, "profit_rate");
        visitDays = seed.get("visit_days").getAsInt();
        addAll(users, seed.getAsJsonArray("users"));
        addAll(products, seed.getAsJsonArray("products"));
        addAll(clients, seed.getAsJsonArray("clients"));
        addAll(machines, seed.getAsJsonArray("machines"));
        addAll(notifications, seed.getAsJsonArray("notifications"));
        for (JsonObject c : clients) {
            if (!c.has("id_proof")) {
                c.add("id_proof", strings(new String[]{"", "", ""}));
            }
        }
        if (seed.has("trips")) {
            for (JsonElement e : seed.getAsJsonArray("trips")) {
                recordTrip(e.getAsJsonObject(), s(e.getAsJsonObject(), "date"));
            }
        }
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().trim();
        while (path.startsWith("/")) {
            path = path.substring(1).trim();
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("uploads/")) {
            serveUpload(ex, path.substring("uploads/".length()));
            return;
        }
        if (!ENDPOINTS.contains(path)) {
            sendJson(ex, 404, reply(false, "Not found: " + path));
            return;
        }
        synchronized (this) {
            if (!path.equals("do_login") && !tokens.contains(token(ex))) {
                sendJson(ex, 401, reply(false, "Unauthorized"));
                return;
            }
            if (path.equals("add_new_client") || path.equals("edit_client_data")) {
                Multipart form = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
                sendJson(ex, 200, path.equals("add_new_client") ? addClient(form) : editClient(form));
                return;
            }
            JsonObject p = body.length == 0 ? new JsonObject()
                    : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (path.startsWith("download_")) {
                JsonObject trip = findTrip(s(p, "trip_id"));
                if (trip == null) {
                    sendJson(ex, 404, reply(false, "Trip not found"));
                } else {
                    send(ex, 200, "application/pdf", pdf(trip, path.contains("invoice"), path.contains("thermal")));
                }
                return;
            }
            sendJson(ex, 200, handle(path, p));
        }
    }

    private JsonObject handle(String path, JsonObject p) {
        switch (path) {
            case "do_login":
                return login(p);
            case "get_shop_list":
                return shopList();
            case "get_product_list":
                return withList(reply(true, "Product list"), "product_list", products);
            case "deduct_rate": {
                JsonObject r = reply(true, "Deduct rate");
                r.addProperty("Deduct_rate", deductRate);
                return r;
            }
            case "get_profit_rate": {
                JsonObject r = reply(true, "Profit rate");
                r.addProperty("profit_rate", profitRate);
                return r;
            }
            case "get_product_wise_machine":
            case "get_size_wise_machine":
            case "get_color_wise_machine":
                return freeMachines(p);
            case "asign_machine":
                return assignMachine(p);
            case "get_client_wise_machine_list":
                return clientMachines(p);
            case "start_new_trip":
                return recordTrip(p, today());
            case "edit_trip_data":
                return editTrip(p);
            case "get_trip_list":
                return tripList();
            case "get_openig_fill_by_machine":
                return inventory(p);
            case "get_upcoming_list":
                return upcoming();
            case "cp_list":
                return documents("cash_payement_vouchers", null, null, null);
            case "invoice_list":
                return documents("invoices", null, null, null);
            case "last_bill":
                return documents("cash_payement_vouchers", null, parse(s(p, "from")), parse(s(p, "to")));
            case "search_cp_list":
                return documents("cash_payement_vouchers", s(p, "match"), null, null);
            case "search_invoice_list":
                return documents("invoices", s(p, "match"), null, null);
            case "get_client_list": {
                JsonObject r = reply(true, "Client list");
                JsonArray list = new JsonArray();
                for (JsonObject c : clients) {
                    list.add(clientJson(c));
                }
                r.add("client_details", list);
                return r;
            }
            case "get_client_details":
                return clientDetails(p);
            case "get_user_notification": {
                List<JsonObject> newest = new ArrayList<>(notifications);
                Collections.reverse(newest);
                return withList(reply(true, "Notifications"), "notification_list", newest);
            }
            case "add_stock":
                return addStock(p);
            case "get_stock_list":
                return stockList(p);
            default:
                return reply(false, "Not found");
        }
    }

    private static String token(HttpExchange ex) {
        String value = ex.getRequestHeaders().getFirst("Authorization");
        if (value == null) {
            return "";
        }
        value = value.trim();
        return value.startsWith("Bearer ") ? value.substring(7).trim() : value;
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        File file = new File(uploads, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            sendJson(ex, 404, reply(false, "Not found"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- endpoints ----

    private JsonObject login(JsonObject p) {
        for (JsonObject u : users) {
            if (s(u, "mobile").equals(s(p, "mobile").trim()) && s(u, "password").equals(s(p, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                JsonObject info = u.deepCopy();
                info.remove("password");
                JsonObject r = reply(true, "Login successful");
                r.addProperty("token", token);
                r.add("user_info", info);
                return r;
            }
        }
        return reply(false, "Invalid mobile or password");
    }

    private JsonObject shopList() {
        JsonArray list = new JsonArray();
        for (JsonObject c : clients) {
            if (s(c, "client_type").equals("1")) {
                JsonObject shop = new JsonObject();
                shop.addProperty("id", s(c, "id"));
                shop.addProperty("shopp_name", s(c, "shopp_name"));
                shop.addProperty("machine_id", machineCodes(c));
                shop.addProperty("shop_address", s(c, "shop_address"));
                list.add(shop);
            }
        }
        JsonObject r = reply(true, "Shop list");
        r.add("shop_list", list);
        return r;
    }

    /** Unassigned machines of the product, narrowed by each of size, colour and type that is sent. */
    private JsonObject freeMachines(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonObject m : machines) {
            if (!s(m, "client_id").isEmpty() || !s(m, "product_id").equals(s(p, "product_id"))
                    || !matches(m, "size_id", s(p, "machine_size"))
                    || !matches(m, "color_id", s(p, "machine_color"))
                    || !matches(m, "type_id", s(p, "machine_type"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "machine_id", "size_id", "size", "color_id", "color", "type_id", "machine_type"}) {
                item.addProperty(key, s(m, key));
            }
            list.add(item);
        }
        JsonObject r = reply(true, list.size() + " machines available");
        r.add("Machine_list", list);
        return r;
    }

    private static boolean matches(JsonObject m, String idKey, String value) {
        value = value.trim();
        return value.isEmpty() || value.equals(s(m, idKey));
    }

    private JsonObject assignMachine(JsonObject p) {
        JsonObject m = findMachine(s(p, "machine_id"));
        if (m == null) {
            return reply(false, "Machine not found");
        }
        if (!s(m, "client_id").isEmpty()) {
            return reply(false, "Machine " + s(m, "machine_id") + " is already assigned");
        }
        JsonObject c = findClient(s(p, "client_id"));
        if (c == null) {
            return reply(false, "Shop not found");
        }
        m.addProperty("client_id", s(c, "id"));
        m.addProperty("closing_stock", s(p, "opening_stock"));
        m.addProperty("assigned", today());
        return reply(true, "Machine " + s(m, "machine_id") + " assigned");
    }

    private JsonObject clientMachines(JsonObject p) {
        String clientId = s(p, "client_id");
        String productId = s(p, "product_id");
        JsonArray list = new JsonArray();
        for (JsonObject m : machines) {
            if (!clientId.isEmpty() && s(m, "client_id").equals(clientId)
                    && (productId.isEmpty() || s(m, "product_id").equals(productId))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "machine_id", "name", "closing_stock"}) {
                    item.addProperty(key, s(m, key));
                }
                list.add(item);
            }
        }
        JsonObject r = reply(true, list.size() + " machines");
        r.add("machine_list", list);
        return r;
    }

    /** Records a trip with every field sent; the shop comes as its id under "shop_name". */
    private JsonObject recordTrip(JsonObject p, String date) {
        JsonObject c = findClient(s(p, "shop_name"));
        JsonObject m = findMachine(s(p, "machine_id"));
        if (c == null) {
            return reply(false, "Shop not found");
        }
        if (m == null) {
            return reply(false, "Machine not found");
        }
        JsonObject t = new JsonObject();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            t.addProperty(e.getKey(), str(e.getValue()));
        }
        String productId = s(p, "product_id").isEmpty() ? s(m, "product_id") : s(p, "product_id");
        JsonObject product = find(products, "id", productId);
        t.addProperty("id", String.valueOf(++lastTripId));
        t.addProperty("date", date);
        t.addProperty("shop_id", s(c, "id"));
        t.addProperty("shopp_name", s(c, "shopp_name"));
        t.addProperty("product_id", productId);
        t.addProperty("product_name", product == null ? "" : s(product, "product_name"));
        t.addProperty("machine_id", s(m, "id"));
        trips.add(t);
        m.addProperty("latest_trip", s(t, "id"));
        if (p.has("closing_stock")) {
            m.addProperty("closing_stock", s(p, "closing_stock"));
        }
        return reply(true, "Trip saved successfully");
    }

    private JsonObject editTrip(JsonObject p) {
        JsonObject t = findTrip(s(p, "tripid"));
        if (t == null) {
            return reply(false, "Trip not found");
        }
        JsonObject m = findMachine(s(t, "machine_id"));
        if (m == null || !s(t, "id").equals(s(m, "latest_trip"))) {
            return reply(false, "Only the latest trip of a machine can be edited");
        }
        // shop, product and machine stay those of the recorded trip
        List<String> fixed = Arrays.asList("tripid", "id", "date", "shop_name", "product_id", "machine_id");
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (!fixed.contains(e.getKey())) {
                t.addProperty(e.getKey(), str(e.getValue()));
            }
        }
        // the closing stock follows from the recorded opening stock, less the sold quantity, plus the fill in pieces
        String closing = String.valueOf(Integer.parseInt(s(t, "opening_stock")) - Integer.parseInt(s(t, "sold_quantity"))
                + Integer.parseInt(s(t, "product_fill")));
        t.addProperty("closing_stock", closing);
        m.addProperty("closing_stock", closing);
        return reply(true, "Trip updated successfully");
    }

    private JsonObject tripList() {
        JsonArray list = new JsonArray();
        for (int i = trips.size() - 1; i >= 0; i--) {
            JsonObject t = trips.get(i);
            JsonObject item = new JsonObject();
            for (String key : TRIP_KEYS) {
                item.addProperty(key, s(t, key));
            }
            JsonObject m = findMachine(s(t, "machine_id"));
            item.addProperty("latest_trip", m != null && s(t, "id").equals(s(m, "latest_trip")));
            list.add(item);
        }
        JsonObject r = reply(true, "Trip list");
        r.add("trip_list", list);
        return r;
    }

    private JsonObject inventory(JsonObject p) {
        JsonObject m = findMachine(s(p, "machine_id"));
        JsonObject t = m == null ? null : findTrip(s(m, "latest_trip"));
        JsonObject r = reply(true, t == null ? "No inventory record found" : "Inventory");
        if (t == null) {
            r.add("inventory", JsonNull.INSTANCE);
        } else {
            JsonObject inv = new JsonObject();
            inv.addProperty("opening_stock", s(t, "opening_stock"));
            inv.addProperty("product_fill", s(t, "product_fill"));
            inv.addProperty("out_qty", s(t, "sold_quantity"));
            r.add("inventory", inv);
        }
        return r;
    }

    private JsonObject upcoming() {
        List<Object[]> visits = new ArrayList<>();
        for (JsonObject m : machines) {
            JsonObject c = findClient(s(m, "client_id"));
            if (c == null) {
                continue;
            }
            JsonObject t = findTrip(s(m, "latest_trip"));
            Date last = parse(t != null ? s(t, "date") : s(m, "assigned"));
            if (last == null) {
                continue;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(last);
            cal.add(Calendar.DAY_OF_MONTH, visitDays);
            JsonObject item = new JsonObject();
            item.addProperty("shopp_name", s(c, "shopp_name"));
            item.addProperty("machine_id", s(m, "machine_id"));
            item.addProperty("date", format(cal.getTime()));
            visits.add(new Object[]{cal.getTime(), item});
        }
        Collections.sort(visits, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return ((Date) a[0]).compareTo((Date) b[0]);
            }
        });
        JsonArray list = new JsonArray();
        for (Object[] v : visits) {
            list.add((JsonObject) v[1]);
        }
        JsonObject r = reply(true, "Upcoming visits");
        r.add("upcoming_list", list);
        return r;
    }

    /** Vouchers or invoices made from the trips, newest first, optionally by text or date range. */
    private JsonObject documents(String key, String match, Date from, Date to) {
        JsonArray list = new JsonArray();
        String text = match == null ? "" : match.trim().toLowerCase(Locale.ROOT);
        for (int i = trips.size() - 1; i >= 0; i--) {
            JsonObject t = trips.get(i);
            JsonObject c = findClient(s(t, "shop_id"));
            String address = c == null ? "" : s(c, "shop_address");
            Date date = parse(s(t, "date"));
            if (!text.isEmpty() && !s(t, "shopp_name").toLowerCase(Locale.ROOT).contains(text)
                    && !address.toLowerCase(Locale.ROOT).contains(text) && !s(t, "id").toLowerCase(Locale.ROOT).contains(text)) {
                continue;
            }
            if ((from != null && date.before(from)) || (to != null && date.after(to))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("trip_id", s(t, "id"));
            item.addProperty("name", s(t, "shopp_name"));
            item.addProperty("date", s(t, "date"));
            item.addProperty("shop_address", address);
            list.add(item);
        }
        JsonObject r = reply(true, list.size() + " found");
        r.add(key, list);
        return r;
    }

    private byte[] pdf(JsonObject t, boolean invoice, boolean thermal) throws IOException {
        JsonObject c = findClient(s(t, "shop_id"));
        JsonObject m = findMachine(s(t, "machine_id"));
        JsonObject product = find(products, "id", s(t, "product_id"));
        List<String> lines = new ArrayList<>();
        lines.add("Trip ID: " + s(t, "id"));
        lines.add("Date: " + s(t, "date"));
        lines.add("Shop: " + s(t, "shopp_name"));
        lines.add("Address: " + (c == null ? "" : s(c, "shop_address")));
        lines.add("Product: " + s(t, "product_name"));
        lines.add("Machine: " + (m == null ? s(t, "machine_id") : s(m, "machine_id")));
        if (invoice) {
            lines.add("Opening stock: " + s(t, "opening_stock"));
            lines.add("Filled quantity: " + s(t, "product_fill"));
            lines.add("Sold quantity: " + s(t, "sold_quantity"));
            lines.add("Closing stock: " + s(t, "closing_stock"));
            lines.add("Rate: " + (product == null ? "" : s(product, "rate")));
        }
        lines.add("Collected amount: " + s(t, "collected_amt"));
        lines.add("Deduct: " + s(t, "deduct"));
        lines.add("Subtotal: " + s(t, "subtotal"));
        lines.add("Profit share (" + s(t, "profit_share") + "%): " + s(t, "profit_share_amt"));
        lines.add("Deposit: " + s(t, "deposit_amt"));
        return Pdfs.render(invoice ? "Tax Invoice" : "Cash Payment Voucher", lines, thermal);
    }

    private JsonObject addClient(Multipart form) throws IOException {
        JsonObject c = new JsonObject();
        int id = 0;
        for (JsonObject other : clients) {
            id = Math.max(id, Integer.parseInt(s(other, "id")));
        }
        c.addProperty("id", String.valueOf(id + 1));
        for (String key : CLIENT_FIELDS) {
            c.addProperty(key, s(form.fields, key));
        }
        if (s(c, "client_type").isEmpty()) {
            c.addProperty("client_type", "1");
        }
        c.addProperty("reg_date", today());
        c.add("id_proof", strings(saveFiles(form, new String[]{"", "", ""})));
        clients.add(c);

        boolean client = s(c, "client_type").equals("1");
        JsonObject n = new JsonObject();
        n.addProperty("id", String.valueOf(notifications.size() + 1));
        n.addProperty("title", client ? "New Client Added" : "New Enquiry Added");
        n.addProperty("message", s(c, "name") + " (" + s(c, "shopp_name") + ") was added as " + (client ? "a client" : "an enquiry"));
        n.addProperty("date", today());
        n.addProperty("from_id", s(c, "id"));
        notifications.add(n);
        return reply(true, client ? "Client added" : "Enquiry added");
    }

    private JsonObject editClient(Multipart form) throws IOException {
        String id = s(form.fields, "clienttid");
        JsonObject c = findClient(id);
        if (c == null) {
            return reply(false, "Client not found");
        }
        for (String key : CLIENT_FIELDS) {
            if (form.fields.has(key)) {
                c.addProperty(key, s(form.fields, key));
            }
        }
        JsonArray old = c.getAsJsonArray("id_proof");
        String[] proof = new String[3];
        for (int i = 0; i < 3; i++) {
            proof[i] = old != null && old.size() > i ? old.get(i).getAsString() : "";
        }
        c.add("id_proof", strings(saveFiles(form, proof)));
        return reply(true, "Client updated");
    }

    /**
     * Saves the file parts and puts their paths in the slots front, back, profile: "picture" and
     * names with "prfile" go to the profile, "front" and "back" to theirs, others in order sent.
     */
    private String[] saveFiles(Multipart form, String[] proof) throws IOException {
        int next = 0;
        for (Multipart.Part f : form.files) {
            String lower = f.filename.toLowerCase(Locale.ROOT);
            int slot;
            if (f.name.equals("picture") || lower.contains("prfile")) {
                slot = 2;
            } else if (lower.contains("front")) {
                slot = 0;
            } else if (lower.contains("back")) {
                slot = 1;
            } else {
                slot = Math.min(next, 2);
            }
            next = slot + 1;
            String name = "u" + (++lastUpload) + "_" + f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(new File(uploads, name).toPath(), f.data);
            proof[slot] = "uploads/" + name;
        }
        return proof;
    }

    private JsonObject clientDetails(JsonObject p) {
        JsonObject c = findClient(s(p, "client_id"));
        JsonObject r = reply(c != null, c != null ? "Client details" : "Client not found");
        JsonArray list = new JsonArray();
        boolean hasMachine = false;
        if (c != null) {
            list.add(clientJson(c));
            hasMachine = find(machines, "client_id", s(c, "id")) != null;
        }
        r.addProperty("machine", hasMachine);
        r.add("client_details", list);
        return r;
    }

    private JsonObject clientJson(JsonObject c) {
        JsonObject item = new JsonObject();
        item.addProperty("id", s(c, "id"));
        for (String key : CLIENT_FIELDS) {
            item.addProperty(key, s(c, key));
        }
        item.addProperty("machine_id", machineCodes(c));
        item.addProperty("reg_date", s(c, "reg_date"));
        item.add("id_proof", c.get("id_proof").deepCopy());
        return item;
    }

    /** The codes of the machines assigned to the client, else the machine id its form gave. */
    private String machineCodes(JsonObject c) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject m : machines) {
            if (s(m, "client_id").equals(s(c, "id"))) {
                sb.append(sb.length() == 0 ? "" : ", ").append(s(m, "machine_id"));
            }
        }
        return sb.length() == 0 ? s(c, "machine_id") : sb.toString();
    }

    /** A stock entry: the machine is the one sent, else the shop's machine for the product. */
    private JsonObject addStock(JsonObject p) {
        JsonObject m = findMachine(s(p, "machine_id"));
        if (m == null) {
            for (JsonObject candidate : machines) {
                if (s(candidate, "client_id").equals(s(p, "shop_id")) && s(candidate, "product_id").equals(s(p, "product_id"))) {
                    m = candidate;
                    break;
                }
            }
        }
        JsonObject product = find(products, "id", s(p, "product_id"));
        JsonObject e = new JsonObject();
        e.addProperty("date", today());
        e.addProperty("machinename", m == null ? "" : s(m, "machine_id"));
        e.addProperty("op_stock", s(p, "op_stock"));
        e.addProperty("ot_quantity", s(p, "ot_quantity"));
        e.addProperty("cl_stock", s(p, "cl_stock"));
        e.addProperty("count_by", s(p, "count_by"));
        // the fill is a piece count in both modes; by weight its grams follow from the product's grams per piece
        String fill = s(p, "fill_quantity");
        e.addProperty("fill_quantity", fill);
        String grams = "0";
        if (s(p, "count_by").equals("1")) {
            try {
                grams = String.valueOf(Math.round(Double.parseDouble(fill) * Double.parseDouble(s(product, "weight"))));
            } catch (RuntimeException ignored) {
            }
        }
        e.addProperty("fill_weight", grams);
        stock.add(e);
        return reply(true, "Stock added");
    }

    private JsonObject stockList(JsonObject p) {
        Date from = parse(s(p, "strt_date"));
        Date to = parse(s(p, "en_date"));
        JsonArray list = new JsonArray();
        for (JsonObject e : stock) {
            Date date = parse(s(e, "date"));
            if ((from != null && date.before(from)) || (to != null && date.after(to))) {
                continue;
            }
            JsonObject item = e.deepCopy();
            item.remove("date");
            list.add(item);
        }
        JsonObject r = reply(true, list.size() + " entries");
        r.add("stock_list", list);
        return r;
    }

    // ---- helpers ----

    private JsonObject findClient(String id) {
        return find(clients, "id", id);
    }

    private JsonObject findTrip(String id) {
        return find(trips, "id", id);
    }

    /** By the internal id the app sends, or by the machine's code. */
    private JsonObject findMachine(String id) {
        JsonObject m = find(machines, "id", id);
        return m != null ? m : find(machines, "machine_id", id);
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        for (JsonObject o : list) {
            if (s(o, key).equals(value.trim())) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject reply(boolean status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject withList(JsonObject r, String key, List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject o : items) {
            list.add(o);
        }
        r.add(key, list);
        return r;
    }

    private static JsonArray strings(String[] values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    private static String s(JsonObject o, String key) {
        return o == null ? "" : str(o.get(key));
    }

    private static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String today() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("d-M-yyyy", Locale.US).format(date);
    }

    /** A d-M-yyyy date, or null when the text is not one. */
    private static Date parse(String text) {
        SimpleDateFormat f = new SimpleDateFormat("d-M-yyyy", Locale.US);
        f.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = f.parse(text.trim(), pos);
        return pos.getIndex() == text.trim().length() ? date : null;
    }
}
