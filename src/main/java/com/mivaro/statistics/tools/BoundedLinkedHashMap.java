package com.mivaro.statistics.tools;

import java.util.LinkedHashMap;
import java.util.Map;

// Keeps at most 20 entries, dropping the eldest one.
final class BoundedLinkedHashMap extends LinkedHashMap<String, String> {

    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > 20;
    }

}
