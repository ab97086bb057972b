/*
 * Shows the income settings as a list of IncomeSettingBinder items under one action button and
 * reacts to RxBus events. Tapping a settings item goes through OpenEditIncomeHandler to
 * EditIncomeActivity, an action button event of type 1 opens IncomeListActivity through
 * OpenIncomeListHandler, and any IncomeTypeManager.ChangedEvent reloads the settings from the
 * manager.
 */
package com.beltezo.overtime.me.incomesetting

import android.support.v7.widget.LinearLayoutManager
import com.beltezo.overtime.R
import com.beltezo.overtime.widget.base.BaseActivity
import android.support.v7.widget.RecyclerView
import unnamed.ActionButtonBinder
import io.reactivex.functions.Consumer
import unnamed.IncomeSettingBinder
import unnamed.IncomeTypeManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ResourceUtils
import unnamed.RxBus
import unnamed.StatisticsTracker
import unnamed.MultiTypeAdapter

@Route(path = "/me/IncomeSettingActivity")
class IncomeSettingActivity : BaseActivity() {
    companion object {
        fun open() {
            ARouter.getInstance().build("/me/IncomeSettingActivity").navigation()
        }
    }

    private val adapter = MultiTypeAdapter()

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rvContent)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvContent)!!.adapter = adapter

        adapter.registerBinder(IncomeSettingBinder(IncomeSettingBinder.Model.Item::class.java))
        adapter.registerBinder(ActionButtonBinder(ActionButtonBinder.Model.Item::class.java))
    }

    override fun initData() {
        super.initData()
        setTitle(ResourceUtils.getString(R.string.overtime_119))
        StatisticsTracker.getInstance().trackPageView("补贴设置")
        // The action button is added once with its settings button hidden; later reloads replace
        // only settings items, so it is never duplicated or removed.
        adapter.addItem(ActionButtonBinder.Model.Item().apply { isHideSettingsBtn = true })
        loadIncomeTypes()
    }

    override fun initListener() {
        super.initListener()
        disposables.add(RxBus.getInstance().toObservable(IncomeSettingBinder.Model.Item::class.java)
                .subscribe(OpenEditIncomeHandler))

        disposables.add(RxBus.getInstance().toObservable(ActionButtonBinder.Model.Item::class.java)
                .subscribe(OpenIncomeListHandler))

        // The event's contents are not read; any change event triggers a full reload of the
        // settings.
        disposables.add(RxBus.getInstance().toObservable(IncomeTypeManager.ChangedEvent::class.java)
                .subscribe(object: Consumer<IncomeTypeManager.ChangedEvent> {
                    override fun accept(t: IncomeTypeManager.ChangedEvent?) {
                        loadIncomeTypes()
                    }
                }))
    }

    /**
     * Removes every settings item before adding the fresh list so reloads do not pile up; failures
     * only print the stack trace through IncomeSettingLoadErrorObserver.
     */
    private fun loadIncomeTypes() {
        IncomeTypeManager.queryIncomeSettings()
                .subscribe(object : Consumer<List<IncomeSettingBinder.Model.Item>> {
                    override fun accept(incomeSettings: List<IncomeSettingBinder.Model.Item>) {
                        adapter.removeItemsOfType(IncomeSettingBinder.Model.Item::class.java)
                        adapter.addItems(incomeSettings)
                        adapter.notifyDataSetChanged()
                    }
                }, IncomeSettingLoadErrorObserver())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_setting
    }
}
