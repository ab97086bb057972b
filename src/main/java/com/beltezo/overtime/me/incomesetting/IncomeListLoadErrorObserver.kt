package com.beltezo.overtime.me.incomesetting

import unnamed.ErrorHandler
import unnamed.ErrorLogger

/**
 * Load failures are only logged; the user sees no message.
 */
class IncomeListLoadErrorObserver: ErrorHandler() {
    override fun onError(throwable: Throwable, message: String) {
        ErrorLogger.log(throwable)
    }
}
