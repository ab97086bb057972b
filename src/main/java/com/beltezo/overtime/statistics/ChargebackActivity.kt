/*
 * Shows an editable list of statistics for one period, with title arrows and a popup menu to move
 * between periods and years, and a digit keyboard panel for entering a money value for one row.
 * initData registers the row binders, fills the popup and waits for mViewModel.prepare() before
 * the first reloadData, which loads the title and then rebuilds the list from mViewModel. An RxBus
 * event from a money-input row opens the keyboard through updateInputPanel. The Enter button asks
 * mViewModel.checkMoney whether to save at once or confirm first. Other bus events only rebuild
 * the list, and every subscription is added to disposables.
 */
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
import android.arch.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import unnamed.ChargebackModel
import unnamed.DetailBinder
import unnamed.DialogUtils
import unnamed.HttpErrorHandler
import unnamed.IncomeTypeManager
import unnamed.StatisticsTracker
import unnamed.MoneyInputBinder
import unnamed.NumberFormatUtils
import unnamed.PayTypeRepository
import unnamed.PopupMenuHelper
import unnamed.PopupItem
import unnamed.ResourceUtils
import unnamed.RxBus
import unnamed.SectionBinder
import unnamed.MultiTypeAdapter
import unnamed.ResourcePopupItem
import unnamed.SummaryBinder

/**
 * The route string must match the one built in navigate(), which is how other screens open this
 * activity.
 */
@Route(path = "/statistics/ChargebackActivity")
class ChargebackActivity : BaseActivity() {

    /**
     * Auto-notify is turned off in initData, so rows added here are shown only after an explicit
     * notifyChanged.
     */
    private val mAdapter: MultiTypeAdapter
    private val mViewModel: ChargebackModel
    private val mItems: MutableList<PopupItem>

    /**
     * Created in initData with mItems, which is still empty then and filled afterwards.
     */
    private var mMorePopup: PopupMenuHelper? = null

    private var mCountViewModel: CountViewModel? = null

    /**
     * Holds the confirm dialog being shown so its own button listeners can dismiss it; each show
     * replaces it.
     */
    private var mDialog: Dialog? = null
    /**
     * Shared by every view-model subscription below.
     */
    private val mErrorHandler: ErrorHandler

    /**
     * Positions match the order in which initData adds the three popup items: position 1, for
     * example, moves mViewModel to the next year and reloads both title and list.
     */
    private var mMoreItemListener: ((AdapterView<*>, View, Int, Long) -> Unit)? = null

