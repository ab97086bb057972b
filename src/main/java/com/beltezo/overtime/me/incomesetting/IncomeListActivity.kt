/*
 * Lets the user browse, add, toggle and delete income types, and keeps a MultiTypeAdapter list of
 * IncomeTypeBinder items plus an ActionButtonBinder add button in step with IncomeTypeManager.
 * Taps arrive as RxBus events: an action-button event of type 3 opens the add dialog, an item
 * event toggles that type, and a delete event is first mapped through IncomeTypeCountMapper to a
 * usage check. The title bar's right text flips edit mode, which swaps the title, drops or
 * restores the add button and reloads items from the manager. Changes are committed to the manager
 * only when the exit dialog is confirmed, after which the screen finishes.
 */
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
import android.support.v7.widget.RecyclerView
import unnamed.ActionButtonBinder
import io.reactivex.functions.Consumer
import unnamed.DialogUtils
import io.reactivex.functions.Action
import unnamed.IncomeTypeBinder
import unnamed.IncomeTypeManager
import unnamed.KeyboardUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ResourceUtils
import unnamed.RxBus
import unnamed.StatisticsTracker
import unnamed.ToastUtils
import unnamed.MultiTypeAdapter

@Route(path = "/me/IncomeListActivity")
class IncomeListActivity : BaseActivity() {
    companion object {
        fun open() {
            ARouter.getInstance().build("/me/IncomeListActivity").navigation()
        }
    }

    /**
     * Dialogs are kept in fields so their own click listeners, which read these fields at click
     * time, can dismiss them; exitDialog and deleteDialog are rebuilt on every show.
     */
    private var addTypeDialog: Dialog? = null
    private var exitDialog: Dialog? = null
    private var deleteDialog: Dialog? = null
    /**
     * The listeners wired in initListener look up etName, tvCancel and tvEnter inside this view,
     * so it has to be inflated before they are wired.
     */
    private var addTypeView: View? = null
    private val adapter = MultiTypeAdapter()

    override fun initView() {
        super.initView()
        // The right title text is the edit-mode toggle; setEditMode swaps its label.
        titleBarView.titleRightTextView.visibility = View.VISIBLE
        titleBarView.titleRightTextView.text = ResourceUtils.getString(R.string.overtime_128)
        addTypeView = LayoutInflater.from(this).inflate(R.layout.view_add_incometype, null)
        addTypeDialog = DialogUtils.createCustomDialog(this@IncomeListActivity, addTypeView as View, ResourceUtils.getDimension(R.dimen._52px).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
        findViewById<RecyclerView>(R.id.rvContent)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvContent)!!.adapter = adapter
    }

    override fun initData() {
        super.initData()
        setTitle(ResourceUtils.getString(R.string.overtime_132))

        IncomeTypeManager.prepare()

        adapter.registerBinder(IncomeTypeBinder(IncomeTypeBinder.Model.Item::class.java))
        adapter.registerBinder(ActionButtonBinder(ActionButtonBinder.Model.Item::class.java))

        // The add button item goes in first; loadIncomeTypes then fills the income type items
        // asynchronously and replaces only that item type, so the button stays.
        refreshList(true)
        loadIncomeTypes()
    }


