/*
 * Lets the user edit one PayType, picked by the id passed in the launch intent, with a digit
 * keyboard, an auto-record toggle and, for some names, a percent-or-amount choice or an
 * auto-calculate toggle. initData reads the id, and loadPayType queries PayTypeRepository; when
 * the result arrives it is kept in payType and the screen is drawn from it by setKeyboardVisible
 * and setAutoRecordUi. Keyboard input, the toggles and the radio group all change that same
 * payType object in place. Nothing is stored until the confirm listener of the save dialog calls
 * PayTypeRepository.save and finishes the activity.
 */
package com.beltezo.overtime.me.paysetting

import android.app.Dialog
import android.view.View

import com.beltezo.overtime.widget.base.BaseActivity
import com.beltezo.overtime.widget.digitalkeyboard.NewDigitInputPanel


import unnamed.DialogUtils
import unnamed.NumberFormatUtils
import unnamed.PayType
import unnamed.PayTypeRepository
import unnamed.ResourceUtils
import io.reactivex.functions.Consumer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StatisticsTracker
import unnamed.TextViewUtils

@Route(path = "/me/EditPayActivity")
class EditPayActivity : BaseActivity() {
    /**
     * Each view is looked up once, on first access, so none may be touched before the layout is in
     * place; the !! makes a missing id throw instead of returning null.
     */
    private val digitKeyboard by lazy { findViewById<NewDigitInputPanel>(com.beltezo.overtime.R.id.digitKeyboard)!! }
    private val tvPayDes by lazy { findViewById<android.widget.TextView>(com.beltezo.overtime.R.id.tvPayDes)!! }
    private val tvTips by lazy { findViewById<android.widget.TextView>(com.beltezo.overtime.R.id.tvTips)!! }
    private val etMoney by lazy { findViewById<android.widget.TextView>(com.beltezo.overtime.R.id.etMoney)!! }
    private val tv_save by lazy { findViewById<View>(com.beltezo.overtime.R.id.tv_save)!! }
    private val iv_control by lazy { findViewById<View>(com.beltezo.overtime.R.id.iv_control)!! }
    private val tvAuto by lazy { findViewById<android.widget.TextView>(com.beltezo.overtime.R.id.tvAuto)!! }
    private val clSetting by lazy { findViewById<View>(com.beltezo.overtime.R.id.clSetting)!! }
    private val v_space by lazy { findViewById<View>(com.beltezo.overtime.R.id.v_space)!! }
    private val clType by lazy { findViewById<View>(com.beltezo.overtime.R.id.clType)!! }
    private val rgType by lazy { findViewById<android.widget.RadioGroup>(com.beltezo.overtime.R.id.rgType)!! }
    private val tv_des by lazy { findViewById<android.widget.TextView>(com.beltezo.overtime.R.id.tv_des)!! }
    private val tvUnitDes by lazy { findViewById<android.widget.TextView>(com.beltezo.overtime.R.id.tvUnitDes)!! }


    /**
     * Stays null until queryById answers; every handler reads it through ?., so edits made before
     * then are silently skipped.
     */
    private var payType: PayType? = null

    private var dialog: Dialog? = null
    /**
     * Shared by the title-bar icon and tv_save, so both buttons track the same event and open the
     * same confirmation dialog.
     */
    private val saveListener: (View) -> Unit = { _ ->
        StatisticsTracker.getInstance().trackEvent("扣款设置_扣款方式_保存")
        showSaveConfirmDialog()
    }

    override fun getLayoutId(): Int {
        return com.beltezo.overtime.R.layout.activity_income_open
    }

