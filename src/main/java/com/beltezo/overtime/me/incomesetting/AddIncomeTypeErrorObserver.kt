/*
 * Handles a failed add-income-type request by toasting its message and printing the stack trace.
 */
package com.beltezo.overtime.me.incomesetting

import unnamed.HttpErrorHandler
import unnamed.ToastUtils

class AddIncomeTypeErrorObserver : HttpErrorHandler() {
    override fun showError(throwable: Throwable, message: String) {
        ToastUtils.showToast(message)
        throwable.printStackTrace()
    }
}
