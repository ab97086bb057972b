package com.beltezo.overtime.me.incomesetting

import unnamed.DataMapper
import unnamed.DataStream
import unnamed.IncomeTypeBinder
import unnamed.IncomeTypeManager

/**
 * Maps a delete event to the usage check for that type id.
 */
object IncomeTypeCountMapper : DataMapper<IncomeTypeBinder.Model.DeleteEvent, DataStream<Int>>{
    override fun map(it: IncomeTypeBinder.Model.DeleteEvent): DataStream<Int>{
        return IncomeTypeManager.checkUsage(it.typeId)
    }
}
