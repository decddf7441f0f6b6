/*
 * Holds one key and value and renders them as key|Base64(value).
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 文本对数据
 */
public final class TextPairData {

    /**
     * key值
     */
    private String key;

    /** 记录对应的value值. */
    private String value;

    /**
     * 设置Key值
     * @param key Key值
     */
    public final void setKey(String key) {
        this.key = key;
    }

    /**
     * 获取Value值
     * @return Value值
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * 设置Value值
     * @param value Value值
     */
    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        // Only the value is Base64-encoded; the key is written raw, so a key that contains "|"
        // would add a field.
        buffer.append(this.key).append("|").append(StatisticsUtils.encodeBase64(this.value));
        return buffer.toString();
    }
}
