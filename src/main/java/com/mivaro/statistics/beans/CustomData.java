/*
 * Carries one custom key/value event with its type, creation time and trace id. All values are
 * fixed at construction and are only read back as text.
 */
package com.mivaro.statistics.beans;

public final class CustomData
{
    private String createTime;
    private String dataType;
    private String key;
    private String value;
    /**
     * The "" default is always replaced by the constructor argument, which may be null.
     */
    private String hiroTraceId = "";

    public CustomData(String createTime, String dataType, String hiroTraceId, String key, String value)
    {
        this.createTime = createTime;
        this.dataType = dataType;
        this.hiroTraceId = hiroTraceId;
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString()
    {
        // Output order is createTime, dataType, hiroTraceId, key, value, separated by "|".
        StringBuffer sb = new StringBuffer(100);
        sb.append(createTime)
                .append("|").append(dataType)
                .append("|").append(hiroTraceId)
                .append("|").append(key)
                .append("|").append(value);
        return sb.toString();
    }

    /**
     * A labelled form for reading, not the record layout. Here the trace id comes last, unlike in
     * toString.
     */
    public String toDetailString(){
        final StringBuilder sb = new StringBuilder();
        sb.append("CustomData{");
        sb.append("createTime='").append(createTime).append('\'');
        sb.append(", dataType='").append(dataType).append('\'');
        sb.append(", key='").append(key).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append(", hiro_trace_id='").append(hiroTraceId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
