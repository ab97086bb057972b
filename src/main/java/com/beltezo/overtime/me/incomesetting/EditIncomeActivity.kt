/*
 * Edits one subsidy type, loaded by its id: its amount, typed on the digit keyboard, and its
 * autoRecord flag. IncomeTypeManager.queryById fills incomeType; until then it is null, and
 * handlers that touch it leave the data alone. Keyboard input and the toggle change only the
 * loaded object in memory. The title-bar icon and the save button both open a confirm dialog,
 * whose confirm passes the object to IncomeTypeManager.save and closes the screen. Back first
 * hides an open keyboard.
 */
package com.beltezo.overtime.me.incomesetting

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.beltezo.overtime.R
import com.beltezo.overtime.widget.base.BaseActivity
import com.beltezo.overtime.widget.digitalkeyboard.NewDigitInputPanel
import io.reactivex.functions.Consumer
import unnamed.DialogUtils
import unnamed.HttpErrorHandler
import unnamed.IncomeType
import unnamed.IncomeTypeManager
import unnamed.NumberFormatUtils
import unnamed.ResourceUtils

/**
 * Edits one subsidy: its monthly amount on the digit keyboard and whether it records itself each
 * month. Changes are stored only when the save dialog is confirmed.
 */
@Route(path = "/me/EditIncomeActivity")
class EditIncomeActivity : BaseActivity() {

    /**
     * Null until loadIncomeType gets an answer. The same object is then edited in place and saved
     * on confirm.
     */
    private var incomeType: IncomeType? = null
    /**
     * Kept so the dialog's own click listeners can dismiss it; they can only run after the dialog
     * has been assigned below.
     */
    private var dialog: Dialog? = null
    /**
     * These views are looked up on first use, so they must not be touched before the layout is in
     * place.
     */
    private val keyboard by lazy { findViewById<NewDigitInputPanel>(R.id.digitKeyboard)!! }
    private val money by lazy { findViewById<TextView>(R.id.etMoney)!! }
    private val auto by lazy { findViewById<TextView>(R.id.tvAuto)!! }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_open
    }

    override fun initView() {
        super.initView()
        titleBarView.right1ImageView.visibility = View.VISIBLE
        titleBarView.right1ImageView.setImageResource(R.drawable.widget_save_001)
        keyboard.setRightViewVisibility(View.GONE)
        findViewById<TextView>(R.id.tvPayDes)!!.text = ResourceUtils.getString(R.string.overtime_155)
        findViewById<TextView>(R.id.tvTips)!!.text = ResourceUtils.getString(R.string.overtime_158)
        findViewById<View>(R.id.clType)!!.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        // launch puts the id under data_key; if the extra is missing, the query runs for -1.
        loadIncomeType(intent.getLongExtra("data_key", -1))
    }

    override fun initListener() {
        super.initListener()
        keyboard.setDigitPanelListener(object : NewDigitInputPanel.DigitPanelListener {
            override fun onSubmit(submitValue: String?) {
                setKeyboardVisible(false)
            }

            override fun onResultChanged(result: String) {
                money.text = result
                // The amount follows every keyboard change; parseDoubleSafely turns the keyboard
                // text into the double that the save writes.
                incomeType?.amount = NumberFormatUtils.parseDoubleSafely(result)
            }

            override fun onOperatorModeChanged(isOperated: Boolean) {
            }

            override fun onExpressionChanged(value: CharSequence?) {
            }
        })
        val saveListener = View.OnClickListener { showSaveConfirmDialog() }
        titleBarView.right1ImageView.setOnClickListener(saveListener)
        findViewById<View>(R.id.tv_save)!!.setOnClickListener(saveListener)
        findViewById<View>(R.id.iv_control)!!.setOnClickListener { setKeyboardVisible(false) }
        money.setOnClickListener { setKeyboardVisible(true) }
        auto.setOnClickListener {
            // Flips the flag: 0 becomes 1 and 1 becomes 0. A null flag counts as 0, and any other
            // value, such as 2, becomes (2+1)%2 = 1. Turning the flag on opens the keyboard for
            // the monthly amount; turning it off hides the keyboard.
            incomeType?.autoRecord = ((incomeType?.autoRecord ?: 0) + 1) % 2
            setAutoRecordUi(incomeType?.autoRecord == 1)
            setKeyboardVisible(incomeType?.autoRecord == 1)
        }
    }

    override fun onBackPressed() {
        // The first back press closes the keyboard; the next one leaves the screen, and any edits
        // that were not saved are dropped.
        if (keyboard.visibility == View.VISIBLE) {
            setKeyboardVisible(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun showSaveConfirmDialog() {
        val type = incomeType ?: return
        // The message names the type. For a type that records itself, it also gives the amount it
        // will record each month, formatted by formatDecimal.
        val message = if (type.autoRecord == 1) {
            ResourceUtils.getString(R.string.income_save_auto).format(type.name, NumberFormatUtils.formatDecimal(type.amount))
        } else {
            ResourceUtils.getString(R.string.income_save_manual).format(type.name)
        }
        dialog = DialogUtils.createConfirmDialog(this,
                ResourceUtils.getString(R.string.overtime_027), message,
                ResourceUtils.getString(R.string.overtime_038), ResourceUtils.getString(R.string.overtime_039),
                View.OnClickListener { dialog?.dismiss() },
                View.OnClickListener {
                    dialog?.dismiss()
                    // Saves the object as it was edited in memory. Cancel leaves it unsaved and
                    // keeps the screen open.
                    IncomeTypeManager.save(type)
                    finish()
                })
        dialog?.show()
    }

    private fun loadIncomeType(id: Long) {
        disposables.add(IncomeTypeManager.queryById(id).subscribe(Consumer<IncomeType> { t ->
            incomeType = t
            // The title is the type's name followed by a fixed suffix string.
            title = t.name + ResourceUtils.getString(R.string.overtime_140)
            keyboard.setValue(NumberFormatUtils.formatDecimal(t.amount), true, false)
            // A type that records itself opens with the keyboard shown and its settings visible.
            setKeyboardVisible(t.autoRecord == 1)
            setAutoRecordUi(t.autoRecord == 1)
        }, HttpErrorHandler()))
    }

    private fun setKeyboardVisible(visible: Boolean) {
        keyboard.visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.iv_control)!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setAutoRecordUi(autoRecord: Boolean) {
        auto.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ResourceUtils.getDrawable(if (autoRecord) R.drawable.open_icon else R.drawable.close_icon), null)
        // The settings block and the spacer show only while autoRecord is on. The money text is
        // then reset from the model, so it always matches the amount that will be saved.
        findViewById<View>(R.id.clSetting)!!.visibility = if (autoRecord) View.VISIBLE else View.GONE
        findViewById<View>(R.id.v_space)!!.visibility = if (autoRecord) View.VISIBLE else View.GONE
        money.text = NumberFormatUtils.formatDecimal(incomeType?.amount ?: 0.0)
    }

    companion object {
        fun launch(id: Long) {
            // The id is sent under data_key, the extra that initData reads.
            ARouter.getInstance().build("/me/EditIncomeActivity").withLong("data_key", id).navigation()
        }
    }
}
