package schoolserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The server's data: every data file's tables (top-level arrays of row objects) merged into one,
 * plus the rows that the app's requests add or change, kept in memory while the server runs.
 */
public final class Store {

    private final JSONObject data = new JSONObject();

    /** Reads every *.json file of the folder (by name order): arrays of one name are joined. */
    static Store load(File dir) throws IOException {
        Store store = new Store();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("No data folder " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            try {
                JSONObject part = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    JSONArray rows = part.getJSONArray(key);
                    JSONArray table = store.table(key);
                    for (int i = 0; i < rows.length(); i++) {
                        table.put(rows.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                throw new IOException("Bad data file " + file + ": " + e.getMessage(), e);
            }
        }
        return store;
    }

    /** The table's rows (a live array: a new table is created empty). */
    public synchronized JSONArray table(String name) {
        JSONArray table = data.optJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            try {
                data.put(name, table);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return table;
    }

    /** The rows of the table whose field has the value (compared as text). */
    public synchronized List<JSONObject> rows(String table, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && row.optString(field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** All rows of the table. */
    public synchronized List<JSONObject> rows(String table) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            found.add(rows.optJSONObject(i));
        }
        return found;
    }

    /** The first row of the table whose field has the value, or null. */
    public synchronized JSONObject row(String table, String field, String value) {
        List<JSONObject> found = rows(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row to the table. */
    public synchronized void add(String table, JSONObject row) {
        table(table).put(row);
    }

    /** One more than the largest number in the field of the table's rows (1 for an empty table). */
    public synchronized String nextId(String table, String field) {
        long max = 0;
        for (JSONObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.optString(field)));
            } catch (NumberFormatException e) {
                // ids that aren't numbers don't count
            }
        }
        return String.valueOf(max + 1);
    }
}
