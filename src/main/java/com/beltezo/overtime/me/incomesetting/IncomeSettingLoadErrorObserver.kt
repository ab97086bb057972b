package com.beltezo.overtime.me.incomesetting

import unnamed.ErrorHandler
import unnamed.ErrorLogger

/**
 * Failures are only logged; the list keeps what it last showed.
 */
class IncomeSettingLoadErrorObserver: ErrorHandler(){
    override fun onError(throwable: Throwable, message: String) {
        ErrorLogger.log(throwable)
    }
}
