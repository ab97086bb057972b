/*
 * Shows the pay types from PayTypeRepository so they can be added, viewed and deleted, with the
 * repository holding the edit session and the edit-mode flag. initData opens the session with
 * beginEdit before loading, and only the exit confirmation closes it with cancelEdit before
 * finishing. Row taps arrive as RxBus events: a button item of type 3 opens the add dialog, a
 * PayType event reloads rows from selectPayType, and a DeleteEvent is checked with checkDeletable
 * first. Switching mode swaps the button items in or out and reloads the pay-type rows for that
 * mode, and every subscription goes into disposables.
 */
package com.beltezo.overtime.me.paysetting

import android.app.Dialog
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.beltezo.overtime.R
import com.beltezo.overtime.widget.base.BaseActivity
import unnamed.RxBus
import unnamed.ButtonBinder
import unnamed.DialogUtils
import io.reactivex.functions.Action
import unnamed.HttpErrorHandler
import io.reactivex.Observable
import io.reactivex.functions.Function
import unnamed.PayTypeBinder
import unnamed.PayTypeRepository
import io.reactivex.functions.Consumer
import unnamed.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.KeyboardUtils
import unnamed.StatisticsTracker
import unnamed.ToastUtils
import unnamed.MultiTypeAdapter

/**
 * The route path must match the string built in open(), since ARouter finds the activity by it.
 */
@Route(path = "/me/PayListActivity")
class PayListActivity : BaseActivity() {
    /**
     * Lazy so the lookup happens on first use and not at construction, when the activity has no
     * views yet; the !! throws if the layout lacks rvContent.
     */
    private val rvContent by lazy { findViewById<android.support.v7.widget.RecyclerView>(com.beltezo.overtime.R.id.rvContent)!! }
    /**
     * This is the activity layout's tvEnter, which opens the exit dialog; the add dialog has its
     * own view with the same id, reached through addView.
     */
    private val tvEnter by lazy { findViewById<View>(com.beltezo.overtime.R.id.tvEnter)!! }


    /** 新增类型弹框  */
    private var addDialog: Dialog? = null

    /** 退出Dialog  */
    private var exitDialog: Dialog? = null

    /** 删除Dialog  */
    private var deleteDialog: Dialog? = null

    /** 新增弹框  */
    private var addView: View? = null

