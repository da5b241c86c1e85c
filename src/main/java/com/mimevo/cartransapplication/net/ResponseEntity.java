package com.mimevo.cartransapplication.net;

/**
 * Envelope of every server answer: a result code, a message and the payload.
 */
public class ResponseEntity<T> {

    /**
     * The class has no setters or constructor, so it only exposes values already on the instance.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // The payload prints through its own toString. A null data shows as "null".
        return "ResponseEntity{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
