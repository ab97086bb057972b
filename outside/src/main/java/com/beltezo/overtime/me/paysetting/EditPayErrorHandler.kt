package com.beltezo.overtime.me.paysetting

import unnamed.ErrorCallback
import unnamed.ExceptionHandler

class EditPayErrorHandler : ErrorCallback() {
    /**
     * Only the throwable is forwarded. The message is ignored.
     */
    override fun onError(throwable: Throwable, message: String) {
        ExceptionHandler.handle(throwable)
    }
}
