// Not a class of the real client: the test and start-up face of the in-process store that stands
// in for the Firebase realtime database (see Repo). Load it from JSON whose top-level keys are
// hosts ("paths-db.example") with the tree below them, or read a URL back. The store starts
// empty; the start calls loadSample().
package com.firebase.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class LocalStore {

    private LocalStore() {
    }

    /**
     * Replaces the whole store with the JSON's tree. Numbers become Long when whole, else Double;
     * arrays become nodes keyed "0", "1", ...; nulls and empty objects are nothing. Listeners
     * registered before are dropped, as with a fresh client.
     */
    public static void load(String json) {
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject()) {
            throw new FirebaseException("The store's JSON must be an object keyed by host");
        }
        TreeMap<String, Object> hosts = new TreeMap<>(Repo.KEY_ORDER);
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
            Object tree = fromJson(entry.getValue());
            if (tree != null) {
                hosts.put(entry.getKey().toLowerCase(Locale.ROOT), tree);
            }
        }
        Repo.reset(hosts);
    }

    /** Loads the class path resource "/sample-data.json". */
    public static void loadSample() {
        try (InputStream in = LocalStore.class.getResourceAsStream("/sample-data.json")) {
            if (in == null) {
                throw new IllegalStateException("sample-data.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            load(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read sample-data.json", e);
        }
    }

    /** The plain value at the URL: String, Long, Double, Boolean, a Map in key order, or null. */
    public static Object get(String url) {
        return plain(Repo.read(Repo.parseUrl(url)));
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonObject()) {
            TreeMap<String, Object> node = new TreeMap<>(Repo.KEY_ORDER);
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                putChild(node, entry.getKey(), entry.getValue());
            }
            return node.isEmpty() ? null : node;
        }
        if (element.isJsonArray()) {
            TreeMap<String, Object> node = new TreeMap<>(Repo.KEY_ORDER);
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                putChild(node, Integer.toString(i), array.get(i));
            }
            return node.isEmpty() ? null : node;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return Repo.normalize(primitive.getAsBigDecimal());
            }
            return primitive.getAsString();
        }
        return null;
    }

    private static void putChild(TreeMap<String, Object> node, String key, JsonElement value) {
        Object child = fromJson(value);
        if (child != null) {
            node.put(Repo.checkKey(key), child);
        }
    }

    private static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), plain(entry.getValue()));
        }
        return map;
    }
}