    /**
     * Holds both PayType rows and ButtonItem rows, so each refresh removes items by type to
     * replace one kind without touching the other.
     */
    private val adapter = MultiTypeAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_income_list
    }

    override fun initView() {
        super.initView()
        titleBarView.titleRightTextView.visibility = View.VISIBLE
        titleBarView.titleRightTextView.text = ResourceUtils.getString(R.string.overtime_128)
        // Inflated once and kept in a field so initData and initListener can reach its title,
        // etName and buttons; the one dialog built from it is reused for every add.
        addView = LayoutInflater.from(this).inflate(R.layout.view_add_incometype, null)
        addDialog = DialogUtils.createCustomDialog(this, addView as View, ResourceUtils.getDimension(R.dimen._52px).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        rvContent.layoutManager = LinearLayoutManager(this)
        rvContent.adapter = adapter
    }

    override fun initData() {
        super.initData()
        title = ResourceUtils.getString(R.string.overtime_147)
        addView?.findViewById<TextView>(R.id.tv_title)?.text = ResourceUtils.getString(R.string.overtime_148)
        addView?.findViewById<EditText>(R.id.etName)?.setHint(R.string.overtime_149)
        // Starts the edit session before any load; the exit dialog's cancelEdit is the matching
        // close.
        PayTypeRepository.beginEdit()
        adapter.registerBinder(PayTypeBinder(PayTypeBinder.Data.PayType::class.java))
        adapter.registerBinder(ButtonBinder(ButtonBinder.Data.ButtonItem::class.java))
        // Adds the button items before the rows load; loadList removes only PayType items, so the
        // buttons survive it.
        setListMode(true)
        loadList()
    }

    override fun initListener() {
        super.initListener()

        disposables.add(RxBus.getInstance().toObservable(ButtonBinder.Data.ButtonItem::class.java).subscribe { button ->
            when (button.getType()) {
                3 -> {
                    //新增类型
                    StatisticsTracker.getInstance().trackEvent("新增类型", ResourceUtils.getString(R.string.overtime_126))
                    StatisticsTracker.getInstance().trackEvent("新增类型_新增", ResourceUtils.getString(R.string.overtime_126))
                    StatisticsTracker.getInstance().trackEvent("新增类型_新增", ResourceUtils.getString(R.string.overtime_126))
                    addDialog?.show()
                    // Delayed 300 ms so the keyboard request comes after the dialog has been
                    // shown.
                    Handler().postDelayed({ KeyboardUtils.showKeyboard(addView?.findViewById<View>(R.id.etName)) }, 300)
                }
            }
        })

        addView?.findViewById<View>(R.id.tvCancel)?.setOnClickListener { v ->
            StatisticsTracker.getInstance().trackEvent("新增类型_新增_取消", ResourceUtils.getString(R.string.overtime_126))
            addDialog?.dismiss() }
        addView?.findViewById<View>(R.id.tvEnter)?.setOnClickListener { v ->
            StatisticsTracker.getInstance().trackEvent("新增类型_新增_确定", ResourceUtils.getString(R.string.overtime_126))
            val et = addView?.findViewById<EditText>(R.id.etName)
            // The name is trimmed before saving. On success the dialog closes, a toast shows and
            // the list reloads; on failure SaveErrorHandler toasts the error message.
            val text = et?.editableText?.toString()?.trim()
            disposables.add(PayTypeRepository.addPayType(text as String)
                    .subscribe(Action {
                        addDialog?.dismiss()
                        ToastUtils.showToast(ResourceUtils.getString(R.string.overtime_137))
                        loadList()
                    }, SaveErrorHandler()))
        }
        // Reads the current flag from the repository and flips it, so each tap alternates between
        // edit and list mode.
        titleBarView.titleRightTextView.setOnClickListener { v -> setEditMode(!PayTypeRepository.isEditMode()) }
        tvEnter.setOnClickListener { showExitDialog() }
        // Replaces only the pay-type rows with the result of selectPayType for the tapped type id;
        // button items stay in place.
        disposables.add(RxBus.getInstance().toObservable(PayTypeBinder.Data.PayType::class.java).subscribe { session ->
            adapter.removeItemsOfType(PayTypeBinder.Data.PayType::class.java)
            adapter.addItems(PayTypeRepository.selectPayType(session.getTypeId()))
            adapter.notifyDataSetChanged()
        })
        // Each delete event is mapped to the Observable from checkDeletable. A result of 0 shows a
        // toast and reloads edit mode; any other value goes to showDeleteDialog, which passes it
        // to deletePayType as the id to delete.
        disposables.add(RxBus.getInstance().toObservable(PayTypeBinder.Data.DeleteEvent::class.java)
                .flatMap(DeleteResultMapper)
                .subscribe { it ->
                    when (it) {
                        0 -> {
                            ToastUtils.showToast(ResourceUtils.getString(R.string.overtime_094))
                            setEditMode(true)
                        }
                        else -> {
                            showDeleteDialog(it)
                        }
                    }
                })
    }

    /**
     * A new dialog is built on each call, and the field keeps the latest one so its own listeners
     * can dismiss it.
     */
    private fun showDeleteDialog(b: Int) {
        deleteDialog = DialogUtils.createConfirmDialog(this, ResourceUtils.getString(R.string.overtime_027),
                ResourceUtils.getString(R.string.overtime_129),
                ResourceUtils.getString(R.string.overtime_038),
                ResourceUtils.getString(R.string.overtime_039),
                View.OnClickListener { v -> deleteDialog?.dismiss() },
                View.OnClickListener { v ->
                    deleteDialog?.dismiss()
                    disposables.add(PayTypeRepository.deletePayType(b)
                            .subscribe(Action {
                                ToastUtils.showToast(ResourceUtils.getString(R.string.overtime_094))
                                // Reloads the edit-mode rows after the delete; the repository flag
                                // is set again to true.
                                setEditMode(true)
                            }))
                })
        deleteDialog?.show()
    }

    /**
     * b true means edit mode. The repository flag is set first, then list mode takes the opposite
     * value. For example, going from list to edit removes the button items, sets the edit title
     * and text, and fills the rows from getPayTypes(true).
     */
    private fun setEditMode(b: Boolean) {
        PayTypeRepository.setEditMode(b)
        setListMode(!b)
        if (b) {
            title = ResourceUtils.getString(R.string.overtime_143)
            titleBarView.titleRightTextView.text = ResourceUtils.getString(R.string.overtime_142)
        } else {
            title = ResourceUtils.getString(R.string.overtime_147)
            titleBarView.titleRightTextView.text = ResourceUtils.getString(R.string.overtime_128)
        }
        adapter.removeItemsOfType(PayTypeBinder.Data.PayType::class.java)
        adapter.addItems(PayTypeRepository.getPayTypes(b))
        adapter.notifyDataSetChanged()
    }

    /**
     * true appends the add-type button items, and false removes every ButtonItem; either way the
     * adapter is then notified.
     */
    private fun setListMode(b: Boolean) {
        if (b)
            adapter.addItems(PayTypeRepository.getAddTypeItems())
        else
            adapter.removeItemsOfType(ButtonBinder.Data.ButtonItem::class.java)
        adapter.notifyDataSetChanged()
    }

    private fun showExitDialog() {
        exitDialog = DialogUtils.createConfirmDialog(this, ResourceUtils.getString(R.string.overtime_027), ResourceUtils.getString(R.string.overtime_127),
                ResourceUtils.getString(R.string.overtime_038), ResourceUtils.getString(R.string.overtime_039),
                View.OnClickListener { v -> exitDialog?.dismiss() },
                View.OnClickListener { v ->
                    exitDialog?.dismiss()
                    // Closes the session opened by beginEdit before the activity finishes.
                    PayTypeRepository.cancelEdit()
                    finish()
                })
        exitDialog?.show()
    }

    private fun loadList() {
        // Replaces only the PayType rows with the loaded list; errors go to ListLoadErrorHandler,
        // which only prints the stack trace.
        disposables.add(PayTypeRepository.loadPayTypes()
                .subscribe(Consumer {
                    adapter.removeItemsOfType(PayTypeBinder.Data.PayType::class.java)
                    adapter.addItems(it)
                    adapter.notifyDataSetChanged()
                }, ListLoadErrorHandler()))
    }

    /**
     * Stateless, so a single object serves every delete event and returns the repository's
     * Observable of the check result.
     */
    object DeleteResultMapper : Function<PayTypeBinder.Data.DeleteEvent, Observable<Int>> {
        override fun apply(it: PayTypeBinder.Data.DeleteEvent) = PayTypeRepository.checkDeletable(it.getTypeId())
    }

    class ListLoadErrorHandler : HttpErrorHandler() {
        override fun showError(t: Throwable, message: String) {
            t.printStackTrace()
        }
    }


    /**
     * Unlike the list-load handler, this one also shows the error message to the user.
     */
    class SaveErrorHandler : HttpErrorHandler() {
        override fun showError(t: Throwable, message: String) {
            ToastUtils.showToast(message)
            t.printStackTrace()
        }
    }

    companion object {
        fun open() {
            ARouter.getInstance().build("/me/PayListActivity")
                    .navigation()
        }
    }
}
