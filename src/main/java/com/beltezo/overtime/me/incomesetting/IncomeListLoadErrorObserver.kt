/*
 * Handles a failed income type list load by only printing the stack trace, showing nothing.
 */
package com.beltezo.overtime.me.incomesetting

import unnamed.HttpErrorHandler

class IncomeListLoadErrorObserver: HttpErrorHandler() {
    override fun showError(throwable: Throwable, message: String) {
        throwable.printStackTrace()
    }
}
