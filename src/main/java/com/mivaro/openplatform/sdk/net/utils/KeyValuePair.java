/*
 * Key-value holder whose ordering, equality and hash all use only the key, so pairs with equal
 * keys but different values count as duplicates in sets.
 */
package com.mivaro.openplatform.sdk.net.utils;

/**
 * 中间对象
 */
public final class KeyValuePair implements Comparable {

    public String key;
    public String value;

    public KeyValuePair(String k, String v) {
        key = k;
        value = v;
    }

    @Override
    public int compareTo(Object obj) {
        KeyValuePair another = (KeyValuePair) obj;
        // A pair with a null key compares as smaller than any other pair.
        if (key == null)
            return -1;
        return key.compareTo(another.key);
    }

    @Override
    public boolean equals(Object obj) {
        KeyValuePair another = null;
        if (obj instanceof KeyValuePair) {
            another = (KeyValuePair) obj;
            return key.equals(another.key);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
