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
import kotlinx.android.synthetic.main.activity_income_list.*
import unnamed.AppEventBus
import unnamed.ButtonBinder
import unnamed.DialogUtils
import unnamed.DoneCallback
import unnamed.ErrorHandler
import unnamed.ErrorLogger
import unnamed.EventStream
import unnamed.Mapper
import unnamed.PayTypeBinder
import unnamed.PayTypeRepository
import unnamed.Receiver
import unnamed.ResourcesUtils
import unnamed.Router
import unnamed.SoftInputHelper
import unnamed.StatsTracker
import unnamed.ToastHelper
import unnamed.TypedListAdapter

/**
 * Shows the pay types inside an edit session on PayTypeRepository. initData opens the session with
 * beginEdit, and only the exit dialog's confirm button ends it, with cancelEdit.
 */
class PayListActivity : BaseActivity() {

    /** 新增类型弹框  */
    private var addDialog: Dialog? = null

    /** 退出Dialog  */
    private var exitDialog: Dialog? = null

    /** 删除Dialog  */
    private var deleteDialog: Dialog? = null

    /** 新增弹框  */
    private var addView: View? = null

    private val adapter = TypedListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_income_list
    }

    override fun initView() {
        super.initView()
        titleBarView.titleRightTextView.visibility = View.VISIBLE
        titleBarView.titleRightTextView.text = ResourcesUtils.getString(R.string.overtime_128)
        addView = LayoutInflater.from(this).inflate(R.layout.view_add_incometype, null)
        // Built once and reused on every "add" tap. The width comes from a dimension resource and
        // the height wraps its content.
        addDialog = DialogUtils.createCustomDialog(this, addView as View, ResourcesUtils.getDimension(R.dimen._52px).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        rvContent.layoutManager = LinearLayoutManager(this)
        rvContent.adapter = adapter
    }

    override fun initData() {
        super.initData()
        title = ResourcesUtils.getString(R.string.overtime_147)
        addView?.findViewById<TextView>(R.id.tv_title)?.text = ResourcesUtils.getString(R.string.overtime_148)
        addView?.findViewById<EditText>(R.id.etName)?.setHint(R.string.overtime_149)
        PayTypeRepository.beginEdit()
        adapter.register(PayTypeBinder(PayTypeBinder.Data.PayType::class.java))
        adapter.register(ButtonBinder(ButtonBinder.Data.ButtonItem::class.java))
        // Adds the add-type button rows before loadList runs. loadList replaces only PayType rows,
        // so these buttons survive the reload.
        setListMode(true)
        loadList()
    }

    override fun initListener() {
        super.initListener()

        disposables.add(AppEventBus.get().observe(ButtonBinder.Data.ButtonItem::class.java).listen { button ->
            when (button.getType()) {
                // Type 3 is the add-type button. Other button types on this shared bus are ignored
                // here.
                3 -> {
                    //新增类型
                    StatsTracker.getInstance().click("新增类型", ResourcesUtils.getString(R.string.overtime_126))
                    StatsTracker.getInstance().click("新增类型_新增", ResourcesUtils.getString(R.string.overtime_126))
                    StatsTracker.getInstance().view("新增类型_新增", ResourcesUtils.getString(R.string.overtime_126))
                    addDialog?.show()
                    // The keyboard is requested 300 ms after show() instead of right away.
                    Handler().postDelayed({ SoftInputHelper.show(addView?.findViewById<View>(R.id.etName)) }, 300)
                }
            }
        })

        addView?.findViewById<View>(R.id.tvCancel)?.setOnClickListener { v ->
            StatsTracker.getInstance().click("新增类型_新增_确定", ResourcesUtils.getString(R.string.overtime_126))
            addDialog?.dismiss() }
        addView?.findViewById<View>(R.id.tvEnter)?.setOnClickListener { v ->
            StatsTracker.getInstance().click("新增类型_新增_确定", ResourcesUtils.getString(R.string.overtime_126))
            val et = addView?.findViewById<EditText>(R.id.etName)
            val text = et?.editableText?.toString()?.trim()
            // On success the dialog closes, a toast shows and the list reloads. On failure
            // SaveErrorHandler shows the message and the dialog stays open with the typed text.
            disposables.add(PayTypeRepository.addPayType(text as String)
                    .whenComplete(DoneCallback {
                        addDialog?.dismiss()
                        ToastHelper.show(ResourcesUtils.getString(R.string.overtime_137))
                        loadList()
                    }, SaveErrorHandler()))
        }
        // Toggles against the repository's edit flag, not a local field, so the title bar and
        // repository can't drift apart.
        titleBarView.titleRightTextView.setOnClickListener { v -> setEditMode(!PayTypeRepository.isEditMode()) }
        tvEnter.setOnClickListener { showExitDialog() }
        // Replaces only the PayType rows with selectPayType for the event's id. Button rows are
        // left in place.
        disposables.add(AppEventBus.get().observe(PayTypeBinder.Data.PayType::class.java).listen { session ->
            adapter.removeItems(PayTypeBinder.Data.PayType::class.java)
            adapter.addItems(PayTypeRepository.selectPayType(session.getTypeId()))
            adapter.notifyDataSetChanged()
        })
        // Each delete request first runs checkDeletable. A result of 0 only shows the toast and
        // refreshes in edit mode. Any other result goes to showDeleteDialog and is used as the id
        // for deletePayType.
        disposables.add(AppEventBus.get().observe(PayTypeBinder.Data.DeleteEvent::class.java)
                .flatMap(DeleteResultMapper)
                .listen { it ->
                    when (it) {
                        0 -> {
                            ToastHelper.show(ResourcesUtils.getString(R.string.overtime_094))
                            setEditMode(true)
                        }
                        else -> {
                            showDeleteDialog(it)
                        }
                    }
                })
    }

    /**
     * Creates a new dialog on every call and overwrites the field, so dismiss acts on the latest
     * one.
     */
    private fun showDeleteDialog(b: Int) {
        deleteDialog = DialogUtils.createConfirmDialog(this, ResourcesUtils.getString(R.string.overtime_027),
                ResourcesUtils.getString(R.string.overtime_129),
                ResourcesUtils.getString(R.string.overtime_038),
                ResourcesUtils.getString(R.string.overtime_039),
                View.OnClickListener { v -> deleteDialog?.dismiss() },
                View.OnClickListener { v ->
                    deleteDialog?.dismiss()
                    disposables.add(PayTypeRepository.deletePayType(b)
                            .afterComplete(DoneCallback {
                                ToastHelper.show(ResourcesUtils.getString(R.string.overtime_094))
                                setEditMode(true)
                            }))
                })
        deleteDialog?.show()
    }

    /**
     * Edit mode hides the button rows, and list mode brings them back. The PayType rows are always
     * rebuilt from getPayTypes for the new mode.
     */
    private fun setEditMode(b: Boolean) {
        PayTypeRepository.setEditMode(b)
        setListMode(!b)
        if (b) {
            title = ResourcesUtils.getString(R.string.overtime_143)
            titleBarView.titleRightTextView.text = ResourcesUtils.getString(R.string.overtime_142)
        } else {
            title = ResourcesUtils.getString(R.string.overtime_147)
            titleBarView.titleRightTextView.text = ResourcesUtils.getString(R.string.overtime_128)
        }
        adapter.removeItems(PayTypeBinder.Data.PayType::class.java)
        adapter.addItems(PayTypeRepository.getPayTypes(b))
        adapter.notifyDataSetChanged()
    }

    /**
     * true appends the button rows without removing any already present, so callers alternate
     * between true and false.
     */
    private fun setListMode(b: Boolean) {
        if (b)
            adapter.addItems(PayTypeRepository.getAddTypeItems())
        else
            adapter.removeItems(ButtonBinder.Data.ButtonItem::class.java)
        adapter.notifyDataSetChanged()
    }

    private fun showExitDialog() {
        exitDialog = DialogUtils.createConfirmDialog(this, ResourcesUtils.getString(R.string.overtime_027), ResourcesUtils.getString(R.string.overtime_127),
                ResourcesUtils.getString(R.string.overtime_038), ResourcesUtils.getString(R.string.overtime_039),
                View.OnClickListener { v -> exitDialog?.dismiss() },
                View.OnClickListener { v ->
                    exitDialog?.dismiss()
                    // Ends the edit session before the activity closes.
                    PayTypeRepository.cancelEdit()
                    finish()
                })
        exitDialog?.show()
    }

    private fun loadList() {
        PayTypeRepository.loadPayTypes()
                .subscribe(Receiver {
                    adapter.removeItems(PayTypeBinder.Data.PayType::class.java)
                    adapter.addItems(it)
                    adapter.notifyDataSetChanged()
                }, ListLoadErrorHandler())
    }

    object DeleteResultMapper : Mapper<PayTypeBinder.Data.DeleteEvent, EventStream<Int>> {
        override fun map(it: PayTypeBinder.Data.DeleteEvent) = PayTypeRepository.checkDeletable(it.getTypeId())
    }

    /**
     * A failed list load is only logged, and the current rows stay on screen.
     */
    class ListLoadErrorHandler : ErrorHandler() {
        override fun onError(t: Throwable, message: String) {
            ErrorLogger.log(t)
        }
    }


    class SaveErrorHandler : ErrorHandler() {
        override fun onError(t: Throwable, message: String) {
            ToastHelper.show(message)
            ErrorLogger.log(t)
        }
    }

    companion object {
        fun open() {
            // This path must match the route registered for this activity.
            Router.getInstance().build("/me/PayListActivity")
                    .navigate()
        }
    }
}
