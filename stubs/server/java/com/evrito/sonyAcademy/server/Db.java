/* Part of the server stand-in: its in-memory data, tables of JSON rows seeded from stubs/server/school.json. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class Db {
    private JsonObject root;

    Db() throws Exception {
        load();
    }

    synchronized void load() throws Exception {
        try (Reader in = new FileReader(System.getProperty("school.server.data", "stubs/server/school.json"))) {
            JsonReader reader = new JsonReader(in);
            reader.setLenient(false);
            root = TypeAdapters.JSON_ELEMENT.read(reader).getAsJsonObject();
        }
    }

    /** A table's rows; an unknown table starts empty. */
    public JsonArray table(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** The rows of a table whose fields equal the given values: rows("students", "ClassId", "1", ...). */
    public List<JsonObject> rows(String table, String... fieldValues) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i + 1 < fieldValues.length && match; i += 2) {
                match = str(row, fieldValues[i]).equals(fieldValues[i + 1]);
            }
            if (match) found.add(row);
        }
        return found;
    }

    /** The first matching row, or null. */
    public JsonObject row(String table, String... fieldValues) {
        List<JsonObject> found = rows(table, fieldValues);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row with the next free "Id" (unless given) and returns it. */
    public JsonObject insert(String table, Object... fieldValues) {
        JsonObject row = obj(fieldValues);
        if (!row.has("Id")) {
            int max = 0;
            for (JsonElement e : table(table)) max = Math.max(max, num(e.getAsJsonObject(), "Id"));
            row.addProperty("Id", String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    /** A field's text, or "" when absent or null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field read as a whole number, 0 when absent or not a number. */
    public static int num(JsonObject row, String field) {
        try {
            return (int) Double.parseDouble(str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An object from name, value pairs (values as given: String, Number, Boolean or JsonElement). */
    public static JsonObject obj(Object... fieldValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            Object v = fieldValues[i + 1];
            String k = String.valueOf(fieldValues[i]);
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? null : String.valueOf(v));
        }
        return o;
    }

    /** {"key":[rows...]} as text. */
    public static String list(String key, Iterable<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        JsonObject o = new JsonObject();
        o.add(key, array);
        return o.toString();
    }

    /** This machine's time as the server writes dates: yyyy-MM-ddTHH:mm:ss. */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date());
    }

    /** The app-wide status answer {"result":[{"response":text}]}. */
    public static String response(String text) {
        return list("result", java.util.Collections.singletonList(obj("response", text)));
    }
}
