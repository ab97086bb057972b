package com.beltezo.overtime.me.incomesetting

import android.support.v7.widget.LinearLayoutManager
import com.beltezo.overtime.R
import com.beltezo.overtime.widget.base.BaseActivity
import kotlinx.android.synthetic.main.activity_income_setting.*
import unnamed.ActionButtonBinder
import unnamed.DataCallback
import unnamed.IncomeSettingBinder
import unnamed.IncomeTypeManager
import unnamed.PageRouter
import unnamed.ResourcesUtils
import unnamed.RxBus
import unnamed.Statistics
import unnamed.TypeAdapter

/**
 * Lists the income settings. Tapping a setting opens its editor, and the action button opens the
 * type list. Any ChangedEvent reloads the list.
 */
class IncomeSettingActivity : BaseActivity() {
    companion object {
        fun open() {
            PageRouter.getInstance().build("/me/IncomeSettingActivity").navigation()
        }
    }

    private val adapter = TypeAdapter()

    override fun initView() {
        super.initView()
        rvContent.layoutManager = LinearLayoutManager(this)
        rvContent.adapter = adapter

        // Binders must be registered before matching items are added to the adapter.
        adapter.register(IncomeSettingBinder(IncomeSettingBinder.Model.Item::class.java))
        adapter.register(ActionButtonBinder(ActionButtonBinder.Model.Item::class.java))
    }

    override fun initData() {
        super.initData()
        setTitle(ResourcesUtils.getString(R.string.overtime_119))
        Statistics.getInstance().logPage("补贴设置")
        // A single button row with its settings button hidden. Reloads replace only setting rows,
        // so this row stays.
        adapter.add(ActionButtonBinder.Model.Item().apply { isHideSettingsBtn = true })
        loadIncomeTypes()
    }

    override fun initListener() {
        super.initListener()
        disposables.add(RxBus.getInstance().toObservable(IncomeSettingBinder.Model.Item::class.java)
                .subscribe(OpenEditIncomeHandler))

        disposables.add(RxBus.getInstance().toObservable(ActionButtonBinder.Model.Item::class.java)
                .subscribe(OpenIncomeListHandler))

        // Reloads on any ChangedEvent, so changes made on other screens show up here.
        disposables.add(RxBus.getInstance().toObservable(IncomeTypeManager.ChangedEvent::class.java)
                .subscribe(object: DataCallback<IncomeTypeManager.ChangedEvent> {
                    override fun onData(t: IncomeTypeManager.ChangedEvent?) {
                        loadIncomeTypes()
                    }
                }))
    }

    private fun loadIncomeTypes() {
        IncomeTypeManager.queryIncomeSettings()
                .observe(object : DataCallback<List<IncomeSettingBinder.Model.Item>> {
                    override fun onData(incomeSettings: List<IncomeSettingBinder.Model.Item>) {
                        // Only setting rows are replaced; the action button row is kept.
                        adapter.remove(IncomeSettingBinder.Model.Item::class.java)
                        adapter.add(incomeSettings)
                        adapter.notifyDataSetChanged()
                    }
                }, IncomeSettingLoadErrorObserver())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_setting
    }
}
