// Stand-in for the app's backend server: the routes of api/Endpoints and of DownloadFileService.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every path at the root of http://127.0.0.1:PORT/, so that one base URL stands for both
 * the API host and the file host. The state is kept in memory, seeded from stubs/backend/seed.json
 * (relative to the working directory, which is the project directory under Maven).
 *
 * Run on its own from the project directory (any free port when none is given):
 * java -cp target/classes:GSON_JAR backend.BackendServer 8080
 *
 * Object routes answer {} or {"error": ...}, list routes a list or [{"error": ...}], always with
 * status 200, as RetrofitSettings reads them. joblist has no error check in the app, so a refused
 * job list is an empty list, which the app reports as a failure.
 */
public class BackendServer {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ATT = "job_item_attachment";

    /** A refused request; the message goes back to the app as the error text. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private interface Handler {
        Object handle(Map<String, String> q, HttpExchange exchange) throws IOException;
    }

    private final Store store;
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(Store store, int port) throws IOException {
        this.store = store;
        routes.put("GET /api/getlookups", (q, e) -> store.lookups);
        routes.put("GET /api/translationall", (q, e) -> translations());
        routes.put("GET /api/joblist", (q, e) -> jobList(q));
        routes.put("PUT /api/jobstatus", (q, e) -> jobStatus(q));
        routes.put("PUT /api/jobitemstatus", (q, e) -> jobItemStatus(q));
        routes.put("POST /api/pictureupload", this::pictureUpload);
        routes.put("GET /api/jobpictures", (q, e) -> jobPictures(q));
        routes.put("PUT /api/settruckpos", (q, e) -> truckPosition(q));
        routes.put("GET /api/pushmessages", (q, e) -> pushMessages(q));
        routes.put("GET /api/logindetails", (q, e) -> loginDetails(q));
        routes.put("GET /api/registeruser", (q, e) -> registerUser(q));
        routes.put("POST /api/smscreatecode", (q, e) -> createCode(q));
        routes.put("GET /api/smscheckcode", (q, e) -> checkCode(q));
        routes.put("POST /api/sendmailreq", (q, e) -> mailRequest(q));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** Starts a server on the port (0 = any free port) with a fresh state from the seed. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(Store.load("stubs/backend/seed.json"), port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // Accessors for tests

    /** The last code "sent" to the phone (digits only), or null. */
    public synchronized String lastCode(String phone) {
        return store.sentCodes.get(phone);
    }

    public synchronized Integer jobStatus(long jobKey) {
        Store.Job job = store.jobsByKey.get(jobKey);
        return job == null ? null : job.status;
    }

    /** Sets a job's status as the dispatcher would (a jobs/JobStatus lookup id). */
    public synchronized void setJobStatus(long jobKey, int status) {
        store.jobsByKey.get(jobKey).status = status;
    }

    public synchronized Integer itemStatus(long itemKey) {
        Store.Item item = store.itemsByKey.get(itemKey);
        return item == null ? null : item.status;
    }

    /** Query parameters of each accepted jobstatus, jobitemstatus, settruckpos or sendmailreq call. */
    public synchronized List<Map<String, String>> recorded(String route) {
        return new ArrayList<>(store.recorded.getOrDefault(route, Collections.emptyList()));
    }

    /** Files uploaded by the app (not the seeded attachments and uploads, which have no user). */
    public synchronized List<Store.FileEntry> uploads() {
        List<Store.FileEntry> uploads = new ArrayList<>();
        for (Store.FileEntry f : store.files) {
            if (f.link.startsWith("uploads/") && f.userId != 0) {
                uploads.add(f);
            }
        }
        return uploads;
    }

    public synchronized List<Store.User> users() {
        return new ArrayList<>(store.users);
    }

    /** The truck's plate and trailer plate, or null for an unknown truck. */
    public synchronized String[] plates(long truckId) {
        Store.Truck truck = store.truck(truckId);
        return truck == null ? null : new String[] {truck.truckRegNr, truck.trailerRegNo};
    }

