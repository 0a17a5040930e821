/*
 * Plain holder of a result code and a message, both public and writable.
 */
package cn.m4399.ea.api;

public class UseActivityCodeResult {
    public int result;
    public String message;
}
