/*
 * Stand-in for the maker's share library (not served): a share that failed, with its reason.
 */
package com.feidee.sharelib.core.error;

public class ShareException extends Exception {
    public ShareException(String message) {
        super(message);
    }
}
