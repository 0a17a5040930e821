/*
 * Same shape: a public integer result and a public message string.
 */
package cn.m4399.ea.api;

public class UseGiftCodeResult {
    public int result;
    public String message;
}
