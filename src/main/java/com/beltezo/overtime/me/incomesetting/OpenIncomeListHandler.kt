package com.beltezo.overtime.me.incomesetting

import unnamed.ActionButtonBinder
import unnamed.DataCallback

object OpenIncomeListHandler : DataCallback<ActionButtonBinder.Model.Item> {
    override fun onData(t: ActionButtonBinder.Model.Item) {
        // Only actionType 1 opens the income type list; other values are ignored.
        when (t.actionType) {
            1 -> {
                IncomeListActivity.open()
            }
        }
    }
}
