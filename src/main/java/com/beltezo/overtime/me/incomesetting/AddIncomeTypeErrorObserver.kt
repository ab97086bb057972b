package com.beltezo.overtime.me.incomesetting

import unnamed.ErrorHandler
import unnamed.ErrorLogger
import unnamed.ToastUtils

/**
 * Shows the error message as a toast, then logs the throwable.
 */
class AddIncomeTypeErrorObserver : ErrorHandler() {
    override fun onError(throwable: Throwable, message: String) {
        ToastUtils.show(message)
        ErrorLogger.log(throwable)
    }
}
