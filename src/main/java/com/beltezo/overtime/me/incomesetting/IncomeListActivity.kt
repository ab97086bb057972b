package com.beltezo.overtime.me.incomesetting

import android.app.Dialog
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.beltezo.overtime.R
import com.beltezo.overtime.widget.base.BaseActivity
import kotlinx.android.synthetic.main.activity_income_list.*
import unnamed.ActionButtonBinder
import unnamed.DataCallback
import unnamed.DialogUtils
import unnamed.DoneCallback
import unnamed.IncomeTypeBinder
import unnamed.IncomeTypeManager
import unnamed.KeyboardUtils
import unnamed.PageRouter
import unnamed.ResourcesUtils
import unnamed.RxBus
import unnamed.Statistics
import unnamed.ToastUtils
import unnamed.TypeAdapter

/**
 * Lists income types and lets the user add, toggle and delete them. Pending changes are committed
 * only when the user confirms the exit dialog.
 */
class IncomeListActivity : BaseActivity() {
    companion object {
        fun open() {
            PageRouter.getInstance().build("/me/IncomeListActivity").navigation()
        }
    }

    private var addTypeDialog: Dialog? = null
    private var exitDialog: Dialog? = null
    private var deleteDialog: Dialog? = null
    private var addTypeView: View? = null
    private val adapter = TypeAdapter()

