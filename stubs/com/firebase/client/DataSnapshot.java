// Stand-in for the legacy Firebase client's DataSnapshot: an unchanging copy of a node's value
// at the moment it was taken. Children come in Firebase's key order (Repo.KEY_ORDER).
package com.firebase.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    // A leaf (String, Long, Double, Boolean), a TreeMap of children in key order, or null.
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The snapshot at a relative path ("a" or "a/b"); its value is null if nothing is there. */
    public DataSnapshot child(String path) {
        String childKey = key;
        Object node = value;
        for (String segment : Repo.splitPath(path)) {
            childKey = segment;
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return new DataSnapshot(childKey, node);
    }

    /**
     * String, Long, Double or Boolean for a leaf; for a node a Map of its children, or a List
     * when its keys are 0..n with few gaps (as the real client gives); null when there is nothing.
     */
    public Object getValue() {
        return export(value);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** The last segment of the node's path; null for the root of a host. */
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    private static Object export(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> children = (Map<?, ?>) node;
        int max = -1;
        boolean allIndexes = true;
        for (Object childKey : children.keySet()) {
            Integer index = Repo.asIndex((String) childKey);
            if (index == null || index < 0) {
                allIndexes = false;
                break;
            }
            max = Math.max(max, index);
        }
        if (allIndexes && max < 2 * children.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(export(children.get(Integer.toString(i))));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : children.entrySet()) {
            map.put((String) entry.getKey(), export(entry.getValue()));
        }
        return map;
    }
}
