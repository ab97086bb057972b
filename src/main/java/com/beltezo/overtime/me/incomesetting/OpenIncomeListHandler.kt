/*
 * Opens IncomeListActivity when an action button event has action type 1; every other action type
 * is ignored.
 */
package com.beltezo.overtime.me.incomesetting

import unnamed.ActionButtonBinder
import io.reactivex.functions.Consumer

object OpenIncomeListHandler : Consumer<ActionButtonBinder.Model.Item> {
    override fun accept(t: ActionButtonBinder.Model.Item) {
        when (t.actionType) {
            1 -> {
                IncomeListActivity.open()
            }
        }
    }
}