    /** Queues a push message for the truck; msgType is a push_messages/MsgType lookup id. */
    public synchronized long queuePush(long truckId, int msgType, String text, String showTimestamp, String gpsLat, String gpsLong, String gpsDistance) {
        Store.Push push = new Store.Push();
        push.key = store.nextId++;
        push.truckId = truckId;
        push.msgType = msgType;
        push.text = text;
        push.showTimestamp = showTimestamp;
        push.gpsLat = gpsLat;
        push.gpsLong = gpsLong;
        push.gpsDistance = gpsDistance;
        store.pushMessages.add(push);
        return push.key;
    }

    // HTTP

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/attachments/0/0/") || path.startsWith("/uploads/mobile/0/")) {
                serveFile(exchange, path);
                return;
            }
            String method = exchange.getRequestMethod();
            Handler handler = routes.get(method + " " + path);
            if (handler == null) {
                sendJson(exchange, 404, error("No " + method + " " + path));
                return;
            }
            Object body;
            try {
                synchronized (this) {
                    body = handler.handle(query(exchange), exchange);
                }
            } catch (Refused e) {
                // The GET routes answer lists, the others objects.
                JsonObject error = error(e.getMessage());
                body = !method.equals("GET") ? error : path.equals("/api/joblist") ? new JsonArray() : Collections.singletonList(error);
            }
            sendJson(exchange, 200, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** The app may send the whole link as the file name ('/' encoded), so the last segment is used. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String link = (path.startsWith("/attachments/") ? "attachments/0/0/" : "uploads/mobile/0/")
                + path.substring(path.lastIndexOf('/') + 1);
        Store.FileEntry found = null;
        synchronized (this) {
            for (Store.FileEntry f : store.files) {
                if (f.link.equals(link)) {
                    found = f;
                }
            }
        }
        if (found == null || !"GET".equals(exchange.getRequestMethod())) {
            sendJson(exchange, 404, error("No such file: " + link));
        } else {
            send(exchange, 200, found.contentType, found.data);
        }
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static JsonObject error(String message) {
        return obj("error", message);
    }

    /** A JSON object of the key and value pairs given in turn. */
    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void require(boolean ok, String message) {
        if (!ok) {
            throw new Refused(message);
        }
    }

    private static long number(Map<String, String> q, String name) {
        try {
            return Long.parseLong(q.get(name));
        } catch (NumberFormatException e) {
            throw new Refused("Missing or invalid " + name);
        }
    }

    private static double decimal(Map<String, String> q, String name) {
        try {
            return Double.parseDouble(q.getOrDefault(name, ""));
        } catch (NumberFormatException e) {
            throw new Refused("Missing or invalid " + name);
        }
    }

    /** prm_TS as "yyyy-MM-dd HH:mm:ss"; the app sends it with or without seconds. */
    private static String timestamp(Map<String, String> q) {
        String ts = q.getOrDefault("prm_TS", "");
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(ts, position);
            if (date != null && position.getIndex() == ts.length()) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(date);
            }
        }
        throw new Refused("Missing or invalid prm_TS");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // Lookups of the request's user, truck and job

    private Store.User user(Map<String, String> q) {
        Store.User user = store.user(number(q, "prm_ChangeExec_UserID"));
        require(user != null, "Unknown user");
        return user;
    }

    /** The request's truck, after checking its user. */
    private Store.Truck truck(Map<String, String> q) {
        user(q);
        Store.Truck truck = store.truck(number(q, "prm_TruckID"));
        require(truck != null, "Unknown truck");
        return truck;
    }

    private Store.Job job(long truckId, long jobKey) {
        Store.Job job = store.jobsByKey.get(jobKey);
        require(job != null && job.truckId == truckId, "No job " + jobKey + " for this truck");
        return job;
    }

    private void record(String route, Map<String, String> q) {
        store.recorded.computeIfAbsent(route, k -> new ArrayList<>()).add(q);
    }

    // Routes

    private List<JsonObject> translations() {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, String> t : store.translations.entrySet()) {
            rows.add(obj("locKey", store.languageId + ":" + t.getKey(), "text", t.getKey(), "textType", "label",
                    "languageId", store.languageId, "shortName", store.shortName, "translation", t.getValue()));
        }
        return rows;
    }

    /** One row per stop of every job of the truck, stops in JobSort order, the started job last. */
    private List<JsonObject> jobList(Map<String, String> q) {
        long truckId = truck(q).id;
        int started = store.code("jobs", "JobStatus", "Started");
        List<Store.Job> jobs = new ArrayList<>();
        for (Store.Job job : store.jobs) {
            if (job.truckId == truckId) {
                jobs.add(job);
            }
        }
        jobs.sort(Comparator.comparing((Store.Job j) -> j.status == started).thenComparingLong(j -> j.jobKey));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Job job : jobs) {
            Map<Integer, Integer> perType = new HashMap<>();
            for (int sort = 0; sort < job.items.size(); sort++) {
                Store.Item item = job.items.get(sort);
                JsonObject row = store.itemDefaults.deepCopy();
                for (Map.Entry<String, JsonElement> field : item.fields.entrySet()) {
                    row.add(field.getKey(), field.getValue());
                }
                row.addProperty("JobKey", String.valueOf(job.jobKey));
                row.addProperty("JobNumber", job.jobNumber);
                row.addProperty("JobStatus", String.valueOf(job.status));
                row.addProperty("TruckID", String.valueOf(job.truckId));
                row.addProperty("ItemKey", String.valueOf(item.itemKey));
                row.addProperty("ItemType", String.valueOf(item.itemType));
                row.addProperty("JobSort", String.valueOf(sort));
                row.addProperty("JobItemSort2", String.valueOf(perType.merge(item.itemType, 1, Integer::sum)));
                row.addProperty("ItemStatus", String.valueOf(item.status));
                row.addProperty("IntemStatustSetTimeStamp", item.statusTs);
                row.addProperty("SignedBy", item.signedBy);
                if (job.route != null) {
                    // The app reads the route wrapped as LINESTRING'lat lng,lat lng'.
                    row.addProperty("RoutePath", "LINESTRING'" + String.join(",", job.route) + "'");
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject jobStatus(Map<String, String> q) {
        Store.Truck truck = truck(q);
        long key = number(q, "prm_jobID");
        int value = (int) number(q, "prm_jobStatus");
        decimal(q, "prm_GPS_lat");
        decimal(q, "prm_GPS_long");
        String ts = timestamp(q);
        Store.Item item = store.itemsByKey.get(key);
        if (!store.jobsByKey.containsKey(key) && item != null && (value == 2 || value == 3)) {
            // The app's offline queue sends stop statuses here as well, with the stop's key.
            job(truck.id, item.jobKey);
            item.status = value;
            item.statusTs = ts;
        } else {
            Store.Job job = job(truck.id, key);
            require(store.isCode("jobs", "JobStatus", value), "Unknown job status " + value);
            job.status = value;
        }
        record("jobstatus", q);
        return new JsonObject();
    }

    private JsonObject jobItemStatus(Map<String, String> q) {
        Store.Job job = job(truck(q).id, number(q, "prm_jobID"));
        Store.Item item = store.itemsByKey.get(number(q, "prm_jobItemID"));
        int value = (int) number(q, "prm_jobItemStatus");
        decimal(q, "prm_GPS_lat");
        decimal(q, "prm_GPS_long");
        String ts = timestamp(q);
        require(item != null && item.jobKey == job.jobKey, "No such stop in job " + job.jobNumber);
        require(value >= 1 && value <= 3, "Unknown stop status " + value);
        item.status = value;
        item.statusTs = ts;
        record("jobitemstatus", q);
        return new JsonObject();
    }

    private JsonObject pictureUpload(Map<String, String> q, HttpExchange exchange) throws IOException {
        Store.User user = user(q);
        Store.FileEntry f = new Store.FileEntry();
        f.userId = user.id;
        f.jobId = number(q, "prm_attach_key_1");
        f.itemId = number(q, "prm_attach_key_2");
        f.docType1 = (int) number(q, "prm_DocTypeID_1");
        f.docType2 = (int) number(q, "prm_DocTypeID_2");
        f.fileType = (int) number(q, "prm_FileTypeID");
        f.extraInfo = q.containsKey("prm_ExtraInfo") ? String.valueOf(number(q, "prm_ExtraInfo")) : "0";
        f.ts = timestamp(q);
        f.signedBy = q.getOrDefault("prm_SignedBy", "");
        require(store.isCode(ATT, "FileTypeID", f.fileType), "Unknown file type " + f.fileType);
        Store.Item item = null;
        if (f.docType1 == store.code(ATT, "DocTypeID_1", "Truck picture")) {
            // attach_key_1 holds the truck's id here
            require(store.truck(f.jobId) != null, "Unknown truck");
        } else if (f.docType1 == store.code(ATT, "DocTypeID_1", "Job attachment")) {
            job(user.truckId, f.jobId);
            item = store.itemsByKey.get(f.itemId);
            require(item != null && item.jobKey == f.jobId, "No such stop in this job");
            require(store.isCode(ATT, "DocTypeID", f.docType2), "Unknown document type " + f.docType2);
        } else {
            throw new Refused("Unknown attachment kind " + f.docType1);
        }
        readPicture(exchange, f);
        if (item != null && f.docType2 == store.code(ATT, "DocTypeID", "Signature") && !f.signedBy.isEmpty()) {
            item.signedBy = f.signedBy;
        }
        f.id = store.nextId++;
        f.link = "uploads/mobile/0/u" + f.id;
        store.files.add(f);
        return new JsonObject();
    }

    /** Takes the multipart part "prm_Picture" into the entry. */
    private static void readPicture(HttpExchange exchange, Store.FileEntry f) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        require(at >= 0, "Expected a multipart body");
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end >= 0 && part.substring(0, end).contains("name=\"prm_Picture\"") && part.endsWith("\r\n")) {
                Matcher m = Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(part.substring(0, end));
                f.contentType = m.find() ? m.group(1).trim() : "application/octet-stream";
                f.data = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                return;
            }
        }
        throw new Refused("Missing file part prm_Picture");
    }

    /** Attachments and uploads of the truck's jobs (truck pictures are left out). */
    private List<JsonObject> jobPictures(Map<String, String> q) {
        long truckId = truck(q).id;
        int jobAttachment = store.code(ATT, "DocTypeID_1", "Job attachment");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.FileEntry f : store.files) {
            Store.Job job = store.jobsByKey.get(f.jobId);
            if (f.docType1 == jobAttachment && job != null && job.truckId == truckId) {
                rows.add(obj("fileLink", f.link, "fileType", String.valueOf(f.fileType), "docType", String.valueOf(f.docType2),
                        "jobId", String.valueOf(f.jobId), "jobItemId", String.valueOf(f.itemId), "date", f.ts,
                        "extraInfo", f.extraInfo));
            }
        }
        return rows;
    }

    private JsonObject truckPosition(Map<String, String> q) {
        Store.Truck truck = truck(q);
        double lat = decimal(q, "prm_GPS_lat");
        double lng = decimal(q, "prm_GPS_long");
        if (lat != 0 || lng != 0) {
            truck.lastLat = lat;
            truck.lastLng = lng;
        }
        record("settruckpos", q);
        return new JsonObject();
    }

    /**
     * The truck's queued messages. Nothing is acknowledged, so an immediate message goes out once,
     * a timed one until its minute has come, a nearby one until the truck has reported a position
     * within its distance.
     */
    private List<JsonObject> pushMessages(Map<String, String> q) {
        Store.Truck truck = truck(q);
        int time = store.code("push_messages", "MsgType", "Time");
        int nearby = store.code("push_messages", "MsgType", "Nearby");
        String minute = now().substring(0, 16);
        List<JsonObject> rows = new ArrayList<>();
        for (Iterator<Store.Push> it = store.pushMessages.iterator(); it.hasNext(); ) {
            Store.Push p = it.next();
            if (p.truckId != truck.id) {
                continue;
            }
            JsonObject row = obj("msgType", String.valueOf(p.msgType), "text", p.text, "showTimestamp", p.showTimestamp,
                    "gpsLat", p.gpsLat, "gpsLong", p.gpsLong, "gpsDistance", p.gpsDistance, "link", p.link);
            row.addProperty("key", p.key);
            rows.add(row);
            boolean keep = p.msgType == time ? minute.compareTo(p.showTimestamp) < 0 : p.msgType == nearby && !near(truck, p);
            if (!keep) {
                it.remove();
            }
        }
        return rows;
    }

    private static boolean near(Store.Truck truck, Store.Push p) {
        if (truck.lastLat == 0 && truck.lastLng == 0) {
            return false;
        }
        double lat = Double.parseDouble(p.gpsLat);
        double dLat = Math.toRadians(lat - truck.lastLat);
        double dLng = Math.toRadians(Double.parseDouble(p.gpsLong) - truck.lastLng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(truck.lastLat)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a)) <= Double.parseDouble(p.gpsDistance);
    }

    private List<JsonObject> loginDetails(Map<String, String> q) {
        Store.User user = user(q);
        JsonObject row = obj("first_name", user.first_name, "last_name", user.last_name, "email", user.email,
                "Titulus", user.Titulus, "MobilTel", user.phone, "AvgScore", user.AvgScore, "Nationality", user.Nationality,
                "def_language_ID", store.languageId, "truckId", String.valueOf(user.truckId));
        row.addProperty("UserId", user.id);
        return Collections.singletonList(row);
    }

    /** Finds or creates the user by phone and the truck by plate, and puts the user on the truck. */
    private List<JsonObject> registerUser(Map<String, String> q) {
        String phone = q.getOrDefault("prm_Phone", "").trim();
        String plate = q.getOrDefault("prm_TruckRegNr", "").trim().toUpperCase(Locale.ROOT);
        String trailer = q.getOrDefault("prm_TrailerRegNo", "").trim().toUpperCase(Locale.ROOT);
        require(phone.matches("[0-9]{6,15}"), "Invalid phone number");
        require(!plate.isEmpty(), "The truck's plate number is required");
        Store.Truck truck = null;
        for (Store.Truck t : store.trucks) {
            if (t.truckRegNr.equalsIgnoreCase(plate)) {
                truck = t;
            }
        }
        if (truck == null) {
            truck = new Store.Truck();
            truck.id = store.nextId++;
            truck.truckRegNr = plate;
            store.trucks.add(truck);
        }
        if (!trailer.isEmpty()) {
            truck.trailerRegNo = trailer;
        }
        Store.User user = null;
        for (Store.User u : store.users) {
            if (u.phone.equals(phone)) {
                user = u;
            }
        }
        if (user == null) {
            user = new Store.User();
            user.id = store.nextId++;
            user.phone = phone;
            user.first_name = user.last_name = user.email = user.Titulus = user.AvgScore = user.Nationality = "";
            store.users.add(user);
        }
        user.truckId = truck.id;
        JsonObject row = obj("TruckID", String.valueOf(truck.id));
        row.addProperty("UserID", user.id);
        return Collections.singletonList(row);
    }

    /** "Sends" a fresh code by printing it: the SMS gateway is a stand-in as well. */
    private JsonObject createCode(Map<String, String> q) {
        String phone = q.getOrDefault("prm_PhoneNr", "");
        require(phone.matches("[0-9]{6,15}"), "Invalid phone number");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        store.smsCodes.put(phone, code);
        store.sentCodes.put(phone, code);
        System.out.println("SMS to +" + phone + ": your code is " + code);
        return new JsonObject();
    }

    private List<JsonObject> checkCode(Map<String, String> q) {
        String phone = q.getOrDefault("prm_PhoneNr", "");
        String expected = store.smsCodes.get(phone);
        require(expected != null, "No code was sent to this number");
        require(expected.equals(q.get("prm_CheckCode")), "Wrong code");
        store.smsCodes.remove(phone);
        return Collections.singletonList(obj("ok", "1"));
    }

    private JsonObject mailRequest(Map<String, String> q) {
        Store.User user = user(q);
        Store.Job job = job(truck(q).id, number(q, "prm_JobID"));
        System.out.println("Mail request: documents of job " + job.jobNumber + " asked by user " + user.id);
        record("sendmailreq", q);
        return new JsonObject();
    }
}
