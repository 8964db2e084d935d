// Stand-in for the app's backend server (which can't be had): its in-memory data (tables, uploaded objects, request log).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory database of the stand-in backend. Tables are lists of rows (LinkedHashMap); seed values that are
 * JSON primitives are kept as Strings, as the app reads everything as strings. All methods lock this object.
 */
public final class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final List<Request> requests = new ArrayList<>();

    /** Loads a seed file: a JSON object of table name to array of row objects. */
    public static Store load(Path seedFile) throws IOException {
        Store store = new Store();
        if (seedFile == null) {
            return store;
        }
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> table : root.entrySet()) {
            store.table(table.getKey());
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) toPlain(row);
                store.insert(table.getKey(), map);
            }
        }
        return store;
    }

    /** JSON to plain Java: objects to LinkedHashMap, arrays to ArrayList, primitives to String, null to null. */
    private static Object toPlain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), toPlain(e.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            List<Object> list = new ArrayList<>();
            for (JsonElement e : array) {
                list.add(toPlain(e));
            }
            return list;
        }
        return element.getAsString();
    }

    /** The live rows of a table; creates it empty if absent. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Appends a row (copied, "id" first); assigns the next id of the table as a String when it has none. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> stored = new LinkedHashMap<>();
        Object id = row.get("id");
        long next = nextIds.getOrDefault(table, 1L);
        if (id == null || id.toString().isEmpty()) {
            id = String.valueOf(next);
        }
        stored.put("id", id);
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!e.getKey().equals("id")) {
                stored.put(e.getKey(), e.getValue());
            }
        }
        try {
            long numeric = Long.parseLong(id.toString().trim());
            if (numeric >= next) {
                next = numeric + 1;
            }
        } catch (NumberFormatException notNumeric) {
            // non-numeric ids don't move the counter
        }
        nextIds.put(table, next);
        table(table).add(stored);
        return stored;
    }

    /** The first row whose value for key, as a String, equals value; null when none. */
    public synchronized Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> row : table(table)) {
            if (matches(row, key, value)) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose value for key, as a String, equals value. */
    public synchronized List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (matches(row, key, value)) {
                result.add(row);
            }
        }
        return result;
    }

    private static boolean matches(Map<String, Object> row, String key, String value) {
        Object v = row.get(key);
        return v != null && String.valueOf(v).equals(value);
    }

    /** Objects uploaded through the S3 endpoint, keyed "bucket/key" (live map; lock the Store to iterate). */
    public synchronized Map<String, byte[]> objects() {
        return objects;
    }

    synchronized void putObject(String key, byte[] bytes) {
        objects.remove(key); // re-insert so the newest upload comes last
        objects.put(key, bytes);
    }

    synchronized byte[] getObject(String key) {
        return objects.get(key);
    }

    synchronized byte[] removeObject(String key) {
        return objects.remove(key);
    }

    /** The newest uploaded object whose key ends with "/" + name (or equals name); null when none. */
    synchronized byte[] objectByFileName(String name) {
        byte[] found = null;
        for (Map.Entry<String, byte[]> e : objects.entrySet()) {
            String key = e.getKey();
            if (key.equals(name) || key.endsWith("/" + name)) {
                found = e.getValue();
            }
        }
        return found;
    }

    synchronized void record(Request request) {
        requests.add(request);
    }

    /** Every API request received so far, oldest first (a copy). */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The API requests received for one path name like "feed.php", oldest first. */
    public synchronized List<Request> requests(String path) {
        List<Request> result = new ArrayList<>();
        for (Request r : requests) {
            if (r.path().equals(path)) {
                result.add(r);
            }
        }
        return result;
    }
}