    override fun initListener() {
        super.initListener()
        disposables.add(RxBus.getInstance().toObservable(ActionButtonBinder.Model.Item::class.java)
                .subscribe(object : Consumer<ActionButtonBinder.Model.Item> {
                    override fun accept(event: ActionButtonBinder.Model.Item) {
                        // Only action type 3 is handled here; other action-button events on the
                        // shared bus, such as type 1 used by OpenIncomeListHandler, are ignored.
                        when (event.actionType) {
                            3 -> {
                                StatisticsTracker.getInstance().trackEvent("新增类型", ResourceUtils.getString(R.string.overtime_131))
                                StatisticsTracker.getInstance().trackEvent("新增类型_新增", ResourceUtils.getString(R.string.overtime_131))
                                StatisticsTracker.getInstance().trackEvent("新增类型_新增", ResourceUtils.getString(R.string.overtime_131))

                                addTypeDialog?.show()
                                // Give the dialog time to show before focusing the name field
                                Handler().postDelayed(Runnable { KeyboardUtils.showKeyboard(addTypeView?.findViewById<View>(R.id.etName)!!) }, 300)
                            }
                        }
                    }
        }))

        // Cancel only closes the dialog; the text typed into etName stays in the reused view for
        // the next open.
        addTypeView?.findViewById<View>(R.id.tvCancel)!!?.setOnClickListener {
            StatisticsTracker.getInstance().trackEvent("新增类型_新增_取消", ResourceUtils.getString(R.string.overtime_131))
            addTypeDialog?.dismiss()
        }

        addTypeView?.findViewById<View>(R.id.tvEnter)!!?.setOnClickListener {
            StatisticsTracker.getInstance().trackEvent("新增类型_新增_确定", ResourceUtils.getString(R.string.overtime_131))
            val etName = addTypeView?.findViewById<EditText>(R.id.etName)!!
            // The name is trimmed before it is sent, so surrounding spaces do not reach
            // addIncomeType.
            val incomeTypeName = etName?.editableText?.toString()?.trim()
            // On success the dialog closes, a toast shows and the income type items are reloaded;
            // on failure AddIncomeTypeErrorObserver toasts the error message and the dialog stays
            // open.
            disposables.add(IncomeTypeManager.addIncomeType(incomeTypeName as String)
                    .subscribe(object : Action {
                        override fun run() {
                            addTypeDialog?.dismiss()
                            ToastUtils.showToast(ResourceUtils.getString(R.string.overtime_137))
                            loadIncomeTypes()
                        }
                    }, AddIncomeTypeErrorObserver()))
        }

        // Each tap inverts the manager's current edit flag, so the manager, not this screen, holds
        // the mode.
        titleBarView.titleRightTextView.setOnClickListener{
            setEditMode(!IncomeTypeManager.isEditMode())
        }

        // This tvEnter belongs to the activity layout, not to addTypeView; it leads to the exit
        // dialog that commits the changes.
        findViewById<View>(R.id.tvEnter)!!.setOnClickListener{
            showExitDialog()
        }

        disposables.add(RxBus.getInstance().toObservable(IncomeTypeBinder.Model.Item::class.java)
                .subscribe(object: Consumer<IncomeTypeBinder.Model.Item>{
                    override fun accept(event: IncomeTypeBinder.Model.Item) {
                        // A tapped item toggles its type in the manager, and the returned list
                        // replaces every income type item; removing first keeps old and new copies
                        // from both being listed.
                        adapter.removeItemsOfType(IncomeTypeBinder.Model.Item::class.java)
                        adapter.addItems(IncomeTypeManager.toggleIncomeType(event.typeId))
                        adapter.notifyDataSetChanged()
                    }
                }))

        // Each delete event is turned into a usage check for its typeId before anything is shown.
        disposables.add(RxBus.getInstance().toObservable(IncomeTypeBinder.Model.DeleteEvent::class.java)
                .flatMap(IncomeTypeCountMapper)
                .subscribe(object : Consumer<Int?> {
                    override fun accept(integer: Int?) {
                        // A nonzero check result opens the confirm dialog and is passed on as the
                        // id to delete; zero skips the dialog, shows a toast and calls
                        // setEditMode(true), which also rebuilds the list.
                        if (integer != 0) {
                            showDeleteDialog(integer!!)
                        } else {
                            ToastUtils.showToast(ResourceUtils.getString(R.string.overtime_094))
                            setEditMode(true)
                        }
                    }
                }))
    }

