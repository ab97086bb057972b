package com.beltezo.overtime.statistics

import android.app.Dialog
import android.os.Looper
import android.os.MessageQueue
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.beltezo.overtime.R
import com.beltezo.overtime.add.AddActivity
import com.beltezo.overtime.add.AddOverTimeModel
import com.beltezo.overtime.count.CountViewModel
import com.beltezo.overtime.me.MeViewModel
import com.beltezo.overtime.widget.base.BaseActivity
import com.beltezo.overtime.widget.digitalkeyboard.NewDigitInputPanel
import unnamed.ChargebackModel
import unnamed.DetailBinder
import unnamed.DialogHelper
import unnamed.ErrorConsumer
import unnamed.ErrorReporter
import unnamed.EventTracker
import unnamed.MoneyInputBinder
import unnamed.MoneyUtils
import unnamed.MorePopup
import unnamed.PopupItem
import unnamed.RecordChangeModel
import unnamed.ResourcesUtils
import unnamed.RxBus
import unnamed.SectionBinder
import unnamed.SettingChangeModel
import unnamed.SimplePopupItem
import unnamed.StatisticsAdapter
import unnamed.SummaryBinder
import unnamed.aij
import unnamed.aip
import unnamed.ais
import unnamed.ky
import unnamed.v

class ChargebackActivity : BaseActivity() {

    private val mAdapter: StatisticsAdapter
    private val mViewModel: ChargebackModel
    private val mItems: MutableList<PopupItem>

    private var mMorePopup: MorePopup? = null

    private var mViewModel2: CountViewModel? = null

    private var mDialog: Dialog? = null
    private val mErrorHandler: ErrorHandler

    private var mMoreItemListener: ((AdapterView<*>, View, Int, Long) -> Unit)? = null

    init {
        this.mAdapter = StatisticsAdapter()
        this.mViewModel = ChargebackModel()
        this.mItems = ArrayList<PopupItem>()
        this.mErrorHandler = ErrorHandler()

        // Positions follow the order in which mItems is filled in initData: previous year, next
        // year, add record. Reordering those items means changing these branches too.
        mMoreItemListener = { _, _, position, _ ->
            mMorePopup?.dismiss()

            when (position) {
                0 -> {
                    EventTracker.getInstance().onEventWithLabel("工资统计_更多_项目", "上一年")
                    mViewModel.previousYear()
                    reloadData()
                }
                1 -> {
                    EventTracker.getInstance().onEventWithLabel("工资统计_更多_项目", "下一年")
                    mViewModel.nextYear()
                    reloadData()
                }
                2 -> {
                    EventTracker.getInstance().onEventWithLabel("工资统计_更多_项目", "记加班")
                    AddActivity.navigate()
                }
                else -> {
                }
            }
        }
    }

