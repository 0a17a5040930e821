/*
 * Two callbacks: one when initialisation ends, and one with an activation state code and a
 * message.
 */
package cn.m4399.ea.spi;

/**
 * Implemented by the game; the SDK reports its initialisation and activation state through it.
 */
public interface OnInitGlobalListener {
    void onInitComplete();

    void onActivationState(int state, String message);
}