    private fun showDeleteDialog(incomeTypeId: Int) {
        deleteDialog = DialogUtils.createConfirmDialog(
                this@IncomeListActivity,
                ResourceUtils.getString(R.string.overtime_027),
                ResourceUtils.getString(R.string.overtime_141),
                ResourceUtils.getString(R.string.overtime_038),
                ResourceUtils.getString(R.string.overtime_039),
                View.OnClickListener { v: View? ->
                    deleteDialog?.dismiss()
                },
                View.OnClickListener { v: View? ->
                    deleteDialog?.dismiss()
                    // Deletion runs only after confirming; on completion setEditMode(true)
                    // rebuilds the income type items from the manager so the list matches it after
                    // the delete.
                    disposables.add(IncomeTypeManager.deleteIncomeType(incomeTypeId)
                            .subscribe(object : Action {
                                override fun run() {
                                    ToastUtils.showToast(ResourceUtils.getString(R.string.overtime_094))
                                    setEditMode(true)
                                }
                            }))
                })
        deleteDialog?.show()
    }

    /**
     * Order matters here: the manager's flag is set first, then the add button and title follow,
     * and last the income type items are replaced with getIncomeTypes(editMode). Entering edit
     * mode, for example, removes the add button, sets the edit title and right label, and lists
     * the edit-mode items.
     */
    private fun setEditMode(editMode: Boolean) {
        IncomeTypeManager.setEditMode(editMode)

        refreshList(!editMode)
        if (editMode) {
            setTitle(ResourceUtils.getString(R.string.overtime_144))
            titleBarView.titleRightTextView.text = ResourceUtils.getString(R.string.overtime_142)
        } else {
            setTitle(ResourceUtils.getString(R.string.overtime_132))
            titleBarView.titleRightTextView.text = ResourceUtils.getString(R.string.overtime_128)
        }

        adapter.removeItemsOfType(IncomeTypeBinder.Model.Item::class.java)
        adapter.addItems(IncomeTypeManager.getIncomeTypes(editMode))
        adapter.notifyDataSetChanged()
    }

    /**
     * true appends the manager's add-type item; false removes every action-button item.
     */
    private fun refreshList(isNormalMode: Boolean) {
        if (isNormalMode) {
            adapter.addItem(IncomeTypeManager.getAddTypeItem())
        } else {
            adapter.removeItemsOfType(ActionButtonBinder.Model.Item::class.java)
        }
        adapter.notifyDataSetChanged()
    }

    private fun showExitDialog() {
        exitDialog = DialogUtils.createConfirmDialog(
                this@IncomeListActivity,
                ResourceUtils.getString(R.string.overtime_027),
                "添加或取消的补贴类型从本月起生效,历史补贴记录不受影响。",
                ResourceUtils.getString(R.string.overtime_038),
                ResourceUtils.getString(R.string.overtime_039),
                View.OnClickListener { v: View? ->
                    exitDialog?.dismiss()
                },
                View.OnClickListener { v: View? ->
                    exitDialog?.dismiss()
                    // Changes are committed only here; cancelling the dialog leaves the screen
                    // open with nothing committed.
                    IncomeTypeManager.commitChanges()
                    this@IncomeListActivity.finish()
                })
        exitDialog?.show()
    }

    private fun loadIncomeTypes() {
        // Replaces only income type items, so the add button placed by refreshList survives a
        // reload; load errors go to IncomeListLoadErrorObserver, which only prints the stack
        // trace.
        IncomeTypeManager.queryIncomeTypes()
                .subscribe(object : Consumer<List<IncomeTypeBinder.Model.Item>> {
                    override fun accept(incomeTypes: List<IncomeTypeBinder.Model.Item>) {
                        adapter.removeItemsOfType(IncomeTypeBinder.Model.Item::class.java)
                        adapter.addItems(incomeTypes)
                        adapter.notifyDataSetChanged()
                    }
                }, IncomeListLoadErrorObserver())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_list
    }
}
