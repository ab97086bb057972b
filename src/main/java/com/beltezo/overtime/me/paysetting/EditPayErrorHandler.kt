/*
 * Handles errors from the PayType query by printing the stack trace and ignoring the message.
 */
package com.beltezo.overtime.me.paysetting

import unnamed.HttpErrorHandler

class EditPayErrorHandler : HttpErrorHandler() {
    override fun showError(throwable: Throwable, message: String) {
        throwable.printStackTrace()
    }
}
