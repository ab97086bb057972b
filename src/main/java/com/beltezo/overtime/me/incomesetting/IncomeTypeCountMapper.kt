/*
 * Maps an income type delete event to the IncomeTypeManager usage check for its typeId, for use
 * with flatMap in IncomeListActivity.
 */
package com.beltezo.overtime.me.incomesetting

import io.reactivex.Observable
import io.reactivex.functions.Function
import unnamed.IncomeTypeBinder
import unnamed.IncomeTypeManager

object IncomeTypeCountMapper : Function<IncomeTypeBinder.Model.DeleteEvent, Observable<Int>>{
    override fun apply(it: IncomeTypeBinder.Model.DeleteEvent): Observable<Int>{
        return IncomeTypeManager.checkUsage(it.typeId)
    }
}