    override fun initView() {
        super.initView()
        titleBarView.titleRightTextView.visibility = View.VISIBLE
        titleBarView.titleRightTextView.text = ResourcesUtils.getString(R.string.overtime_128)
        // The add-type dialog is inflated once and reused. initListener looks up its buttons on
        // this view, so it must exist before listeners are attached.
        addTypeView = LayoutInflater.from(this).inflate(R.layout.view_add_incometype, null)
        addTypeDialog = DialogUtils.createCustomDialog(this@IncomeListActivity, addTypeView as View, ResourcesUtils.getDimension(R.dimen._52px).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
        rvContent.layoutManager = LinearLayoutManager(this)
        rvContent.adapter = adapter
    }

    override fun initData() {
        super.initData()
        setTitle(ResourcesUtils.getString(R.string.overtime_132))

        // Runs before the list below is built from IncomeTypeManager.
        IncomeTypeManager.prepare()

        // Binders must be registered before any matching items are added to the adapter.
        adapter.register(IncomeTypeBinder(IncomeTypeBinder.Model.Item::class.java))
        adapter.register(ActionButtonBinder(ActionButtonBinder.Model.Item::class.java))

        // Adds the add-type button row now. The type rows arrive later from the asynchronous load.
        refreshList(true)
        loadIncomeTypes()
    }


    override fun initListener() {
        super.initListener()
        disposables.add(RxBus.getInstance().toObservable(ActionButtonBinder.Model.Item::class.java)
                .subscribe(object : DataCallback<ActionButtonBinder.Model.Item> {
                    override fun onData(event: ActionButtonBinder.Model.Item) {
                        when (event.actionType) {
                            // Only actionType 3 opens the add dialog on this screen; other values
                            // are ignored.
                            3 -> {
                                Statistics.getInstance().logEvent("新增类型", ResourcesUtils.getString(R.string.overtime_131))
                                Statistics.getInstance().logEvent("新增类型_新增", ResourcesUtils.getString(R.string.overtime_131))
                                Statistics.getInstance().logExposure("新增类型_新增", ResourcesUtils.getString(R.string.overtime_131))

                                addTypeDialog?.show()
                                // Give the dialog time to show before focusing the name field
                                Handler().postDelayed(Runnable { KeyboardUtils.showSoftInput(addTypeView?.findViewById<View>(R.id.etName)) }, 300)
                            }
                        }
                    }
        }))

        addTypeView?.findViewById<View>(R.id.tvCancel)?.setOnClickListener {
            Statistics.getInstance().logEvent("新增类型_新增_确定", ResourcesUtils.getString(R.string.overtime_131))
            addTypeDialog?.dismiss()
        }

        addTypeView?.findViewById<View>(R.id.tvEnter)?.setOnClickListener {
            Statistics.getInstance().logEvent("新增类型_新增_确定", ResourcesUtils.getString(R.string.overtime_131))
            val etName = addTypeView?.findViewById<EditText>(R.id.etName)
            val incomeTypeName = etName?.editableText?.toString()?.trim()
            // The name field must exist in the dialog layout, or the cast to String throws. An
            // empty trimmed name is not checked here; addIncomeType decides, and its errors are
            // shown as a toast.
            disposables.add(IncomeTypeManager.addIncomeType(incomeTypeName as String)
                    .whenDoneOrError(object : DoneCallback {
                        // The dialog closes only on success, so after an error the typed name is
                        // still there to correct.
                        override fun onDone() {
                            addTypeDialog?.dismiss()
                            ToastUtils.show(ResourcesUtils.getString(R.string.overtime_137))
                            loadIncomeTypes()
                        }
                    }, AddIncomeTypeErrorObserver()))
        }

        titleBarView.titleRightTextView.setOnClickListener{
            // The mode is read back from IncomeTypeManager, so the manager stays the single source
            // of truth for edit mode.
            setEditMode(!IncomeTypeManager.isEditMode())
        }

        // This is the screen's own confirm button, not the dialog's. Leaving goes through the exit
        // dialog so changes can be committed.
        tvEnter.setOnClickListener{
            showExitDialog()
        }

        disposables.add(RxBus.getInstance().toObservable(IncomeTypeBinder.Model.Item::class.java)
                .subscribe(object: DataCallback<IncomeTypeBinder.Model.Item>{
                    override fun onData(event: IncomeTypeBinder.Model.Item) {
                        // All type rows are swapped for the list returned by the toggle; button
                        // rows are left in place.
                        adapter.remove(IncomeTypeBinder.Model.Item::class.java)
                        adapter.add(IncomeTypeManager.toggleIncomeType(event.typeId))
                        adapter.notifyDataSetChanged()
                    }
                }))

        // Delete events first go through the usage check. Only a non-zero result opens the confirm
        // dialog.
        disposables.add(RxBus.getInstance().toObservable(IncomeTypeBinder.Model.DeleteEvent::class.java)
                .flatMap(IncomeTypeCountMapper)
                .subscribe(object : DataCallback<Int?> {
                    override fun onData(integer: Int?) {
                        if (integer != 0) {
                            showDeleteDialog(integer!!)
                        } else {
                            ToastUtils.show(ResourcesUtils.getString(R.string.overtime_094))
                            setEditMode(true)
                        }
                    }
                }))
    }

    /**
     * A new dialog is built on each call. The field holds the latest one so its buttons can
     * dismiss it.
     */
    private fun showDeleteDialog(incomeTypeId: Int) {
        deleteDialog = DialogUtils.createConfirmDialog(
                this@IncomeListActivity,
                ResourcesUtils.getString(R.string.overtime_027),
                ResourcesUtils.getString(R.string.overtime_141),
                ResourcesUtils.getString(R.string.overtime_038),
                ResourcesUtils.getString(R.string.overtime_039),
                View.OnClickListener { v: View? ->
                    deleteDialog?.dismiss()
                },
                View.OnClickListener { v: View? ->
                    deleteDialog?.dismiss()
                    // There is no error callback here; the toast and edit-mode refresh run only on
                    // success.
                    disposables.add(IncomeTypeManager.deleteIncomeType(incomeTypeId)
                            .whenDone(object : DoneCallback {
                                override fun onDone() {
                                    ToastUtils.show(ResourcesUtils.getString(R.string.overtime_094))
                                    setEditMode(true)
                                }
                            }))
                })
        deleteDialog?.show()
    }

    /**
     * Entering edit mode removes the button rows; leaving it adds the add-type row back. The type
     * rows are then rebuilt for the new mode.
     */
    private fun setEditMode(editMode: Boolean) {
        IncomeTypeManager.setEditMode(editMode)

        refreshList(!editMode)
        if (editMode) {
            setTitle(ResourcesUtils.getString(R.string.overtime_144))
            titleBarView.titleRightTextView.text = ResourcesUtils.getString(R.string.overtime_142)
        } else {
            setTitle(ResourcesUtils.getString(R.string.overtime_132))
            titleBarView.titleRightTextView.text = ResourcesUtils.getString(R.string.overtime_128)
        }

        adapter.remove(IncomeTypeBinder.Model.Item::class.java)
        adapter.add(IncomeTypeManager.getIncomeTypes(editMode))
        adapter.notifyDataSetChanged()
    }

    /**
     * When true, appends the add-type row. When false, removes every ActionButton row. The adapter
     * is notified in both cases.
     */
    private fun refreshList(isNormalMode: Boolean) {
        if (isNormalMode) {
            adapter.add(IncomeTypeManager.getAddTypeItem())
        } else {
            adapter.remove(ActionButtonBinder.Model.Item::class.java)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Confirm commits the pending changes and closes the screen. Cancel only closes the dialog and
     * keeps the changes pending.
     */
    private fun showExitDialog() {
        exitDialog = DialogUtils.createConfirmDialog(
                this@IncomeListActivity,
                ResourcesUtils.getString(R.string.overtime_027),
                "添加或取消的补贴类型从本月起生效,历史补贴记录不受影响。",
                ResourcesUtils.getString(R.string.overtime_038),
                ResourcesUtils.getString(R.string.overtime_039),
                View.OnClickListener { v: View? ->
                    exitDialog?.dismiss()
                },
                View.OnClickListener { v: View? ->
                    exitDialog?.dismiss()
                    // The commit runs before finish so the changes are applied even as the screen
                    // closes.
                    IncomeTypeManager.commitChanges()
                    this@IncomeListActivity.finish()
                })
        exitDialog?.show()
    }

    /**
     * On failure the error is only logged and the list keeps its previous rows.
     */
    private fun loadIncomeTypes() {
        IncomeTypeManager.queryIncomeTypes()
                .observe(object : DataCallback<List<IncomeTypeBinder.Model.Item>> {
                    override fun onData(incomeTypes: List<IncomeTypeBinder.Model.Item>) {
                        adapter.remove(IncomeTypeBinder.Model.Item::class.java)
                        adapter.add(incomeTypes)
                        adapter.notifyDataSetChanged()
                    }
                }, IncomeListLoadErrorObserver())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_list
    }
}
