package com.beltezo.overtime.me.paysetting

import android.support.v7.widget.LinearLayoutManager
import com.beltezo.overtime.R
import com.beltezo.overtime.widget.base.BaseActivity
import kotlinx.android.synthetic.main.activity_income_setting.*
import unnamed.AppEventBus
import unnamed.ButtonBinder
import unnamed.ErrorHandler
import unnamed.ErrorLogger
import unnamed.PayItemBinder
import unnamed.PayTypeRepository
import unnamed.Receiver
import unnamed.ResourcesUtils
import unnamed.Router
import unnamed.StatsTracker
import unnamed.TypedListAdapter

/**
 * Shows the pay items and a button that opens PayListActivity. It reloads whenever the repository
 * posts an UpdateEvent.
 */
class PaySettingActivity : BaseActivity() {

    private val adapter = TypedListAdapter()

    override fun initView() {
        super.initView()
        rvContent.layoutManager = LinearLayoutManager(this)
        rvContent.adapter = adapter
        // Binders are registered here because initData adds items right after initView.
        adapter.register(PayItemBinder(PayItemBinder.Data.PayItem::class.java))
        adapter.register(ButtonBinder(ButtonBinder.Data.ButtonItem::class.java))
    }

    override fun initData() {
        super.initData()
        title = ResourcesUtils.getString(R.string.overtime_121)
        StatsTracker.getInstance().pageView("扣款设置")
        // Type 2 is the one button OpenPayListConsumer reacts to.
        adapter.addItem(ButtonBinder.Data.ButtonItem(2, true, ResourcesUtils.getString(R.string.overtime_006))
                .apply { setSelected(true) })
        loadPayItems()
    }

    override fun initListener() {
        super.initListener()
        disposables.add(AppEventBus.get().observe(PayItemBinder.Data.PayItem::class.java).listen(EditPayConsumer))
        disposables.add(AppEventBus.get().observe(ButtonBinder.Data.ButtonItem::class.java).listen(OpenPayListConsumer))
        // Keeps this list current after changes made in screens opened from here.
        disposables.add(AppEventBus.get().observe(PayTypeRepository.UpdateEvent::class.java).listen { loadPayItems() })
    }

    private fun loadPayItems() {
        PayTypeRepository.loadPayItems()
                .subscribe(Receiver {
                    // Only PayItem rows are replaced, so the button added in initData stays.
                    adapter.removeItems(PayItemBinder.Data.PayItem::class.java)
                    adapter.addItems(it)
                    adapter.notifyDataSetChanged()
                }, PaySettingLoadErrorHandler())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_setting
    }

    class PaySettingLoadErrorHandler : ErrorHandler() {
        override fun onError(t: Throwable, message: String) {
            ErrorLogger.log(t)
        }
    }

    object EditPayConsumer : Receiver<PayItemBinder.Data.PayItem> {
        override fun receive(it: PayItemBinder.Data.PayItem) {
            EditPayActivity.loadPayType(it.getId())
        }
    }

    object OpenPayListConsumer : Receiver<ButtonBinder.Data.ButtonItem> {
        override fun receive(it: ButtonBinder.Data.ButtonItem) {
            // The ButtonItem bus is shared with PayListActivity. This screen also receives that
            // screen's type 3 events and ignores them.
            when (it.getType()) {
                2 -> {
                    PayListActivity.open()
                }
            }
        }
    }

    companion object {
        fun open() {
            Router.getInstance().build("/me/PaySettingActivity")
                    .navigate()
        }
    }
}
