// Stand-in for the Firebase realtime database server and the client's local cache: one tree in
// this process, shared by com.firebase.client (Firebase) and com.google.firebase.database
// (DatabaseReference wraps a Firebase). Hosts are the top-level keys, the path below them the tree.
// Value listeners get their node's value posted on the main looper, as the real client does, and
// again whenever a write changes that value.
package com.firebase.client;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

final class Repo {

    // Firebase's key order: keys that read as 32-bit integers first, by number, then the other
    // keys as strings.
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a);
            Integer ib = asIndex(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastPushRandom = new int[12];

    // host -> tree; inner nodes are TreeMaps in KEY_ORDER, leaves String, Long, Double or Boolean.
    private static TreeMap<String, Object> hosts = new TreeMap<>(KEY_ORDER);
    private static final List<Registration> registrations = new ArrayList<>();

    static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;
        volatile boolean active = true;
        Object last;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    private Repo() {
    }

    static Integer asIndex(String key) {
        if (key.length() > 11 || !key.matches("0|-?[1-9][0-9]*")) {
            return null;
        }
        long value = Long.parseLong(key);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            return null;
        }
        return (int) value;
    }

    /** "https://host/a/b/" -> [host, a, b]. The scheme is ignored, %XX escapes are decoded. */
    static List<String> parseUrl(String url) {
        if (url == null) {
            throw new FirebaseException("Invalid Firebase url: null");
        }
        String rest = url.trim();
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            rest = rest.substring(scheme + 3);
        }
        int query = rest.indexOf('?');
        if (query >= 0) {
            rest = rest.substring(0, query);
        }
        int slash = rest.indexOf('/');
        String host = (slash < 0 ? rest : rest.substring(0, slash)).toLowerCase(Locale.ROOT);
        if (host.isEmpty()) {
            throw new FirebaseException("Invalid Firebase url: " + url);
        }
        List<String> path = new ArrayList<>();
        path.add(host);
        if (slash >= 0) {
            path.addAll(splitPath(decode(rest.substring(slash + 1))));
        }
        return path;
    }

    /** "a/b//c" -> [a, b, c]; a segment holding . # $ [ or ] is not a valid key. */
    static List<String> splitPath(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(checkKey(segment));
            }
        }
        return segments;
    }

    static String checkKey(String key) {
        boolean valid = !key.isEmpty();
        for (char c : key.toCharArray()) {
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20) {
                valid = false;
            }
        }
        if (!valid) {
            throw new FirebaseException("Invalid key \"" + key
                    + "\": keys must be non-empty and not contain '.', '#', '$', '[', ']' or '/'");
        }
        return key;
    }

    private static String decode(String text) {
        if (text.indexOf('%') < 0) {
            return text;
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()
                    && Character.digit(text.charAt(i + 1), 16) >= 0 && Character.digit(text.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] encoded = String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                bytes.write(encoded, 0, encoded.length);
            }
        }
        return new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A chronologically ordered unique key: 8 characters of time, then 12 random ones. */
    static synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastPushRandom[i] = random.nextInt(64);
            }
        } else {
            // Same millisecond: count up so this key still sorts after the previous one.
            int i = 11;
            while (i >= 0 && lastPushRandom[i] == 63) {
                lastPushRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastPushRandom[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        }
        return new String(key);
    }

    /** A copy of the value at path: a TreeMap, a leaf, or null. */
    static synchronized Object read(List<String> path) {
        Object node = hosts;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Sets the value at path (null removes it) and tells the listeners whose value changed. */
    static void write(List<String> path, Object value) {
        Object normalized = normalize(value);
        List<Runnable> deliveries;
        synchronized (Repo.class) {
            TreeMap<String, Object> parent = hosts;
            List<TreeMap<String, Object>> parents = new ArrayList<>();
            for (int i = 0; i < path.size() - 1; i++) {
                parents.add(parent);
                Object child = parent.get(path.get(i));
                if (!(child instanceof TreeMap)) {
                    if (normalized == null) {
                        parents = null;
                        break;
                    }
                    child = new TreeMap<String, Object>(KEY_ORDER);
                    parent.put(path.get(i), child);
                }
                @SuppressWarnings("unchecked")
                TreeMap<String, Object> next = (TreeMap<String, Object>) child;
                parent = next;
            }
            if (parents != null) {
                String last = path.get(path.size() - 1);
                if (normalized == null) {
                    parent.remove(last);
                    // A node left without children no longer exists.
                    for (int i = parents.size() - 1; i >= 0 && parent.isEmpty(); i--) {
                        parent = parents.get(i);
                        parent.remove(path.get(i));
                    }
                } else {
                    parent.put(last, normalized);
                }
            }
            deliveries = changedListeners(path);
        }
        post(deliveries);
    }

    /** Replaces everything and drops every listener, as a fresh server and client would start. */
    static void reset(TreeMap<String, Object> newHosts) {
        synchronized (Repo.class) {
            for (Registration registration : registrations) {
                registration.active = false;
            }
            registrations.clear();
            hosts = newHosts;
        }
    }

    static Registration listen(List<String> path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener, once);
        Object value;
        synchronized (Repo.class) {
            value = read(path);
            registration.last = value;
            if (!once) {
                registrations.add(registration);
            }
        }
        post(Collections.singletonList(delivery(registration, value)));
        return registration;
    }

    static void unlisten(List<String> path, ValueEventListener listener) {
        synchronized (Repo.class) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration registration = it.next();
                if (registration.listener == listener && registration.path.equals(path)) {
                    registration.active = false;
                    it.remove();
                }
            }
        }
    }

    private static List<Runnable> changedListeners(List<String> changed) {
        List<Runnable> deliveries = new ArrayList<>();
        for (Registration registration : registrations) {
            if (!startsWith(registration.path, changed) && !startsWith(changed, registration.path)) {
                continue;
            }
            Object now = read(registration.path);
            if (!Objects.equals(now, registration.last)) {
                registration.last = now;
                deliveries.add(delivery(registration, now));
            }
        }
        return deliveries;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static Runnable delivery(final Registration registration, final Object value) {
        final String key = registration.path.size() > 1 ? registration.path.get(registration.path.size() - 1) : null;
        return new Runnable() {
            @Override
            public void run() {
                // A listener removed after this was posted gets nothing, like the real client.
                if (!registration.active) {
                    return;
                }
                if (registration.once) {
                    registration.active = false;
                }
                registration.listener.onDataChange(new DataSnapshot(key, value));
            }
        };
    }

    private static void post(List<Runnable> deliveries) {
        if (deliveries.isEmpty()) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable delivery : deliveries) {
            handler.post(delivery);
        }
    }

    /** A deep copy of a stored node; leaves are immutable and returned as they are. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /**
     * Turns what a caller writes into the stored form: String, Long (whole numbers), Double,
     * Boolean, or a TreeMap of them. Lists and arrays become maps keyed "0", "1", ...; other
     * objects are read through their public getters and fields. Empty maps and nulls are nothing.
     */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        if (value instanceof Number) {
            return number((Number) value);
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(map, Integer.toString(index++), item);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                putChild(map, Integer.toString(i), Array.get(value, i));
            }
        } else {
            readBean(map, value);
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(TreeMap<String, Object> map, String key, Object value) {
        checkKey(key);
        Object child = normalize(value);
        if (child != null) {
            map.put(key, child);
        }
    }

    private static void readBean(TreeMap<String, Object> map, Object bean) {
        try {
            for (Method method : bean.getClass().getMethods()) {
                String name = method.getName();
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String property = null;
                if (name.startsWith("get") && name.length() > 3) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    property = name.substring(2);
                }
                if (property != null) {
                    property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
                    putChild(map, property, method.invoke(bean));
                }
            }
            for (Field field : bean.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !map.containsKey(field.getName())) {
                    putChild(map, field.getName(), field.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new FirebaseException("Failed to read " + bean.getClass().getName() + ": " + e);
        }
    }

    private static Object number(Number number) {
        BigDecimal decimal;
        if (number instanceof BigDecimal) {
            decimal = (BigDecimal) number;
        } else if (number instanceof BigInteger) {
            decimal = new BigDecimal((BigInteger) number);
        } else if (number instanceof Double || number instanceof Float) {
            double d = number.doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new FirebaseException("Invalid number " + d);
            }
            decimal = BigDecimal.valueOf(d);
        } else {
            return number.longValue();
        }
        if (decimal.signum() == 0 || decimal.stripTrailingZeros().scale() <= 0) {
            try {
                return decimal.longValueExact();
            } catch (ArithmeticException e) {
                return decimal.doubleValue();
            }
        }
        return decimal.doubleValue();
    }
}