    override fun initView() {
        super.initView()

        titleBarView.right1ImageView.visibility = View.VISIBLE
        titleBarView.titleCenterLeftImageView.visibility = View.VISIBLE
        titleBarView.titleCenterImageView.visibility = View.VISIBLE

        titleBarView.titleCenterLeftImageView.setImageResource(R.drawable.left_001)
        titleBarView.titleCenterImageView.setImageResource(R.drawable.right_001)
        titleBarView.titleCenterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen._14px))

        findViewById<NewDigitInputPanel>(R.id.digitKeyboard).setRightViewVisibility(View.GONE)

        findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(this@ChargebackActivity)
        findViewById<RecyclerView>(R.id.rvContent).adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        EventTracker.getInstance().onPageView("工资统计")

        // The popup holds the same mItems list, which is still empty here. refreshItems must run
        // after the items are added below.
        mMorePopup = MorePopup(this, titleBarView.right1ImageView, mMoreItemListener?.let { AdapterView.OnItemClickListener(it) }, mItems)
        mViewModel2 = v.a(this).a(CountViewModel::class.java)

        // Auto-notify is off, so every change needs an explicit notifyChanged. populateAdapter
        // adds several groups and refreshes once at the end.
        mAdapter.setAutoNotify(false)

        mItems.add(SimplePopupItem(R.drawable.widget_up_001, ResourcesUtils.getString(R.string.overtime_087)))
        mItems.add(SimplePopupItem(R.drawable.widget_down_002, ResourcesUtils.getString(R.string.overtime_088)))
        mItems.add(SimplePopupItem(R.drawable.widget_add_001, ResourcesUtils.getString(R.string.overtime_050)))

        mMorePopup?.refreshItems()

        mAdapter.register(SummaryBinder(SummaryBinder.Model.Data::class.java))
        mAdapter.register(DetailBinder(DetailBinder.Model.Entry::class.java))
        mAdapter.register(MoneyInputBinder(MoneyInputBinder.Model.Data::class.java))
        mAdapter.register(SectionBinder(SectionBinder.Model.Data::class.java))
        // This all-zero summary gives the list a first row before prepare finishes. loadStatistics
        // clears it and adds the real one.
        mAdapter.add(SummaryBinder.Model.Data(0.0,.0,.0))

        // Title and statistics are first loaded only after prepare completes.
        compositeDisposable.a(mViewModel.prepare().a(aip{
            reloadData()
        }))
    }

    override fun initListener() {
        super.initListener()

        // A no-op listener still makes the view clickable, so taps on it are consumed and not
        // passed to views beneath.
        findViewById<TextView>(R.id.tvMoney).setOnClickListener(NoOpClickListener)

        findViewById<NewDigitInputPanel>(R.id.digitKeyboard).setDigitPanelListener(object : NewDigitInputPanel.DigitPanelListener {
            override fun onDeletableChanged(isdeletable: Boolean) {

            }

            // Empty input shows the small text size and a dimmed Enter button. Any other input
            // switches to the large size and full white.
            override fun onMoneyChanged(money: String) {
                if (TextUtils.isEmpty(money)) {
                    findViewById<TextView>(R.id.tvMoney).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen._15px))
                    findViewById<TextView>(R.id.tvEnter).setTextColor(ResourcesUtils.getColor(R.color.t_66FFFFFF))
                } else {
                    findViewById<TextView>(R.id.tvMoney).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen._34px))
                    findViewById<TextView>(R.id.tvEnter).setTextColor(ResourcesUtils.getColor(R.color.t_FFFFFF))
                }
                findViewById<TextView>(R.id.tvMoney).text = money
            }

            override fun onInputMoney(inputMoneyString: String) {

            }

            override fun onNumberInput(number: CharSequence) {

            }
        })

        findViewById<TextView>(R.id.tvEnter).setOnClickListener {
            val stringMoney = findViewById<TextView>(R.id.tvMoney).text.toString()
            // Blank input closes the panel without a check or a save.
            if (stringMoney.trim().isEmpty()) {
                updateInputPanel(null)
                return@setOnClickListener
            }

            mViewModel.checkMoney(MoneyUtils.parseMoney(stringMoney)).b(object : ais<List<String>> {
                override fun a(value: List<String>?) {
                    // Element 0 is the text shown in the dialog and is empty when nothing
                    // conflicts, so the amount is saved at once. Otherwise element 1 picks the
                    // dialog: "1" offers to save anyway, any other value offers to discard the
                    // input.
                    if (TextUtils.isEmpty(value!![0])) {
                        mViewModel.saveMoney(findViewById<TextView>(R.id.tvMoney).text.toString())
                        updateInputPanel(null)
                        loadStatistics()
                    } else if (value[1] == "1") {
                        showSaveDialog(value[0])
                    } else {
                        showClearDialog(value[0])
                    }
                }
            })
        }

        compositeDisposable.a(RxBus.getInstance().toObservable(MoneyInputBinder.Model.Data::class.java).a(aij.a()).b(object : ais<MoneyInputBinder.Model.Data> {
            override fun a(value: MoneyInputBinder.Model.Data?) {
                // The keyboard is reset to "0" before the panel opens for the chosen item.
                findViewById<NewDigitInputPanel>(R.id.digitKeyboard).setNumber("0", true, false)
                updateInputPanel(value)
            }
        }))

        compositeDisposable.a(RxBus.getInstance().toObservable(MeViewModel.RefreshEvent::class.java).a(aij.a()).b(object : ais<MeViewModel.RefreshEvent> {
            override fun a(value: MeViewModel.RefreshEvent?) {
                loadStatistics()
            }
        }))

        compositeDisposable.a(RxBus.getInstance().toObservable(AddOverTimeModel.RefreshEvent::class.java).a(aij.a()).b(object : ais<AddOverTimeModel.RefreshEvent> {
            override fun a(value: AddOverTimeModel.RefreshEvent?) {
                loadStatistics()
            }
        }))

        compositeDisposable.a(RxBus.getInstance().toObservable(SettingChangeModel.RefreshEvent::class.java).b(object : ais<SettingChangeModel.RefreshEvent> {
            override fun a(value: SettingChangeModel.RefreshEvent?) {
                loadStatistics()
            }
        }))

        compositeDisposable.a(RxBus.getInstance().toObservable(RecordChangeModel.RefreshEvent::class.java).b(object : ais<RecordChangeModel.RefreshEvent> {
            override fun a(value: RecordChangeModel.RefreshEvent?) {
                loadStatistics()
            }
        }))

        titleBarView.titleCenterLeftImageView.setOnClickListener {
            EventTracker.getInstance().onEvent("工资统计_周期切换")
            mViewModel.previousPeriod()
            reloadData()
        }

        titleBarView.titleCenterImageView.setOnClickListener {
            EventTracker.getInstance().onEvent("工资统计_周期切换")
            mViewModel.nextPeriod()
            reloadData()
        }

        titleBarView.right1ImageView.setOnClickListener {
            EventTracker.getInstance().onEvent("工资统计_更多")
            mMorePopup?.show()
        }

        findViewById<View>(R.id.vTouch).setOnClickListener { updateInputPanel(null) }

    }

    override fun onBackPressed() {
        // Back closes an open keyboard first, and only leaves the screen when the keyboard is
        // hidden.
        if (findViewById<NewDigitInputPanel>(R.id.digitKeyboard).visibility == View.VISIBLE) {
            updateInputPanel(null)
            return
        }
        super.onBackPressed()
    }

    private fun showClearDialog(targetTime: String) {
        // Each call replaces mDialog, so both buttons dismiss the dialog created here.
        mDialog = DialogHelper.createDialog(this,
                ResourcesUtils.getString(R.string.overtime_027),
                targetTime,
                ResourcesUtils.getString(R.string.overtime_038),
                ResourcesUtils.getString(R.string.overtime_125),
                View.OnClickListener { mDialog?.dismiss() },
                View.OnClickListener {
                    mDialog?.dismiss()
                    // The pending input is discarded before the panel closes and the editing item
                    // is cleared.
                    mViewModel.discardInput()
                    updateInputPanel(null)
                })

        mDialog?.show()
    }

    private fun showSaveDialog(targetTime: String) {
        mDialog = DialogHelper.createDialog(this,
                ResourcesUtils.getString(R.string.overtime_027),
                targetTime,
                ResourcesUtils.getString(R.string.overtime_038),
                ResourcesUtils.getString(R.string.overtime_039),
                View.OnClickListener { mDialog?.dismiss() },
                View.OnClickListener {
                    // Confirming saves the current tvMoney text and reloads the statistics, the
                    // same as a save with no conflict.
                    mDialog?.dismiss()
                    mViewModel.saveMoney(findViewById<TextView>(R.id.tvMoney).text.toString())
                    updateInputPanel(null)
                    loadStatistics()
                })
        mDialog?.show()
    }

    private fun updateInputPanel(itemBean: MoneyInputBinder.Model.Data?) {
        // A read-only item is handled like null: the panel closes and nothing becomes editable.
        if (itemBean == null || itemBean.isReadOnly()) {
            findViewById<RecyclerView>(R.id.rvContent).setPadding(0, 0, 0, 0)
            findViewById<NewDigitInputPanel>(R.id.digitKeyboard).visibility = View.GONE
            findViewById<TextView>(R.id.tvEnter).visibility = View.GONE
            findViewById<TextView>(R.id.tvMoney).visibility = View.GONE
            findViewById<View>(R.id.vTouch).visibility = View.GONE
        } else {
            // The bottom padding lets the last rows scroll clear of the keyboard panel while it is
            // shown.
            findViewById<RecyclerView>(R.id.rvContent).setPadding(0, 0, 0, ResourcesUtils.getDimension(R.dimen._276px).toInt())
            findViewById<NewDigitInputPanel>(R.id.digitKeyboard).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEnter).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMoney).visibility = View.VISIBLE
            findViewById<View>(R.id.vTouch).visibility = View.VISIBLE
            // Each opening starts from an empty amount with the same size and dim Enter color that
            // onMoneyChanged uses for empty input.
            findViewById<TextView>(R.id.tvMoney).text = ""
            findViewById<TextView>(R.id.tvMoney).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen._15px))
            findViewById<TextView>(R.id.tvEnter).setTextColor(ResourcesUtils.getColor(R.color.t_66FFFFFF))
        }

        // The editing item is set before notifyChanged so the rebound rows see the new state.
        // Passing null clears it.
        mViewModel.setEditingItem(itemBean)
        mAdapter.notifyChanged()
        // Scroll once the list has been laid out again
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            // With no item, such as when the panel is closing, the target position falls back to
            // 0.
            findViewById<RecyclerView>(R.id.rvContent).a(0, itemBean?.getPosition() ?: 0)
            // Returning false removes this idle handler, so the scroll runs once per call.
            false
        })
    }

    private fun reloadData() {
        loadTitle()
        loadStatistics()
    }

    private fun loadTitle() {
        compositeDisposable.a(mViewModel.queryTitle().a(object : ais<String> {
            override fun a(value: String?) {
                title = value
            }
        }, mErrorHandler))
    }

    private fun loadStatistics() {
        compositeDisposable.a(mViewModel.queryStatistics().a(object : ais<SummaryBinder.Model.Data> {
            override fun a(value: SummaryBinder.Model.Data?) {
                // The summary goes back in as the first row before populateAdapter appends the two
                // groups and their section rows.
                mAdapter.clear()
                mAdapter.add(value)
                populateAdapter()
            }
        }, mErrorHandler))
    }

    private fun populateAdapter() {
        mAdapter.add(mViewModel.firstGroupItems())
        mAdapter.add(mViewModel.firstGroupExtras())
        // Each section row gets the edit-mode flag and its inverse, so the two values never agree.
        mAdapter.add(SectionBinder.Model.Data(1, !mViewModel.isEditMode(), editMode = mViewModel.isEditMode()))
        mAdapter.add(mViewModel.secondGroupItems())
        mAdapter.add(mViewModel.secondGroupExtras())
        mAdapter.add(SectionBinder.Model.Data(2, !mViewModel.isEditMode(), ResourcesUtils.getString(R.string.overtime_006), mViewModel.isEditMode()))
        mAdapter.notifyChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chargeback
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    /**
     * Load errors are only reported. The list and title keep their previous contents.
     */
    private class ErrorHandler : ErrorConsumer() {
        override fun onError(throwable: Throwable, message: String) {
            ErrorReporter.report(throwable)
        }
    }


    companion object {

        fun navigate() {
            // The route string must match the path this activity is registered under.
            ky.a().a("/statistics/ChargebackActivity").j()
        }
    }

}
