package com.beltezo.overtime.me.incomesetting

import unnamed.DataCallback
import unnamed.IncomeSettingBinder

/**
 * Passes the tapped setting's incomeId to EditIncomeActivity.loadIncomeType.
 */
object OpenEditIncomeHandler : DataCallback<IncomeSettingBinder.Model.Item> {
    override fun onData(event: IncomeSettingBinder.Model.Item) {
        EditIncomeActivity.loadIncomeType(event.incomeId)
    }
}