    override fun initView() {
        super.initView()
        // The right title-bar icon becomes a second save button, wired to saveListener in
        // initListener.
        titleBarView.right1ImageView.visibility = View.VISIBLE
        titleBarView.right1ImageView.setImageResource(com.beltezo.overtime.R.drawable.widget_save_001)
        digitKeyboard.setRightViewVisibility(View.GONE)
        tvPayDes.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_155)
        tvTips.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_158)
    }

    override fun initData() {
        super.initData()
        // -10086 is only the default returned when the extra is absent; launch always puts a long
        // under data_key, so the throw is reached only when the screen is opened some other way
        // without it.
        val integer = intent.getLongExtra("data_key", -10086)
        if (integer == -10086L) {
            throw RuntimeException("必须传入 PayType 实例!!")
        }
        loadPayType(integer)
    }

    override fun initListener() {
        super.initListener()
        digitKeyboard.setDigitPanelListener(object : NewDigitInputPanel.DigitPanelListener {
            override fun onSubmit(string: String?) {
            }

            // Shows the keyboard text and parses it into payType. For the names behind
            // database_009 and database_010, deductType 0 writes percent and any other deductType
            // writes money; every other name always writes money. For example, typing 12.5 with
            // deductType 0 changes percent only and leaves money as it was.
            override fun onResultChanged(number: String) {
                etMoney.text = number
                if (ResourceUtils.getString(com.beltezo.overtime.R.string.database_009) == payType?.name || ResourceUtils.getString(com.beltezo.overtime.R.string.database_010) == payType?.name) {
                    if (payType != null && payType?.deductType == 0) {
                        payType?.percent = NumberFormatUtils.parseDoubleSafely(number)
                    } else {
                        payType?.money = NumberFormatUtils.parseDoubleSafely(number)
                    }
                } else {
                    payType?.money = NumberFormatUtils.parseDoubleSafely((number))
                }
            }

            override fun onOperatorModeChanged(isOperated: Boolean) {
            }

            override fun onExpressionChanged(sequence: CharSequence?) {
            }

        })
        titleBarView.right1ImageView.setOnClickListener(saveListener)
        tv_save.setOnClickListener(saveListener)

        // iv_control is shown and hidden together with the keyboard, so tapping it is the way to
        // close the keyboard.
        iv_control.setOnClickListener {
            setKeyboardVisible(false)
        }
        etMoney.setOnClickListener {
            setKeyboardVisible(true)
        }
        tvAuto.setOnClickListener {
            // toggles auto record between 0 and 1
            payType?.autoRecord = ((payType?.autoRecord ?: 0) + 1) % 2
            val openAutoRecordPayType = payType?.autoRecord == 1
            if (openAutoRecordPayType) {
                StatisticsTracker.getInstance().trackEvent("扣款设置_打开自动记录", payType?.name)
            } else {
                StatisticsTracker.getInstance().trackEvent("扣款设置_关闭自动记录", payType?.name)
            }
            setAutoRecordUi(openAutoRecordPayType)
            // The keyboard opens only when auto record has just been turned on, since an amount is
            // then needed.
            setKeyboardVisible(openAutoRecordPayType)
        }
    }

    override fun onBackPressed() {
        // With the keyboard open, the first back press only closes it; the next one leaves the
        // screen.
        if (digitKeyboard.visibility == View.VISIBLE) {
            setKeyboardVisible(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 展示修改类型确定对话框
     */
    private fun showSaveConfirmDialog() {

        // The default text depends only on autoRecord. The branch below may replace it, for
        // example with the percent wording when autoRecord is 1, the name matches database_009 and
        // deductType is 0.
        var message = if ((payType?.autoRecord ?: 0) == 1) {
            "从本月起, 每月自动录入${payType?.name}金额${NumberFormatUtils.formatDecimal(payType?.money ?: 0.0)}元/月。"
        } else {
            "本月起, ${payType?.name}将不再自动记录, 历史记录不受影响。"
        }

        //选择计算方式
        if (payType?.autoRecord == 1) {
            if (ResourceUtils.getString(com.beltezo.overtime.R.string.database_009) == payType?.name || ResourceUtils.getString(com.beltezo.overtime.R.string.database_010) == payType?.name) {
                if (payType != null && payType?.deductType == 0) {
                    message = "从本月起, 每月按${NumberFormatUtils.formatDecimal(payType?.percent ?: 0.0)}%扣款比例自动计算${payType?.name}。"
                }
            } else if (ResourceUtils.getString(com.beltezo.overtime.R.string.database_011) == payType?.name) {
                if (payType != null && payType?.autoCalculate == 1) {
                    message = "从本月起, 每月自动计算${payType?.name}。"
                }
            }
        }

        // Kept in a field so the button listeners can dismiss it; each save tap builds a new
        // dialog and replaces the reference. Of the two listeners, only the one passed second
        // saves.
        dialog =
                DialogUtils.createConfirmDialog(
                        this,
                        ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_027),
                        message,
                        ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_038),
                        ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_039), View.OnClickListener {
                    dialog?.dismiss()
                }, View.OnClickListener {
                    dialog?.dismiss()
                    // Nothing is saved while payType is still null, for example when the query has
                    // not answered yet.
                    PayTypeRepository.save(payType ?: return@OnClickListener)
                    // The editor closes only on the path where save was called.
                    finish()
                }
                )

        dialog?.show()

    }


    private fun loadPayType(id: Long) {
        // If the query fails, EditPayErrorHandler only prints the stack trace, so payType stays
        // null and the controls stay in their layout state.
        PayTypeRepository.queryById(id)
                .subscribe(object : Consumer<PayType> {
                    override fun accept(t: PayType) {
                        payType = t
                        // The title is the type name followed by the overtime_140 string.
                        title = payType?.name + ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_140)
                        StatisticsTracker.getInstance().trackEvent("扣款设置_扣款方式", payType?.name)
                        // The keyboard is seeded with money's toString text. setAutoRecordUi runs
                        // after it, so when auto record is on it sets the value that etMoney
                        // finally shows.
                        digitKeyboard.setValue(payType?.money.toString(), true, false)
                        setKeyboardVisible(payType?.autoRecord == 1)
                        setAutoRecordUi(payType?.autoRecord == 1)
                    }
                }, EditPayErrorHandler())
    }

    /**
     * The keyboard and iv_control always share one visibility.
     */
    private fun setKeyboardVisible(visible: Boolean) {
        if (visible) {
            digitKeyboard.visibility = View.VISIBLE
            iv_control.visibility = View.VISIBLE
        } else {
            digitKeyboard.visibility = View.GONE
            iv_control.visibility = View.GONE
        }
    }

    /**
     * On: shows the setting rows and the controls that fit the name. Off: hides clSetting, clType
     * and v_space, which leaves the amount row out of sight.
     */
    private fun setAutoRecordUi(autoRecord: Boolean) {
        if (autoRecord) {
            TextViewUtils.setCompoundDrawable(tvAuto, 2, ResourceUtils.getDrawable(com.beltezo.overtime.R.drawable.open_icon))
            clSetting.visibility = View.VISIBLE
            etMoney.text = NumberFormatUtils.formatDecimal(payType?.money ?: 0.0)
            v_space.visibility = View.VISIBLE
            if (ResourceUtils.getString(com.beltezo.overtime.R.string.database_009) == payType?.name || ResourceUtils.getString(com.beltezo.overtime.R.string.database_010) == payType?.name) {
                clType.visibility = View.VISIBLE
                // The listener is set before rgType.check below, so the initial check can run it
                // too; it writes the same deductType and texts as the branch that follows.
                // Switching mode keeps both percent and money and only swaps which one etMoney
                // shows; any id other than rbPercent means amount mode.
                rgType.setOnCheckedChangeListener { _, checkId ->
                    if (checkId == com.beltezo.overtime.R.id.rbPercent) {
                        payType?.deductType = 0
                        etMoney.text = NumberFormatUtils.formatDecimal(payType?.percent ?: 0.0)
                        tvPayDes.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_154)
                        tv_des.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_156)
                    } else {
                        payType?.deductType = 1
                        etMoney.text = NumberFormatUtils.formatDecimal(payType?.money ?: 0.0)
                        tvPayDes.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_155)
                        tv_des.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_008)
                    }
                }
                // The initial mode comes from the stored deductType; a null payType or any value
                // other than 0 selects the amount mode.
                if (payType != null && payType?.deductType == 0) {
                    etMoney.text = NumberFormatUtils.formatDecimal(payType?.percent ?: 0.0)
                    rgType.check(com.beltezo.overtime.R.id.rbPercent)
                    tvPayDes.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_154)
                    tv_des.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_156)
                } else {
                    etMoney.text = NumberFormatUtils.formatDecimal(payType?.money ?: 0.0)
                    rgType.check(com.beltezo.overtime.R.id.rbMoney)
                    tvPayDes.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_155)
                    tv_des.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_008)

                }

            } else if (ResourceUtils.getString(com.beltezo.overtime.R.string.database_011) == payType?.name) {
                // For this name the radio group is hidden, and tvUnitDes becomes a toggle for
                // autoCalculate.
                clType.visibility = View.VISIBLE
                rgType.visibility = View.GONE
                tvUnitDes.text = ResourceUtils.getString(com.beltezo.overtime.R.string.overtime_159)
                tvUnitDes.setOnClickListener {
                    // toggles auto calculation between 0 and 1
                    payType?.apply {
                        // A null autoCalculate counts as 0, so the first tap sets it to 1 and a
                        // second tap sets it back to 0.
                        payType?.autoCalculate = ((payType?.autoCalculate ?: 0) + 1) % 2
                    }
                    updateUnitDisplay()
                }
                // Draws the current autoCalculate state once, before any tap.
                updateUnitDisplay()
            }
        } else {
            TextViewUtils.setCompoundDrawable(tvAuto, 2, ResourceUtils.getDrawable(com.beltezo.overtime.R.drawable.close_icon))
            clSetting.visibility = View.GONE
            clType.visibility = View.GONE
            v_space.visibility = View.GONE
        }
    }

    private fun updateUnitDisplay() {
        // autoCalculate 0 means manual entry: the keyboard and amount row are shown and the icon
        // is the close one. A value of 1, a null value or a null payType hides them and shows the
        // open icon.
        if (payType != null && payType?.autoCalculate == 0) {
            setKeyboardVisible(true)
            clSetting.visibility = View.VISIBLE
            TextViewUtils.setCompoundDrawable(tvUnitDes, 2, ResourceUtils.getDrawable(com.beltezo.overtime.R.drawable.close_icon))
        } else {
            setKeyboardVisible(false)
            clSetting.visibility = View.GONE
            TextViewUtils.setCompoundDrawable(tvUnitDes, 2, ResourceUtils.getDrawable(com.beltezo.overtime.R.drawable.open_icon))
        }
    }


    /**
     * Describes how to navigate(跳转) to [EditPayActivity]
     */
    companion object {

        /**
         * 根据知道的 id 来打开新的 activity
         */
        fun launch(id: Long) {
            // The id is stored under data_key, the key that initData reads back.
            ARouter.getInstance().build("/me/EditPayActivity").withLong("data_key", id).navigation()
        }

    }
}
