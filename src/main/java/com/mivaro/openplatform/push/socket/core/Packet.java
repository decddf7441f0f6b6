package com.mivaro.openplatform.push.socket.core;

/**
 * One push packet: a head and a body, sent and received as the JSON of these two fields.
 */
public class Packet<T> {
    private Header head;
    private T body;

    public Header getHead() {
        return head;
    }

    public void setHead(Header head) {
        this.head = head;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "Packet{head=" + head + ", body=" + body + "}";
    }
}
