/*
 * Handles a failed income settings load by only printing the stack trace, showing nothing to the
 * user.
 */
package com.beltezo.overtime.me.incomesetting

import unnamed.HttpErrorHandler

class IncomeSettingLoadErrorObserver: HttpErrorHandler(){
    override fun showError(throwable: Throwable, message: String) {
        throwable.printStackTrace()
    }
}
