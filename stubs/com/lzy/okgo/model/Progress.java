/*
 * Replaces OkGo (com.lzy.okgo, not served here) for this app: only what the app calls,
 * with the HTTP work handed to OkHttp.
 */
package com.lzy.okgo.model;

/** Bytes written so far of a download, and its whole length (-1 when the server doesn't say). */
public class Progress {

    public long totalSize;
    public long currentSize;
}
