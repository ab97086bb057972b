/*
 * Opens EditIncomeActivity for a tapped income setting, converting its incomeId to Long for the
 * launch call.
 */
package com.beltezo.overtime.me.incomesetting

import io.reactivex.functions.Consumer
import unnamed.IncomeSettingBinder

object OpenEditIncomeHandler : Consumer<IncomeSettingBinder.Model.Item> {
    override fun accept(event: IncomeSettingBinder.Model.Item) {
        EditIncomeActivity.launch(event.incomeId.toLong())
    }
}
