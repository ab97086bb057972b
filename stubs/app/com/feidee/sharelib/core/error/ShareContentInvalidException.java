/*
 * Stand-in for the maker's share library (not served): the content to share lacks a required part.
 */
package com.feidee.sharelib.core.error;

public class ShareContentInvalidException extends ShareException {
    public ShareContentInvalidException(String message) {
        super(message);
    }
}
