/*
 * Stand-in for the maker's share library (not served): the share settings lack an app id.
 */
package com.feidee.sharelib.core.error;

public class ShareConfigException extends ShareException {
    public ShareConfigException(String message) {
        super(message);
    }
}
