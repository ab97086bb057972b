/*
 * Shows the pay items from PayTypeRepository together with a button that opens the pay-type list.
 * The one ButtonItem of type 2 is added once in initData, and loadPayItems replaces only the
 * PayItem rows, so the button stays through reloads. Taps reach the screen through RxBus: a
 * PayItem opens EditPayActivity with its id, a type-2 button opens PayListActivity, and any
 * PayTypeRepository.UpdateEvent reloads the items.
 */
package com.beltezo.overtime.me.paysetting

import android.support.v7.widget.LinearLayoutManager
import com.beltezo.overtime.R
import com.beltezo.overtime.widget.base.BaseActivity
import unnamed.RxBus
import unnamed.ButtonBinder
import unnamed.HttpErrorHandler
import unnamed.PayItemBinder
import unnamed.PayTypeRepository
import io.reactivex.functions.Consumer
import unnamed.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StatisticsTracker
import unnamed.MultiTypeAdapter

@Route(path = "/me/PaySettingActivity")
class PaySettingActivity : BaseActivity() {
    private val rvContent by lazy { findViewById<android.support.v7.widget.RecyclerView>(com.beltezo.overtime.R.id.rvContent)!! }


    private val adapter = MultiTypeAdapter()

    override fun initView() {
        super.initView()
        rvContent.layoutManager = LinearLayoutManager(this)
        rvContent.adapter = adapter
        // Binders are registered in initView, before initData adds the first items of each type.
        adapter.registerBinder(PayItemBinder(PayItemBinder.Data.PayItem::class.java))
        adapter.registerBinder(ButtonBinder(ButtonBinder.Data.ButtonItem::class.java))
    }

    override fun initData() {
        super.initData()
        title = ResourceUtils.getString(R.string.overtime_121)
        StatisticsTracker.getInstance().trackPageView("扣款设置")
        // Marked selected before it is added, so the button is selected when it first appears.
        adapter.addItem(ButtonBinder.Data.ButtonItem(2, true, ResourceUtils.getString(R.string.overtime_006))
                .apply { setSelected(true) })
        loadPayItems()
    }

    override fun initListener() {
        super.initListener()
        disposables.add(RxBus.getInstance().toObservable(PayItemBinder.Data.PayItem::class.java).subscribe(EditPayConsumer))
        disposables.add(RxBus.getInstance().toObservable(ButtonBinder.Data.ButtonItem::class.java).subscribe(OpenPayListConsumer))
        // Any UpdateEvent reloads the pay items, so the screen shows changes made on the edit or
        // list screens.
        disposables.add(RxBus.getInstance().toObservable(PayTypeRepository.UpdateEvent::class.java).subscribe { loadPayItems() })
    }

    private fun loadPayItems() {
        // Removes only PayItem rows before adding the loaded ones; load errors are only printed by
        // PaySettingLoadErrorHandler.
        disposables.add(PayTypeRepository.loadPayItems()
                .subscribe(Consumer {
                    adapter.removeItemsOfType(PayItemBinder.Data.PayItem::class.java)
                    adapter.addItems(it)
                    adapter.notifyDataSetChanged()
                }, PaySettingLoadErrorHandler()))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_setting
    }

    class PaySettingLoadErrorHandler : HttpErrorHandler() {
        override fun showError(t: Throwable, message: String) {
            t.printStackTrace()
        }
    }

    /**
     * Stateless object used as the subscriber, so a single instance handles every tapped item.
     */
    object EditPayConsumer : Consumer<PayItemBinder.Data.PayItem> {
        override fun accept(it: PayItemBinder.Data.PayItem) {
            EditPayActivity.launch(it.getId())
        }
    }

    object OpenPayListConsumer : Consumer<ButtonBinder.Data.ButtonItem> {
        override fun accept(it: ButtonBinder.Data.ButtonItem) {
            // Only type 2 opens the pay-type list; button items of any other type are ignored
            // here.
            when (it.getType()) {
                2 -> {
                    PayListActivity.open()
                }
            }
        }
    }

    companion object {
        fun open() {
            ARouter.getInstance().build("/me/PaySettingActivity")
                    .navigation()
        }
    }
}