    init {
        this.mAdapter = MultiTypeAdapter()
        this.mViewModel = ChargebackModel()
        this.mItems = ArrayList<PopupItem>()
        this.mErrorHandler = ErrorHandler()

        mMoreItemListener = { _, _, position, _ ->
            mMorePopup?.dismiss()

            when (position) {
                // Changing the year can change the title as well as the rows, so reloadData is
                // used rather than loadStatistics alone.
                0 -> {
                    StatisticsTracker.getInstance().trackEvent("工资统计_更多_项目", "上一年")
                    mViewModel.previousYear()
                    reloadData()
                }
                1 -> {
                    StatisticsTracker.getInstance().trackEvent("工资统计_更多_项目", "下一年")
                    mViewModel.nextYear()
                    reloadData()
                }
                2 -> {
                    StatisticsTracker.getInstance().trackEvent("工资统计_更多_项目", "记加班")
                    // Only this branch leaves the current period and list unchanged.
                    AddActivity.initTitleView()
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
        titleBarView.titleCenterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen._14px))

        // The keyboard's right-hand view is hidden here; entry is confirmed through tvEnter
        // instead.
        findViewById<NewDigitInputPanel>(R.id.digitKeyboard)!!.setRightViewVisibility(View.GONE)

        findViewById<RecyclerView>(R.id.rvContent)!!.layoutManager = LinearLayoutManager(this@ChargebackActivity)
        findViewById<RecyclerView>(R.id.rvContent)!!.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        StatisticsTracker.getInstance().trackPageView("工资统计")

        // The lambda is wrapped into an OnItemClickListener; the popup gets no listener only if
        // mMoreItemListener is null.
        mMorePopup = PopupMenuHelper(this, titleBarView.right1ImageView, mMoreItemListener?.let { AdapterView.OnItemClickListener(it) }, mItems)
        mCountViewModel = ViewModelProviders.of(this).get(CountViewModel::class.java)

        // With auto-notify off, loadStatistics can clear and refill the adapter and notify once at
        // the end.
        mAdapter.setAutoNotify(false)

        mItems.add(ResourcePopupItem(R.drawable.widget_up_001, ResourceUtils.getString(R.string.overtime_087)))
        mItems.add(ResourcePopupItem(R.drawable.widget_down_002, ResourceUtils.getString(R.string.overtime_088)))
        mItems.add(ResourcePopupItem(R.drawable.widget_add_001, ResourceUtils.getString(R.string.overtime_050)))

        // The popup was given mItems before the three items were added, so it is told afterwards
        // that its data changed.
        mMorePopup?.notifyDataChanged()

        mAdapter.registerBinder(SummaryBinder(SummaryBinder.Model.Data::class.java))
        mAdapter.registerBinder(DetailBinder(DetailBinder.Model.Entry::class.java))
        mAdapter.registerBinder(MoneyInputBinder(MoneyInputBinder.Model.Data::class.java))
        mAdapter.registerBinder(SectionBinder(SectionBinder.Model.Data::class.java))
        // A zeroed summary row gives the list its first row before prepare() completes and real
        // statistics arrive.
        mAdapter.addItem(SummaryBinder.Model.Data(0.0,.0,.0))

        // reloadData runs only after prepare() completes, so queryTitle and queryStatistics are
        // never called before it.
        disposables.add(mViewModel.prepare().subscribe(Action {
            reloadData()
        }))
    }

    override fun initListener() {
        super.initListener()

        // Setting a listener makes tvMoney clickable, so taps on it are handled there and do
        // nothing.
        findViewById<TextView>(R.id.tvMoney)!!.setOnClickListener(NoOpClickListener)

        findViewById<NewDigitInputPanel>(R.id.digitKeyboard)!!.setDigitPanelListener(object : NewDigitInputPanel.DigitPanelListener {
            override fun onOperatorModeChanged(isOperated: Boolean) {

            }

            // Empty input keeps tvMoney at the small _15px size with the t_66FFFFFF Enter colour;
            // any other text switches to _34px and t_FFFFFF. This is the same starting state that
            // updateInputPanel sets when the panel opens.
            override fun onResultChanged(money: String) {
                if (TextUtils.isEmpty(money)) {
                    findViewById<TextView>(R.id.tvMoney)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen._15px))
                    findViewById<TextView>(R.id.tvEnter)!!.setTextColor(ResourceUtils.getColor(R.color.t_66FFFFFF))
                } else {
                    findViewById<TextView>(R.id.tvMoney)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen._34px))
                    findViewById<TextView>(R.id.tvEnter)!!.setTextColor(ResourceUtils.getColor(R.color.t_FFFFFF))
                }
                findViewById<TextView>(R.id.tvMoney)!!.text = money
            }

            override fun onSubmit(inputMoneyString: String?) {

            }

