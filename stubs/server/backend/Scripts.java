// Stands in for the app's backend: the data it keeps and one handler per /api/<script>.php script.
// Rows are Gson JsonObjects keyed by the JSON names the app's Models read; seed data (categories,
// names, charges, programme categories) comes from stubs/server/seed.json. Mobile money is a
// billing service that does not exist here: such payments stay "pending", so nothing they pay for
// (a published listing, a top-up, an order) takes effect. Publish flags, balances and order
// states are computed from "completed" payments; only account payments (isaccount=1) complete here.
// The lists other users see hold published listings only (a completed publishing payment).
package backend;

import backend.Backend.Req;
import backend.Backend.Upload;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

final class Scripts {

    static final Map<String, List<JsonObject>> db = new HashMap<>();
    static final Map<String, Function<Req, JsonObject>> scripts = new HashMap<>();
    static final Set<String> PUBLISH = Set.of("Busy", "Center", "TVRadio", "TV", "Radio", "NewType");
    static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    static final ZoneId ZONE = ZoneId.of("Africa/Kampala");
    static final SecureRandom RANDOM = new SecureRandom();
    static int seq;

    static {
        scripts.put("register_customer", Scripts::registerCustomer);
        scripts.put("get_businesses", Scripts::getBusinesses);
        scripts.put("get_customerbusiness", Scripts::getCustomerBusiness);
        scripts.put("register_business", Scripts::registerBusiness);
        scripts.put("get_center_businesses", r -> ok(arr(inCentre(find("businesses", r.get("center_id"))), Scripts::owns)));
        scripts.put("get_centerfloors", r -> ok(arr(sorted(where("floors", f -> eq(s(f, "business_id"), r.get("buzy_id"))),
                f -> num(s(f, "floor_no"))), f -> f)));
        scripts.put("save_centerfloor", Scripts::saveCenterFloor);
        scripts.put("get_floor_items", Scripts::getFloorItems);
        scripts.put("get_categories", r -> ok(children(r.get("categories"))));
        scripts.put("get_products", Scripts::getProducts);
        scripts.put("get_product_details", Scripts::getProductDetails);
        scripts.put("save_busyproduct", Scripts::saveProduct);
        scripts.put("get_promotions", Scripts::getPromotions);
        scripts.put("save_busypromotion", Scripts::savePromotion);
        scripts.put("get_programs", Scripts::getPrograms);
        scripts.put("save_program", Scripts::saveProgram);
        scripts.put("del_program", Scripts::deleteProgram);
        scripts.put("get_program_categories", r -> ok(arr(t("program_categories"), c -> c)));
        scripts.put("get_sections", r -> ok(arr(sorted(where("sections", x -> eq(s(x, "program_id"), r.get("program_id"))),
                x -> minutes(s(x, "from_time"))), x -> x)));
        scripts.put("register_program_section", Scripts::saveSection);
        scripts.put("get_names", r -> ok(arr(sorted(where("names", n -> r.get("startwith") != null
                && s(n, "name").toLowerCase().startsWith(r.get("startwith").toLowerCase())), n -> s(n, "name").toLowerCase()), n -> n)));
        scripts.put("get_numberin_names", Scripts::countNames);
        scripts.put("save_favour", Scripts::saveFavour);
        scripts.put("get_favoured_items_details", Scripts::favouredDetails);
        scripts.put("get_business_connections", Scripts::getConnections);
        scripts.put("make_connection", Scripts::makeConnection);
        scripts.put("get_mycustomers", Scripts::myCustomers);
        scripts.put("get_orders", Scripts::getOrders);
        scripts.put("get_order_details", Scripts::orderDetails);
        scripts.put("save_payment", Scripts::savePayment);
        scripts.put("validate_payment", Scripts::validatePayment);
        scripts.put("get_applicable_charge", Scripts::applicableCharge);
        scripts.put("get_statement", Scripts::statement);
        scripts.put("add_businessuser", Scripts::addBusinessUser);
        scripts.put("get_businessuser", r -> ok(arr(where("business_users", u -> eq(s(u, "busy_id"), r.get("busy_id"))),
                u -> obj("id", s(u, "id"), "name", s(u, "name"), "phone_no", s(u, "phone_no"), "role", s(u, "role")))));
    }

    // ---- store and seed ----

