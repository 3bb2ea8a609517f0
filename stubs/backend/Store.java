// Stand-in for the app's backend server: its in-memory state, seeded from a plain JSON file.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Users, trucks, jobs with their items, files and queued push messages, plus the static lookups
 * and translations. Field names follow the seed file.
 */
public class Store {
    static class Lookup {
        String locKey, tableName, columnName, lookupId, text, misc1;
    }

    public static class User {
        public long id, truckId;
        public String phone, first_name, last_name, email, Titulus, AvgScore, Nationality;
    }

    static class Truck {
        long id;
        String truckRegNr, trailerRegNo;
        double lastLat, lastLng;
    }

    static class Job {
        long jobKey, truckId;
        int status;
        String jobNumber, attachment;
        List<String> route;
        List<Item> items;
    }

    static class Item {
        long itemKey, jobKey;
        int itemType, status;
        String statusTs, signedBy;
        JsonObject fields;
        /** Files the driver uploaded for this stop earlier: lookup texts of DocTypeID and FileTypeID. */
        List<Map<String, String>> files;
    }

    /** A dispatcher attachment (link under attachments/) or a driver upload (under uploads/). */
    public static class FileEntry {
        public long id, userId, jobId, itemId;
        public int docType1, docType2, fileType;
        public String link, ts, signedBy, extraInfo, contentType;
        public byte[] data;
    }

    static class Push {
        long key, truckId;
        int msgType;
        String text, showTimestamp, gpsLat, gpsLong, gpsDistance, link;
    }

    String languageId, shortName;
    List<Lookup> lookups;
    Map<String, String> translations;
    JsonObject itemDefaults;
    List<User> users;
    List<Truck> trucks;
    List<Job> jobs;
    List<Push> pushMessages;

    transient Map<Long, Job> jobsByKey = new HashMap<>();
    transient Map<Long, Item> itemsByKey = new HashMap<>();
    transient List<FileEntry> files = new ArrayList<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    transient Map<String, String> sentCodes = new HashMap<>();
    transient Map<String, List<Map<String, String>>> recorded = new LinkedHashMap<>();
    transient long nextId = 1;

    /** Reads the seed file. */
    static Store load(String path) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(in, Store.class);
            store.init();
            return store;
        }
    }

    private void init() {
        for (Lookup l : lookups) {
            l.locKey = l.tableName + "." + l.columnName + "." + l.lookupId;
        }
        for (User u : users) {
            nextId = Math.max(nextId, u.id + 1);
        }
        for (Truck t : trucks) {
            nextId = Math.max(nextId, t.id + 1);
        }
        for (Push p : pushMessages) {
            nextId = Math.max(nextId, p.key + 1);
        }
        for (Job job : jobs) {
            jobsByKey.put(job.jobKey, job);
            for (Item item : job.items) {
                item.jobKey = job.jobKey;
                itemsByKey.put(item.itemKey, item);
            }
        }
        for (Job job : jobs) {
            if (job.attachment != null) {
                FileEntry f = new FileEntry();
                f.id = nextId++;
                f.jobId = job.jobKey;
                f.itemId = job.items.get(0).itemKey;
                f.docType1 = code("job_item_attachment", "DocTypeID_1", "Job attachment");
                f.docType2 = -1;
                f.fileType = code("job_item_attachment", "FileTypeID", "PDF");
                f.link = "attachments/0/0/a" + f.id;
                f.ts = BackendServer.now();
                f.extraInfo = "0";
                f.contentType = "application/pdf";
                f.data = pdf(job.attachment);
                files.add(f);
            }
            for (Item item : job.items) {
                for (Map<String, String> seeded : item.files != null ? item.files : new ArrayList<Map<String, String>>()) {
                    FileEntry f = new FileEntry();
                    f.id = nextId++;
                    f.jobId = job.jobKey;
                    f.itemId = item.itemKey;
                    f.docType1 = code("job_item_attachment", "DocTypeID_1", "Job attachment");
                    f.docType2 = code("job_item_attachment", "DocTypeID", seeded.get("docType"));
                    f.fileType = code("job_item_attachment", "FileTypeID", seeded.get("fileType"));
                    f.link = "uploads/mobile/0/u" + f.id;
                    f.ts = item.statusTs;
                    f.signedBy = f.docType2 == 0 ? item.signedBy : "";
                    f.extraInfo = "0";
                    boolean image = "Image".equals(seeded.get("fileType"));
                    f.contentType = image ? "image/jpeg" : "audio/mp4";
                    f.data = image ? jpeg(f.id) : new byte[64];
                    files.add(f);
                }
            }
        }
    }

    /** A small plain JPEG, its colour taken from the seed. */
    static byte[] jpeg(long seed) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color((int) (seed * 0x3f5a7b) & 0xffffff));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The lookup id of the row with this text, or -1. */
    int code(String table, String column, String text) {
        for (Lookup l : lookups) {
            if (l.tableName.equals(table) && l.columnName.equals(column) && l.text.equals(text)) {
                return Integer.parseInt(l.lookupId);
            }
        }
        return -1;
    }

    boolean isCode(String table, String column, int value) {
        for (Lookup l : lookups) {
            if (l.tableName.equals(table) && l.columnName.equals(column) && l.lookupId.equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    User user(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    Truck truck(long id) {
        for (Truck t : trucks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** A one-page PDF showing the text (ASCII). */
    static byte[] pdf(String text) {
        String stream = "BT /F1 16 Tf 72 760 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