            override fun onExpressionChanged(number: CharSequence?) {

            }
        })

        // Blank or whitespace-only input closes the panel without saving. Otherwise checkMoney
        // returns a list read as [message, flag]. An empty message saves at once. A message with
        // flag "1" asks before saving, and any other flag offers to discard. For example, ["", …]
        // saves, ["text", "1"] opens the save dialog and ["text", "0"] opens the clear dialog.
        findViewById<TextView>(R.id.tvEnter)!!.setOnClickListener {
            val stringMoney = findViewById<TextView>(R.id.tvMoney)!!.text.toString()
            if (stringMoney.trim().isEmpty()) {
                updateInputPanel(null)
                return@setOnClickListener
            }

            disposables.add(mViewModel.checkMoney(NumberFormatUtils.parseDoubleSafely(stringMoney)).subscribe(object : Consumer<List<String>> {
                override fun accept(value: List<String>?) {
                    if (TextUtils.isEmpty(value!![0])) {
                        // Saves the raw text of tvMoney, not the parsed double passed to
                        // checkMoney.
                        mViewModel.saveMoney(findViewById<TextView>(R.id.tvMoney)!!.text.toString())
                        updateInputPanel(null)
                        loadStatistics()
                    } else if (value[1] == "1") {
                        showSaveDialog(value[0])
                    } else {
                        showClearDialog(value[0])
                    }
                }
            }, mErrorHandler))
        }

        // A money-input row posts its model on RxBus. The keyboard is reset to "0" before the
        // panel opens for that row.
        disposables.add(RxBus.getInstance().toObservable(MoneyInputBinder.Model.Data::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<MoneyInputBinder.Model.Data> {
            override fun accept(value: MoneyInputBinder.Model.Data?) {
                findViewById<NewDigitInputPanel>(R.id.digitKeyboard)!!.setValue("0", true, false)
                updateInputPanel(value)
            }
        }))

        // These events change data but not the period, so only the list is rebuilt and the title
        // is left as it is.
        disposables.add(RxBus.getInstance().toObservable(MeViewModel.InfoChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<MeViewModel.InfoChangedEvent> {
            override fun accept(value: MeViewModel.InfoChangedEvent?) {
                loadStatistics()
            }
        }))

        disposables.add(RxBus.getInstance().toObservable(AddOverTimeModel.RefreshEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<AddOverTimeModel.RefreshEvent> {
            override fun accept(value: AddOverTimeModel.RefreshEvent?) {
                loadStatistics()
            }
        }))

        disposables.add(RxBus.getInstance().toObservable(IncomeTypeManager.ChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<IncomeTypeManager.ChangedEvent> {
            override fun accept(value: IncomeTypeManager.ChangedEvent?) {
                loadStatistics()
            }
        }))

        disposables.add(RxBus.getInstance().toObservable(PayTypeRepository.UpdateEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<PayTypeRepository.UpdateEvent> {
            override fun accept(value: PayTypeRepository.UpdateEvent?) {
                loadStatistics()
            }
        }))

        // Both arrows move the period and reload title and list; they send the same tracking
        // event.
        titleBarView.titleCenterLeftImageView.setOnClickListener {
            StatisticsTracker.getInstance().trackEvent("工资统计_周期切换")
            mViewModel.previousPeriod()
            reloadData()
        }

        titleBarView.titleCenterImageView.setOnClickListener {
            StatisticsTracker.getInstance().trackEvent("工资统计_周期切换")
            mViewModel.nextPeriod()
            reloadData()
        }

        titleBarView.right1ImageView.setOnClickListener {
            StatisticsTracker.getInstance().trackEvent("工资统计_更多")
            mMorePopup?.show()
        }

        // vTouch is shown only while the panel is open, so tapping outside the keyboard closes it.
        findViewById<View>(R.id.vTouch)!!.setOnClickListener { updateInputPanel(null) }

    }

    /**
     * While the keyboard is visible, Back only closes the panel; the activity finishes on the next
     * press.
     */
    override fun onBackPressed() {
        if (findViewById<NewDigitInputPanel>(R.id.digitKeyboard)!!.visibility == View.VISIBLE) {
            updateInputPanel(null)
            return
        }
        super.onBackPressed()
    }

    /**
     * The confirm button discards the pending input in mViewModel and closes the panel without
     * reloading, since nothing was saved.
     */
    private fun showClearDialog(targetTime: String) {
        mDialog = DialogUtils.createConfirmDialog(this,
                ResourceUtils.getString(R.string.overtime_027),
                targetTime,
                ResourceUtils.getString(R.string.overtime_038),
                ResourceUtils.getString(R.string.overtime_125),
                View.OnClickListener { mDialog?.dismiss() },
                View.OnClickListener {
                    mDialog?.dismiss()
                    mViewModel.discardInput()
                    updateInputPanel(null)
                })

        mDialog?.show()
    }

    /**
     * The confirm button saves the current tvMoney text and then rebuilds the list, as a direct
     * save does.
     */
    private fun showSaveDialog(targetTime: String) {
        mDialog = DialogUtils.createConfirmDialog(this,
                ResourceUtils.getString(R.string.overtime_027),
                targetTime,
                ResourceUtils.getString(R.string.overtime_038),
                ResourceUtils.getString(R.string.overtime_039),
                View.OnClickListener { mDialog?.dismiss() },
                View.OnClickListener {
                    mDialog?.dismiss()
                    mViewModel.saveMoney(findViewById<TextView>(R.id.tvMoney)!!.text.toString())
                    updateInputPanel(null)
                    loadStatistics()
                })
        mDialog?.show()
    }

    /**
     * A null item or a read-only item closes the panel: the list padding is removed and the
     * keyboard views are hidden. Any other item opens it, pads the list bottom by _276px so the
     * keyboard does not cover the last rows, and clears tvMoney.
     */
    private fun updateInputPanel(itemBean: MoneyInputBinder.Model.Data?) {
        if (itemBean == null || itemBean.isReadOnly()) {
            findViewById<RecyclerView>(R.id.rvContent)!!.setPadding(0, 0, 0, 0)
            findViewById<NewDigitInputPanel>(R.id.digitKeyboard)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tvEnter)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tvMoney)!!.visibility = View.GONE
            findViewById<View>(R.id.vTouch)!!.visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rvContent)!!.setPadding(0, 0, 0, ResourceUtils.getDimension(R.dimen._276px).toInt())
            findViewById<NewDigitInputPanel>(R.id.digitKeyboard)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEnter)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMoney)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.vTouch)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMoney)!!.text = ""
            findViewById<TextView>(R.id.tvMoney)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen._15px))
            findViewById<TextView>(R.id.tvEnter)!!.setTextColor(ResourceUtils.getColor(R.color.t_66FFFFFF))
        }

        // The editing item is stored before notifyChanged, so rows are redrawn with the new
        // editing state; null clears it.
        mViewModel.setEditingItem(itemBean)
        mAdapter.notifyChanged()
        // Scroll once the list has been laid out again
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            findViewById<RecyclerView>(R.id.rvContent)!!.smoothScrollToPosition(itemBean?.getPosition() ?: 0)
            false
        })
    }

    /**
     * Title first, then list; each query is its own subscription, so their results may arrive in
     * either order.
     */
    private fun reloadData() {
        loadTitle()
        loadStatistics()
    }

    private fun loadTitle() {
        disposables.add(mViewModel.queryTitle().subscribe(object : Consumer<String> {
            override fun accept(value: String?) {
                title = value
            }
        }, mErrorHandler))
    }

    /**
     * The adapter is cleared and the summary added first so it stays row 0 above the groups that
     * populateAdapter appends.
     */
    private fun loadStatistics() {
        disposables.add(mViewModel.queryStatistics().subscribe(object : Consumer<SummaryBinder.Model.Data> {
            override fun accept(value: SummaryBinder.Model.Data?) {
                mAdapter.clear()
                mAdapter.addItem(value)
                populateAdapter()
            }
        }, mErrorHandler))
    }

    /**
     * Row order: first group and its extras, section 1, second group and its extras, section 2.
     * Each section receives the edit-mode flag both negated and as is, and only section 2 gets a
     * text label. A single notifyChanged at the end shows the whole rebuilt list.
     */
    private fun populateAdapter() {
        mAdapter.addItems(mViewModel.firstGroupItems())
        mAdapter.addItems(mViewModel.firstGroupExtras())
        mAdapter.addItem(SectionBinder.Model.Data(1, !mViewModel.isEditMode(), editMode = mViewModel.isEditMode()))
        mAdapter.addItems(mViewModel.secondGroupItems())
        mAdapter.addItems(mViewModel.secondGroupExtras())
        mAdapter.addItem(SectionBinder.Model.Data(2, !mViewModel.isEditMode(), ResourceUtils.getString(R.string.overtime_006), mViewModel.isEditMode()))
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
     * Errors are only printed to the log; nothing is shown to the user.
     */
    private class ErrorHandler : HttpErrorHandler() {
        override fun showError(throwable: Throwable, message: String) {
            throwable.printStackTrace()
        }
    }


    companion object {

        fun navigate() {
            ARouter.getInstance().build("/statistics/ChargebackActivity").navigation()
        }
    }

}