    /** Loads the seed file once: -Dbackend.seed=<path>, else stubs/server/seed.json under the working directory, else /seed.json on the class path. */
    static synchronized void load() throws IOException {
        if (!db.isEmpty()) return;
        Path file = Path.of(System.getProperty("backend.seed", "stubs/server/seed.json"));
        InputStream in = Files.exists(file) ? Files.newInputStream(file) : Scripts.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed data not found: " + file.toAbsolutePath());
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (String table : seed.keySet())
                if (seed.get(table).isJsonArray()) seed.getAsJsonArray(table).forEach(e -> t(table).add(e.getAsJsonObject()));
        }
    }

    static synchronized JsonObject run(String script, Req r) {
        Function<Req, JsonObject> f = scripts.get(script);
        return f == null ? null : f.apply(r);
    }

    static List<JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Inserts a row under a fresh id; ids are unique across tables. */
    static JsonObject add(String table, JsonObject row) {
        row.addProperty("id", String.valueOf(++seq));
        t(table).add(row);
        return row;
    }

    static JsonObject find(String table, String id) {
        return first(table, o -> eq(s(o, "id"), id));
    }

    static JsonObject first(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).findFirst().orElse(null);
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    static <K extends Comparable<K>> List<JsonObject> sorted(List<JsonObject> l, Function<JsonObject, K> key) {
        l.sort(Comparator.comparing(key).thenComparing(o -> s(o, "name") == null ? "" : s(o, "name")));
        return l;
    }

    static List<JsonObject> page(List<JsonObject> l, Req r) {
        int start = Math.min(l.size(), Math.max(0, (int) num(r.get("start"))));
        int end = r.get("end") == null ? l.size() : (int) num(r.get("end"));
        return l.subList(start, Math.min(l.size(), start + Math.max(0, end)));
    }

    // ---- JSON helpers ----

    /** The first of the keys holding a value, as text. */
    static String s(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o == null ? null : o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Number n) return new JsonPrimitive(n);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(List<JsonObject> rows, Function<JsonObject, JsonElement> f) {
        JsonArray a = new JsonArray();
        rows.forEach(o -> a.add(f.apply(o)));
        return a;
    }

    static JsonObject json(String text) {
        return text == null ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static JsonObject ok(Object response) {
        return obj("status", true, "response", response);
    }

    static JsonObject fail(String message) {
        return obj("status", false, "response", message);
    }

    /** A failure whose response keeps the type of the success reply, for screens that map the whole reply with Gson. */
    static JsonObject fail(JsonElement emptyResponse, String message) {
        return obj("status", false, "response", emptyResponse, "message", message);
    }

    static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.replaceAll("[^0-9.\\-]", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String now() {
        return LocalDateTime.now(ZONE).withNano(0).toString().replace('T', ' ');
    }

    static String or(String v, String fallback) {
        return v == null ? fallback : v;
    }

    // ---- images ----

    static boolean isUpload(String path) {
        return path != null && path.startsWith("./uploads/");
    }

    static String save(Upload u) {
        String name = "u" + (++seq) + "_" + u.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        try {
            Files.write(Backend.uploads.resolve(name), u.data());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return "./uploads/" + name;
    }

    /** The stored file of that name; for a size variant (a name holding a stored file's name) the original. */
    static Path image(String name) throws IOException {
        Path exact = Backend.uploads.resolve(name).normalize();
        if (exact.getParent().equals(Backend.uploads) && Files.isRegularFile(exact)) return exact;
        String stem = name.replaceFirst("\\.[^.]*$", "");
        Path best = null;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Backend.uploads)) {
            for (Path f : files) {
                String s = f.getFileName().toString().replaceFirst("\\.[^.]*$", "");
                if (stem.contains(s) && (best == null || s.length() > best.getFileName().toString().length())) best = f;
            }
        }
        return best;
    }

    static String base(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    // ---- payments (the source of publish flags, balances and order states) ----

    static boolean completed(JsonObject pay) {
        return pay != null && "completed".equals(s(pay, "status"));
    }

    static boolean paidFor(String id, Set<String> types) {
        return first("payments", p -> completed(p) && eq(s(p, "business_id"), id) && types.contains(s(p, "item_type"))) != null;
    }

    /** Published: a completed payment for publishing the listing. Only published listings show in the lists other users see. */
    static boolean published(String id) {
        return paidFor(id, PUBLISH);
    }

    static double sum(String custId, Predicate<JsonObject> p, String key) {
        return where("payments", x -> completed(x) && eq(s(x, "cust_id"), custId) && p.test(x)).stream().mapToDouble(x -> num(s(x, key))).sum();
    }

    static double balance(JsonObject c) {
        String id = s(c, "id");
        return sum(id, p -> eq(s(p, "item_type"), "Load_Credit"), "amount") - sum(id, p -> true, "from_balance");
    }

    static double bonus(JsonObject c) {
        return num(s(c, "credit")) - sum(s(c, "id"), p -> true, "from_bonus");
    }

    // ---- customers ----

    static JsonObject registerCustomer(Req r) {
        String name = r.get("name"), phone = r.get("phone_no");
        if (name == null || phone == null) return obj("status", false, "exist", 0, "response", "name and phone_no are required");
        int code = 1000 + RANDOM.nextInt(9000);
        JsonObject c = first("customers", x -> eq(s(x, "phone_no"), phone));
        if (c != null) {
            c.addProperty("code", code);
            return obj("status", false, "exist", 1, "code", code, "id", s(c, "id"), "name", s(c, "name"), "phone_no", phone,
                    "credit", String.format(Locale.ROOT, "%,d", (long) bonus(c)));
        }
        c = add("customers", obj("name", name, "phone_no", phone, "country", r.get("country"), "credit", fmt(num(r.get("credit"))),
                "code", code, "created", now()));
        return obj("status", true, "code", code, "response", s(c, "id"), "credit", String.format(Locale.ROOT, "%,d", (long) bonus(c)));
    }

    // ---- businesses, centres, stations ----

    static final String[] BUSINESS_KEYS = {"name", "slogan", "tel", "mobile", "email", "website", "facebook", "twitter", "instagram",
            "whatsapp", "youtube", "userPhoneno", "type", "frequency", "smsline", "parent_id"};

    /** A business as the app's Owns model reads it, with its publish flag and category name. */
    static JsonObject owns(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("publish_flag", published(s(b, "id")) ? "1" : "0");
        o.addProperty("catName", s(first("categories", c -> eq(s(c, "id"), s(b, "biz_category"))), "name"));
        return o;
    }

    /** The category and all categories under it. */
    static Set<String> tree(String id) {
        Set<String> ids = new LinkedHashSet<>();
        if (id != null) ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : t("categories"))
                if (ids.contains(s(c, "parent_id")) && ids.add(s(c, "id"))) grew = true;
        }
        return ids;
    }

    static JsonArray children(String parent) {
        return arr(where("categories", c -> eq(s(c, "parent_id"), parent)),
                c -> obj("id", s(c, "id"), "name", s(c, "name"), "field1", s(c, "field1"), "child", children(s(c, "id"))));
    }

    static JsonObject getBusinesses(Req r) {
        if (r.get("bus_id") != null) {
            JsonObject b = find("businesses", r.get("bus_id"));
            return b == null ? fail(new JsonObject(), "Business not found") : ok(owns(b));
        }
        Set<String> cats = tree(r.get("cat_id"));
        String country = r.get("country"), type = r.get("type");
        List<JsonObject> all = where("businesses", b -> published(s(b, "id")) && cats.contains(s(b, "biz_category"))
                && (country == null || s(b.getAsJsonObject("address"), "country") == null || country.equalsIgnoreCase(s(b.getAsJsonObject("address"), "country")))
                && (type == null || type.equalsIgnoreCase(s(b, "type"))));
        Set<String> ids = all.stream().map(b -> s(b, "id")).collect(Collectors.toSet());
        JsonObject out = ok(arr(page(all, r), Scripts::owns));
        out.add("promotions", arr(where("promotions", p -> ids.contains(s(p, "business_id")) && current(p)), p -> p));
        return out;
    }

    static JsonObject getCustomerBusiness(Req r) {
        if ("all".equals(r.get("busy"))) {
            JsonObject c = find("customers", r.get("cust"));
            JsonArray others = new JsonArray();
            for (JsonObject u : where("business_users", u -> c != null && eq(s(u, "phone_no"), s(c, "phone_no")))) {
                JsonObject b = find("businesses", s(u, "busy_id"));
                if (b != null) others.add(obj("busy", owns(b), "role", s(u, "role")));
            }
            return ok(obj("owns", arr(where("businesses", b -> c != null && eq(s(b, "owner_id"), s(c, "id"))), Scripts::owns), "others", others));
        }
        JsonObject b = find("businesses", r.get("busy"));
        if (b == null) b = find("businesses", r.get("bus_id"));
        return b == null ? fail(new JsonObject(), "Business not found") : ok(owns(b));
    }

    static JsonObject registerBusiness(Req r) {
        if (r.get("gson") == null) return changeImage(r);
        JsonObject g = json(r.get("gson"));
        boolean edit = "edit".equals(r.get("action"));
        String remote = s(g, "remoteId", "remote_id");
        // On add the ids in gson are the device's own (a local row id or a placeholder), never a business here.
        JsonObject b = edit ? find("businesses", or(remote, s(g, "id"))) : null;
        if (b == null && edit) return fail("Business not found");
        if (b == null) {
            JsonObject owner = first("customers", c -> eq(s(c, "phone_no"), s(g, "userPhoneno")));
            b = add("businesses", obj("owner_id", s(owner, "id"), "creation_date", now(), "profile_image", null, "logo", null, "wallpaper", null));
        }
        for (String k : BUSINESS_KEYS) b.add(k, el(s(g, k)));
        b.add("brief_info", el(s(g, "breifInfo", "brief_info")));
        b.addProperty("biz_category", or(s(g, "categoryId", "category_id", "biz_category"), "41"));
        b.add("business_center_type", el(s(g, "businessCenterType")));
        b.add("address", obj("room", s(g, "room"), "building", s(g, "busyCenter", "building"), "plot_no", s(g, "plotno", "plot_no"),
                "street", s(g, "street"), "district", s(g, "district"), "city", s(g, "city"), "country", s(g, "country")));
        b.addProperty("location", java.util.stream.Stream.of(s(g, "street"), s(g, "city")).filter(x -> x != null && !x.isBlank())
                .collect(Collectors.joining(", ")));
        String logo = s(g, "logoPath", "logo_path"), wall = s(g, "wallPath", "wall_path");
        if (isUpload(logo)) setLogo(b, logo);
        if (isUpload(wall)) b.addProperty("wallpaper", wall);
        boolean logoSet = false;
        for (Upload u : r.files) {
            boolean isWall = logoSet || (u.filename().equals(base(wall)) && !u.filename().equals(base(logo)));
            if (isWall) b.addProperty("wallpaper", save(u));
            else setLogo(b, save(u));
            logoSet |= !isWall;
        }
        return ok(s(b, "id"));
    }

    static void setLogo(JsonObject b, String path) {
        b.addProperty("profile_image", path);
        b.addProperty("logo", path);
    }

    /** HandleUpdateImage: replaces the logo (wall=logo) or the wallpaper of a business, or a programme's wallpaper. */
    static JsonObject changeImage(Req r) {
        JsonObject b = find("businesses", r.get("id"));
        JsonObject target = b != null ? b : find("programs", r.get("id"));
        if (target == null || r.files.isEmpty()) return fail("Nothing to update");
        String path = save(r.files.get(0));
        if (b != null && "logo".equalsIgnoreCase(r.get("wall"))) setLogo(b, path);
        else target.addProperty("wallpaper", path);
        return ok(path);
    }

    /** Published businesses whose building names the centre (by name or id). */
    static List<JsonObject> inCentre(JsonObject centre) {
        return where("businesses", b -> centre != null && b != centre && published(s(b, "id")) && !"43".equals(s(b, "biz_category"))
                && (s(centre, "id").equals(s(b.getAsJsonObject("address"), "building"))
                || s(centre, "name") != null && s(centre, "name").equalsIgnoreCase(s(b.getAsJsonObject("address"), "building"))));
    }

    /** Businesses of the centre on the floor: a room starting with G is on the ground (floor_no < 1), else its first digit is the floor; a room with neither shows on every floor. */
    static JsonObject getFloorItems(Req r) {
        JsonObject floor = find("floors", r.get("floor_id"));
        int no = (int) num(s(floor, "floor_no"));
        return ok(arr(inCentre(find("businesses", r.get("buzy_id"))).stream().filter(b -> {
            String room = or(s(b.getAsJsonObject("address"), "room"), "").trim().toUpperCase();
            if (room.startsWith("G")) return no < 1;
            String digit = room.replaceAll("^\\D*(\\d).*$", "$1");
            return floor == null || digit.length() != 1 || Integer.parseInt(digit) == no;
        }).collect(Collectors.toList()), Scripts::owns));
    }

    static JsonObject saveCenterFloor(Req r) {
        if ("remove".equals(r.get("action"))) {
            JsonObject f = find("floors", r.get("buzy_id"));
            t("floors").remove(f);
            return f == null ? fail("Floor not found") : ok("Floor removed");
        }
        JsonObject g = json(r.get("gson"));
        JsonObject f = "edit".equals(r.get("action")) ? find("floors", s(g, "id")) : null;
        if (f == null) f = add("floors", obj("creation_date", now()));
        for (String k : new String[]{"floor_no", "space_available", "rooms", "field1", "floor_items", "business_id", "creation_user"})
            if (g.has(k)) f.add(k, el(s(g, k)));
        return ok(s(f, "id"));
    }

    // ---- products ----

    static JsonObject getProducts(Req r) {
        List<JsonObject> l = "recent".equals(r.get("by"))
                ? page(sorted(where("products", p -> published(s(p, "busy_id"))), p -> -num(s(p, "id"))), r)
                : sorted(where("products", p -> eq(s(p, "busy_id"), r.get("busy_id"))), p -> -num(s(p, "id")));
        return ok(arr(l, p -> p));
    }

    static JsonObject getProductDetails(Req r) {
        JsonObject p = find("products", r.get("id"));
        if (p == null) return fail("Product not found");
        return ok(r.get("main_image") != null ? el(s(p, "main_image")) : p);
    }

    static JsonObject saveProduct(Req r) {
        JsonObject g = json(r.get("gson"));
        JsonObject p = "edit".equals(r.get("action")) ? find("products", s(g, "id")) : null;
        if (p == null) p = add("products", obj("main_image", null, "images", new JsonArray(), "rating", "0", "reg_date", now(),
                "specification", s(g, "specification")));
        p.add("name", el(s(g, "name")));
        p.add("description", el(s(g, "description")));
        p.addProperty("price", fmt(num(s(g, "price"))));
        p.add("busy_id", el(or(s(g, "busyRemoteId", "busy_remote_id"), s(g, "busyId", "busy_id"))));
        p.add("cat_id", el(s(g, "categoryId", "cat_id")));
        p.add("owner_id", el(s(g, "userId", "owner_id")));
        Set<String> listed = new LinkedHashSet<>();
        if (g.get("otherImages") instanceof JsonArray a) a.forEach(e -> listed.add(e.isJsonNull() ? null : e.getAsString()));
        JsonArray images = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("images"))
            if (listed.contains(s(e.getAsJsonObject(), "image_path"))) images.add(e);
        boolean main = or(s(g, "dataOrder"), "").contains("main");
        for (Upload u : r.files) {
            if (main) p.addProperty("main_image", save(u));
            else images.add(obj("image_path", save(u)));
            main = false;
        }
        p.add("images", images);
        return ok(s(p, "id"));
    }

    // ---- promotions ----

    static boolean current(JsonObject p) {
        String today = LocalDate.now(ZONE).toString();
        return or(s(p, "start_date"), "").compareTo(today) <= 0 && or(s(p, "expiry_date"), "9999").compareTo(today) >= 0;
    }

    static JsonObject getPromotions(Req r) {
        if (r.get("busy_id") != null) return ok(arr(where("promotions", p -> eq(s(p, "business_id"), r.get("busy_id"))), p -> p));
        String type = or(r.get("type"), "");
        Set<String> cats = type.equals("Businesses") ? tree("41") : type.equals("BusinessCenter") ? Set.of("43")
                : type.equals("TVRadio") ? Set.of("40") : type.isEmpty() ? null : Set.of();
        return ok(arr(where("promotions", p -> current(p) && "1".equals(s(p, "home_request"))
                && (cats == null || cats.contains(s(find("businesses", s(p, "business_id")), "biz_category")))), p -> p));
    }

    static JsonObject savePromotion(Req r) {
        if ("addimages".equals(r.get("action"))) {
            JsonObject p = find("promotions", r.get("product_id"));
            if (p == null) return fail("Promotion not found");
            r.files.forEach(u -> p.getAsJsonArray("other_images").add(save(u)));
            return ok(s(p, "id"));
        }
        JsonObject g = json(r.get("gson"));
        if (!or(s(g, "start_date"), "").matches("\\d{4}-\\d{2}-\\d{2}") || !or(s(g, "expiry_date"), "").matches("\\d{4}-\\d{2}-\\d{2}"))
            return fail("Dates must be yyyy-MM-dd");
        JsonObject p = find("promotions", s(g, "id"));
        if (p == null) p = add("promotions", obj("image_path", null, "other_images", new JsonArray()));
        for (String k : new String[]{"title", "description", "start_date", "expiry_date", "section", "business_cat", "business_id", "creation_user"})
            p.add(k, el(s(g, k)));
        p.addProperty("home_request", or(s(g, "home_request"), "0"));
        if (isUpload(s(g, "image_path"))) p.addProperty("image_path", s(g, "image_path"));
        JsonArray others = new JsonArray();
        if (g.get("other_images") instanceof JsonArray a) a.forEach(e -> { if (!e.isJsonNull() && isUpload(e.getAsString())) others.add(e); });
        for (int i = 0; i < r.files.size(); i++) {
            if (i == 0) p.addProperty("image_path", save(r.files.get(i)));
            else others.add(save(r.files.get(i)));
        }
        p.add("other_images", others);
        return ok(s(p, "id"));
    }

    // ---- radio/TV programmes ----

    /** Minutes since midnight of "HH:mm" (0 when unreadable). */
    static int minutes(String hhmm) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(or(hhmm, ""));
        return m.find() ? Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)) : 0;
    }

    static String today() {
        return DAYS[LocalDate.now(ZONE).getDayOfWeek().getValue() - 1];
    }

    /** On air now: today's day flag is "1" and the time lies between from and to (wrapping past midnight). */
    static boolean running(JsonObject p) {
        if (!"1".equals(s(p.getAsJsonObject("program_days"), today()))) return false;
        int now = LocalTime.now(ZONE).getHour() * 60 + LocalTime.now(ZONE).getMinute();
        int from = minutes(s(p, "from_time")), to = minutes(s(p, "to_time"));
        return from <= to ? now >= from && now < to : now >= from || now < to;
    }

    static JsonObject program(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("publish_flag", paidFor(s(p, "id"), Set.of("TVRadioProgram")) ? "1" : "0");
        o.addProperty("running", running(p));
        return o;
    }

    static JsonObject getPrograms(Req r) {
        String day = r.get("day");
        return ok(arr(sorted(where("programs", p -> eq(s(p, "business_id"), r.get("busy_id"))
                && (day == null || "1".equals(s(p.getAsJsonObject("program_days"), day)))), p -> minutes(s(p, "from_time"))), Scripts::program));
    }

    static JsonObject saveProgram(Req r) {
        JsonObject g = json(r.get("gson"));
        JsonObject p = "edit".equals(r.get("action")) ? find("programs", s(g, "id")) : null;
        if (p == null) p = add("programs", obj("wallpaper", null));
        for (String k : new String[]{"name", "brief_info", "from_time", "to_time", "business_id", "category_id", "facebook", "twitter",
                "instagram", "youtube", "whatsapp", "creation_user"})
            p.add(k, el(s(g, k)));
        JsonArray presenters = new JsonArray();
        if (g.get("presenters") instanceof JsonArray a)
            a.forEach(e -> presenters.add(obj("name", s(e.getAsJsonObject(), "name"), "nickname", s(e.getAsJsonObject(), "nickname"))));
        p.add("presenters", presenters);
        JsonObject days = new JsonObject();
        for (String d : DAYS) days.addProperty(d, "1".equals(s(g.getAsJsonObject("program_days"), d)) ? "1" : "0");
        p.add("program_days", days);
        if (isUpload(s(g, "wallpaper"))) p.addProperty("wallpaper", s(g, "wallpaper"));
        if (!r.files.isEmpty()) p.addProperty("wallpaper", save(r.files.get(0)));
        return ok(s(p, "id"));
    }

    static JsonObject deleteProgram(Req r) {
        JsonObject p = find("programs", r.get("id"));
        if (p == null) return fail("Program not found");
        t("programs").remove(p);
        t("sections").removeIf(x -> eq(s(x, "program_id"), s(p, "id")));
        return ok("Program deleted");
    }

    static JsonObject saveSection(Req r) {
        JsonObject g = json(r.get("gson"));
        if (find("programs", s(g, "program_id")) == null) return fail("Program not found");
        JsonObject x = add("sections", new JsonObject());
        for (String k : new String[]{"name", "from_time", "to_time", "breif_info", "sponsor", "program_id", "creation_user"})
            x.add(k, el(s(g, k)));
        return ok(s(x, "id"));
    }

    // ---- names ----

    static JsonObject countNames(Req r) {
        Map<String, Integer> count = new java.util.TreeMap<>();
        t("names").forEach(n -> count.merge(s(n, "name").substring(0, 1).toUpperCase(), 1, Integer::sum));
        JsonArray a = new JsonArray();
        count.forEach((letter, no) -> a.add(obj("letter", letter, "no", String.valueOf(no))));
        return ok(a);
    }

    // ---- favourites ----

    static JsonObject saveFavour(Req r) {
        String cust = r.get("cust_id"), item = r.get("item_id"), type = r.get("item_type");
        if (cust == null || item == null || type == null) return obj("status", false, "response", "cust_id, item_id and item_type are required", "removed", false);
        JsonObject f = first("favours", x -> eq(s(x, "cust_id"), cust) && eq(s(x, "item_id"), item) && eq(s(x, "item_type"), type));
        if (f == null) f = add("favours", obj("cust_id", cust, "item_id", item, "item_type", type));
        boolean removed = "remove".equals(r.get("action"));
        f.addProperty("status", removed ? 0 : 1);
        return obj("status", true, "response", s(f, "id"), "removed", removed);
    }

    /** Resolves "favId_itemId_type:..." tokens to the records they name, in order. */
    static JsonArray favoured(String tokens) {
        JsonArray a = new JsonArray();
        for (String token : or(tokens, "").split(":")) {
            String[] part = token.split("_", 3);
            if (part.length < 3) continue;
            JsonObject o = part[2].equals("Names") ? first("names", n -> eq(s(n, "id"), part[1])) : find("businesses", part[1]);
            if (o != null) a.add(part[2].equals("Names") ? o : owns(o));
        }
        return a;
    }

    static JsonObject favouredDetails(Req r) {
        return ok(obj("favoured", favoured(r.get("favoured")), "other", favoured(r.get("others"))));
    }

    // ---- connections ----

    static String link(String from, String to) {
        return or(s(first("connections", c -> eq(s(c, "owner"), from) && eq(s(c, "other"), to)), "status"), "");
    }

    static JsonObject getConnections(Req r) {
        String me = r.get("busy_id");
        return ok(arr(page(where("businesses", b -> !eq(s(b, "id"), me) && published(s(b, "id"))), r), b -> obj("id", s(b, "id"), "name", s(b, "name"),
                "biz_category", s(b, "biz_category"), "profile_image", s(b, "profile_image"), "status", link(me, s(b, "id")),
                "statusFromOthers", link(s(b, "id"), me))));
    }

    /** add/reconnect: own link requested (0); remove: own link (else the other's) removed (3); connnect/deny/remove_other: the other's link 1/2/3. */
    static JsonObject makeConnection(Req r) {
        String owner = r.get("owner"), other = r.get("new_busy"), action = or(r.get("action"), "");
        if (find("businesses", owner) == null || find("businesses", other) == null) return fail("Business not found");
        boolean own = action.equals("add") || action.equals("reconnect") || action.equals("remove") && !link(owner, other).isEmpty();
        String from = own ? owner : other, to = own ? other : owner;
        String status = switch (action) {
            case "add", "reconnect" -> "0";
            case "connnect" -> "1";
            case "deny" -> "2";
            case "remove", "remove_other" -> "3";
            default -> null;
        };
        if (status == null) return fail("Unknown action " + action);
        JsonObject c = first("connections", x -> eq(s(x, "owner"), from) && eq(s(x, "other"), to));
        if (c == null) c = add("connections", obj("owner", from, "other", to, "owner_type", r.get("owner_busy_type"),
                "connect_type", r.get("connect_busy_type"), "request_user", r.get("request_user")));
        c.addProperty("status", status);
        return ok(s(c, "id"));
    }

    // ---- orders and customers ----

    static String orderStatus(JsonObject o) {
        return completed(find("payments", s(o, "payment_id"))) ? "Paid" : "Pending";
    }

    static List<JsonObject> items(JsonObject order, String busyId) {
        List<JsonObject> l = new ArrayList<>();
        order.getAsJsonArray("items").forEach(e -> { if (busyId == null || eq(s(e.getAsJsonObject(), "busy_id"), busyId)) l.add(e.getAsJsonObject()); });
        return l;
    }

    static double total(List<JsonObject> items) {
        return items.stream().mapToDouble(i -> num(s(i, "px")) * num(s(i, "quantity"))).sum();
    }

    static JsonObject myCustomers(Req r) {
        String busy = r.get("busy_id");
        Set<String> ids = new LinkedHashSet<>();
        where("orders", o -> !items(o, busy).isEmpty()).forEach(o -> ids.add(s(o, "cust_id")));
        where("favours", f -> eq(s(f, "item_id"), busy) && "1".equals(s(f, "status"))).forEach(f -> ids.add(s(f, "cust_id")));
        JsonArray a = new JsonArray();
        ids.stream().map(id -> find("customers", id)).filter(c -> c != null)
                .forEach(c -> a.add(obj("id", s(c, "id"), "name", s(c, "name"), "phone_no", s(c, "phone_no"))));
        return ok(a);
    }

    static JsonObject getOrders(Req r) {
        String busy = r.get("busy_id"), cust = r.get("cust_id");
        List<JsonObject> l = sorted(where("orders", o -> busy != null ? !items(o, busy).isEmpty() : eq(s(o, "cust_id"), cust)), o -> -num(s(o, "id")));
        JsonObject out = ok(arr(l, o -> obj("id", s(o, "id"), "key_", s(o, "order_date"), "value", fmt(total(items(o, busy))),
                "order_status", orderStatus(o))));
        out.add("businesses", arr(where("businesses", b -> busy == null && eq(s(b, "owner_id"), cust)), b -> obj("id", s(b, "id"), "name", s(b, "name"))));
        return out;
    }

    static JsonObject orderDetails(Req r) {
        JsonObject o = find("orders", r.get("order_id"));
        if (o == null) return fail("Order not found");
        JsonObject buyer = find("customers", s(o, "cust_id"));
        JsonObject viewer = find("customers", r.get("cust_id"));
        boolean owns = items(o, null).stream().map(i -> find("businesses", s(i, "busy_id"))).anyMatch(b -> b != null && viewer != null
                && (eq(s(b, "owner_id"), s(viewer, "id")) || first("business_users", u -> eq(s(u, "busy_id"), s(b, "id")) && eq(s(u, "phone_no"), s(viewer, "phone_no"))) != null));
        JsonArray products = arr(items(o, null), i -> {
            JsonObject p = find("products", s(i, "product_id"));
            return obj("product_id", (int) num(s(i, "product_id")), "product_name", or(s(p, "name"), s(i, "name")), "main_image", s(p, "main_image"),
                    "description", or(s(p, "description"), s(i, "description")), "px", s(i, "px"), "delivery_status", s(i, "delivery_status"),
                    "quantity", (int) num(s(i, "quantity")));
        });
        return ok(obj("order", obj("id", s(o, "id"), "order_date", s(o, "order_date"), "order_status", orderStatus(o),
                "payment_mtd", s(o, "payment_mtd"), "total", total(items(o, null))), "products", products, "owns", owns,
                "customer", obj("name", s(buyer, "name"), "phone_no", s(buyer, "phone_no"))));
    }

    // ---- payments ----

    static final String[] METHODS = {"Account", "Mobile Money", "Cash on Delivery"};

    static JsonObject savePayment(Req r) {
        JsonObject c = find("customers", r.get("cust_id"));
        if (c == null) return fail("Unknown customer");
        String type = or(r.get("item_type"), "");
        boolean account = "1".equals(r.get("isaccount"));
        int mtd = (int) num(or(r.get("payment_mtd"), account ? "0" : "1"));
        double amount = num(r.get("amount"));
        JsonArray items = new JsonArray();
        if (type.equals("order_payment")) {
            for (JsonElement e : JsonParser.parseString(or(r.get("products"), "[]")).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject(), p = find("products", s(item, "id"));
                items.add(obj("product_id", s(item, "id"), "busy_id", s(p, "busy_id"), "name", s(item, "name"), "description", s(item, "description"),
                        "quantity", String.valueOf((int) Math.max(1, num(s(item, "count")))), "px", fmt(p != null ? num(s(p, "price")) : num(s(item, "price"))),
                        "delivery_status", "Pending"));
            }
            if (items.isEmpty()) return fail("No products in the order");
            List<JsonObject> l = new ArrayList<>();
            items.forEach(e -> l.add(e.getAsJsonObject()));
            amount = total(l);
        }
        if (amount <= 0) return fail("Invalid amount");
        if (account && !type.equals("order_payment")) return fail("Only orders can be paid from the account");
        JsonObject pay = obj("cust_id", s(c, "id"), "business_id", r.get("business_id"), "item_type", type, "amount", fmt(amount),
                "narration", r.get("narration"), "method", account ? METHODS[0] : METHODS[Math.min(2, Math.max(1, mtd))],
                "number", r.get("number"), "status", "pending", "date", now());
        if (account) {
            double bonus = bonus(c), balance = balance(c);
            if (bonus + balance < amount) return fail("Insufficient funds: balance " + fmt(balance) + ", bonus " + fmt(bonus));
            double fromBonus = Math.min(bonus, amount);
            pay.addProperty("from_bonus", fmt(fromBonus));
            pay.addProperty("from_balance", fmt(amount - fromBonus));
            pay.addProperty("status", "completed");
        }
        add("payments", pay);
        if (type.equals("order_payment"))
            add("orders", obj("cust_id", s(c, "id"), "payment_id", s(pay, "id"), "order_date", now(), "payment_mtd", s(pay, "method"), "items", items));
        JsonObject out = ok(s(pay, "id"));
        if (account) out.add("data", obj("balance", fmt(balance(c)), "bonus", fmt(bonus(c)), "trans_id", s(pay, "id")));
        return out;
    }

    static JsonObject validatePayment(Req r) {
        JsonObject p = find("payments", r.get("pay_id"));
        if (p == null) return obj("status", false, "response", "Payment not found", "payment_status", "unknown");
        return obj("status", completed(p), "response", completed(p) ? "Payment completed" : "Payment not yet approved", "payment_status", s(p, "status"));
    }

    static JsonObject applicableCharge(Req r) {
        String sub = r.get("subcategory_one");
        List<JsonObject> l = where("charges", c -> eq(s(c, "category"), r.get("category")) && eq(s(c, "charge_type"), r.get("charge_type"))
                && (s(c, "subcategory_one") == null || eq(s(c, "subcategory_one"), sub)));
        l.sort(Comparator.comparing(c -> s(c, "subcategory_one") == null));
        return ok(arr(l, c -> c));
    }

    /** A customer's completed top-ups (+) and payments from the account (-), or a business's sales in paid orders (+) and paid fees (-); newest first. */
    static JsonObject statement(Req r) {
        JsonArray rows = new JsonArray();
        JsonObject b = find("businesses", r.get("busy_id"));
        if (b != null) {
            double balance = 0;
            for (JsonObject o : where("orders", o -> "Paid".equals(orderStatus(o)))) {
                double v = total(items(o, s(b, "id")));
                if (v > 0) rows.add(row(v, "Sale, order #" + s(o, "id"), s(o, "order_date")));
                balance += v;
            }
            for (JsonObject p : where("payments", p -> completed(p) && eq(s(p, "business_id"), s(b, "id")))) {
                rows.add(row(-num(s(p, "amount")), s(p, "narration"), s(p, "date")));
                balance -= num(s(p, "amount"));
            }
            return obj("status", true, "name", s(b, "name"), "balance", fmt(balance), "bonus", "0", "statement", newestFirst(rows), "businesses", new JsonArray());
        }
        JsonObject c = find("customers", r.get("cust_id"));
        if (c == null) return obj("status", false, "response", "Account not found", "statement", new JsonArray(), "businesses", new JsonArray());
        for (JsonObject p : where("payments", p -> completed(p) && eq(s(p, "cust_id"), s(c, "id"))
                && (eq(s(p, "item_type"), "Load_Credit") || eq(s(p, "method"), METHODS[0]))))
            rows.add(row(eq(s(p, "item_type"), "Load_Credit") ? num(s(p, "amount")) : -num(s(p, "amount")), s(p, "narration"), s(p, "date")));
        return obj("status", true, "name", s(c, "name"), "balance", fmt(balance(c)), "bonus", fmt(bonus(c)), "statement", newestFirst(rows),
                "businesses", arr(where("businesses", x -> eq(s(x, "owner_id"), s(c, "id"))), x -> obj("id", s(x, "id"), "name", s(x, "name"))));
    }

    static JsonObject row(double amount, String narration, String date) {
        return obj("amount", fmt(amount), "narration", narration, "value_date", date, "ccy", "UGX");
    }

    static JsonArray newestFirst(JsonArray rows) {
        List<JsonObject> l = new ArrayList<>();
        rows.forEach(e -> l.add(e.getAsJsonObject()));
        l.sort(Comparator.comparing((JsonObject o) -> or(s(o, "value_date"), "")).reversed());
        return arr(l, o -> o);
    }

    // ---- business users ----

    static JsonObject addBusinessUser(Req r) {
        String busy = r.get("busy_id"), phone = r.get("phone");
        if (find("businesses", busy) == null || phone == null) return fail("Business and phone are required");
        JsonObject u = first("business_users", x -> eq(s(x, "busy_id"), busy) && eq(s(x, "phone_no"), phone));
        if (u == null) u = add("business_users", obj("busy_id", busy, "phone_no", phone, "creation_user", r.get("creation_user")));
        u.add("name", el(r.get("name")));
        u.add("role", el(r.get("role")));
        return ok(s(u, "id"));
    }
}
