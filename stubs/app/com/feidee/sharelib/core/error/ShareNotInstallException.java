/*
 * Stand-in for the maker's share library (not served): the app to share with isn't installed.
 */
package com.feidee.sharelib.core.error;

public class ShareNotInstallException extends ShareException {
    public ShareNotInstallException(String message) {
        super(message);
    }
}
