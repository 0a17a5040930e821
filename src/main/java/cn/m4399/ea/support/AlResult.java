/*
 * Fields are final and the accessors return them. HttpClient fills code and message from the body,
 * or gives code 0 and null data when the request threw.
 */
package cn.m4399.ea.support;

/**
 * The outcome of an SDK request: whether it succeeded, the body's code and message, and the
 * parsed data.
 */
public class AlResult<T> {
    public final boolean success;
    public final int code;
    public final String message;
    public final T data;

    public AlResult(boolean success, int code, String message, T data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean success() {
        return success;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public T data() {
        return data;
    }
}
