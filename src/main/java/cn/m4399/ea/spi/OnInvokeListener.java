/*
 * A single callback that receives either an exception or a result value.
 */
package cn.m4399.ea.spi;

/**
 * Implemented by the game; gets the result of a call, or the exception that stopped it.
 */
public interface OnInvokeListener<T> {
    void onExecuted(Exception error, T result);
}
