/*
 * Screen for entering a new overtime record or editing an existing one: income, duration, date,
 * work type, salary standard and remarks. initData fills the fields either from a record passed in
 * the intent or from defaults, and it subscribes to the view models' LiveData. initTask wires up
 * the shared wheel picker, the digit panel, the remarks editor and the soft-input listener. The
 * field selectMode decides what each wheel change edits: 1 is time, 2 is date, 3 is work type, 4
 * is salary standard, 5 is remarks and 0 is none. Income is either computed from duration × salary
 * rate × overtimeRate (incomeType 1) or typed on the digit panel (incomeType 0). Saving reads
 * every field and calls addOverTime or saveRecord, then finishes.
 */
package com.beltezo.overtime.add;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltezo.overtime.R;
import com.beltezo.overtime.setting.SettingActivity;
import com.beltezo.overtime.widget.base.BaseActivity;
import com.beltezo.overtime.widget.digitalkeyboard.NewDigitInputPanel;
import com.beltezo.overtime.widget.edittext.SoftInputRelativeLayout;
import com.beltezo.overtime.widget.wheelview.WheelView;
import com.beltezo.overtime.widget.wheelview.app.AppWheelView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DialogManager;
import unnamed.OnWheelChangedListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.StatisticsTracker;
import unnamed.OvertimeDatePicker;
import unnamed.HourMinutePicker;
import unnamed.OvertimeChangedEvent;
import unnamed.OvertimeRecord;
import unnamed.SalaryStandard;
import unnamed.OvertimeCategory;
import unnamed.PressedStateHelper;
import unnamed.PrefsHelper;
import unnamed.RxBus;
import unnamed.NumberFormatUtils;
import unnamed.ResourceUtils;
import unnamed.KeyboardUtils;
import unnamed.DateFormatUtils;

@Route(path = "/add/AddActivity")
public class AddActivity extends BaseActivity {

    @BindView(R.id.rl_content)
    SoftInputRelativeLayout rlContent;

    @BindView(R.id.sv_content)
    ScrollView svContent;

    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @BindView(R.id.ll_date)
    LinearLayout llDate;

    @BindView(R.id.ll_work_type)
    LinearLayout llWorkType;

    @BindView(R.id.ll_salary)
    LinearLayout llSalary;

    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.tv_time_top)
    TextView tvTimeTop;

    @BindView(R.id.tv_date_top)
    TextView tvDateTop;

    @BindView(R.id.tv_work_type_top)
    TextView tvWorkTypeTop;

    @BindView(R.id.tv_salary_top)
    TextView tvSalaryTop;

    @BindView(R.id.tv_remarks_top)
    TextView tvRemarksTop;

    @BindView(R.id.tv_time_bottom)
    TextView tvTimeBottom;

    @BindView(R.id.tv_date_bottom)
    TextView tvDateBottom;

    @BindView(R.id.tv_work_type_bottom)
    TextView tvWorkTypeBottom;

    @BindView(R.id.tv_salary_bottom)
    TextView tvSalaryBottom;

    @BindView(R.id.tv_remarks_bottom)
    EditText tvRemarksBottom;

    /**
     * A single wheel widget that every picker row shares. Each row tap reconfigures its column
     * count, cyclic flag, data and listeners.
     */
    @BindView(R.id.sv_select)
    AppWheelView svSelect;

    @BindView(R.id.rl_income)
    View rlInCome;

    @BindView(R.id.tv_income)
    TextView tvIncome;

    @BindView(R.id.tv_express)
    TextView tvExpress;

    @BindView(R.id.iv_control)
    ImageView ivControl;

    /**
     * Digit panel for typing the income directly. It is shown together with ivControl, which hides
     * it again.
     */
    @BindView(R.id.input_board)
    NewDigitInputPanel inputBoard;

    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Holds the hour and minute selection. The time wheel writes it, and both calculateIncome and
     * save read getHourValue from it.
     */
    private HourMinutePicker timeWheelModel;
    private OvertimeDatePicker dateWheelModel;
    private WorkTypeViewModel workTypeViewModel;
    private SalaryTypeViewModel salaryTypeViewModel;
    private AddOverTimeModel addOverTimeModel;
    /**
     * Second comma-separated value of the "overtimeSetting" entry, used as the last factor in
     * calculateIncome. It stays 0 when the entry is missing or has a single value, so the computed
     * income is then 0.
     */
    private double overtimeRate;

    private Dialog guideDialog;

    /**
     * A non-null value means edit mode. It is read from the "overtime_time" extra, and the save
     * path, calculateIncome and the observers all branch on it.
     */
    private OvertimeRecord overtimeRecord;

    private boolean incomeSelected = false;
    /**
     * Which field the shared wheel is editing (see the overview). It is reset to 0 when the wheel
     * closes via back or when the keyboard hides.
     */
    private int selectMode = 0;
    private int incomeType = 1;//1输入时间  0：输入金额


    /**
     * Opens the screen without an "overtime_time" extra, so overtimeRecord stays null and a new
     * record is created on save.
     */
    public static void initTitleView() {
        ARouter.getInstance().build("/add/AddActivity").navigation();
    }

    /**
     * Passes the record under "overtime_time", which initData reads back to switch the screen into
     * edit mode.
     */
    public static void startEdit(OvertimeRecord overtimeRecord) {
        ARouter.getInstance().build("/add/AddActivity").withParcelable("overtime_time", overtimeRecord).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.getRight1ImageView().setVisibility(View.VISIBLE);

        // Turns the title bar's right image view into the save button, with a pressed-state image.
        PressedStateHelper.setPressedImageRes(titleView.getRight1ImageView(), R.drawable.widget_save_001);//保存
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();

        setTitle(ResourceUtils.getString(R.string.overtime_001));

        // This is null when the screen was opened through initTitleView.
        overtimeRecord = getIntent().getParcelableExtra("overtime_time");

        timeWheelModel = new HourMinutePicker();
        dateWheelModel = new OvertimeDatePicker();

        workTypeViewModel = ViewModelProviders.of(this).get(WorkTypeViewModel.class);
        salaryTypeViewModel = ViewModelProviders.of(this).get(SalaryTypeViewModel.class);

        addOverTimeModel = ViewModelProviders.of(this).get(AddOverTimeModel.class);

        // Edit mode fills every field from the record. The salary row shows the label followed by
        // the multiplier, for example a label with salaryTimes 1.5 becomes "label(1.5倍)".
        if (overtimeRecord != null) {
            tvIncome.setText(NumberFormatUtils.formatDecimal(overtimeRecord.getIncome()));
            tvTimeBottom.setText(NumberFormatUtils.formatDecimal(overtimeRecord.getDuration(), 1) + ResourceUtils.getString(R.string.overtime_025));
            tvDateBottom.setText(DateFormatUtils.formatDateWithPattern(overtimeRecord.getTime(), "yyyy年MM月dd日"));
            tvWorkTypeBottom.setText(overtimeRecord.getCategory().getTypeName());
            tvSalaryBottom.setText(overtimeRecord.getSalaryStandard().getLabel() + "(" + overtimeRecord.getSalaryTimes() + "倍)");

            String remarks = overtimeRecord.getRemarks();
            // Remarks are revealed only when the record has some. setupStatusBar replaces the tip
            // with the editor, and the cursor is then hidden until the keyboard appears.
            if (!TextUtils.isEmpty(remarks)) {
                tvRemarksBottom.setText(remarks);
                tvRemarksBottom.setSelection(remarks.length());
                setupStatusBar();
                tvRemarksBottom.setCursorVisible(false);
            }

            // Restores whether the stored income was typed (0) or computed (1), and picks the
            // matching tip text.
            incomeType = overtimeRecord.getAutomatic();
            if (incomeType == 0) {
                tvTips.setText(ResourceUtils.getString(R.string.overtime_040));
            } else {
                tvTips.setText(ResourceUtils.getString(R.string.overtime_018));
            }

            // Positions the picker models on the record's values, so the wheels open there and a
            // save with no changes sends the same values back.
            timeWheelModel.setHourValue(overtimeRecord.getDuration());
            dateWheelModel.setToDate(overtimeRecord.getTime());
            workTypeViewModel.setSelectedIndex(overtimeRecord.getClassType());
            salaryTypeViewModel.setSelectedIndex(overtimeRecord.getDateType());

            // Scrolls to the top once the queue is idle, which is after the filled-in layout has
            // settled.
            Looper.myQueue().addIdleHandler(scrollTopHandler);
        } else {
            // New-record defaults: zero income, and the pickers' initial time and date labels.
            tvIncome.setText("0.00");
            tvTimeBottom.setText(timeWheelModel.getSelectedHourLabel());
            tvDateBottom.setText(dateWheelModel.getSelectedDateText());
        }

        // In edit mode the index set from getClassType above is kept, so only a new record applies
        // the stored default.
        workTypeViewModel.getWorkTypes().observe(this, new Observer<List<OvertimeCategory>>() {
            @Override
            public void onChanged(List<OvertimeCategory> overtimeCategories) {
                if (overtimeRecord == null) {
                    // Uses the work type value saved under "key_str_1" by the last save, or 0 if
                    // nothing was saved yet.
                    // Selecting it too makes a save keep the type shown.
                    workTypeViewModel.setSelectedIndex(PrefsHelper.getInt("key_str_1", 0));
                    tvWorkTypeBottom.setText(workTypeViewModel.getLabelForIndex(PrefsHelper.getInt("key_str_1", 0)));
                }
            }
        });

        // For a new record, only the label of the default salary type is shown here; the selected
        // index in the view model is not changed.
        salaryTypeViewModel.getSalaryTypes().observe(this, new Observer<List<SalaryStandard>>() {
            @Override
            public void onChanged(List<SalaryStandard> salaryStandards) {
                if (overtimeRecord == null) {
                    tvSalaryBottom.setText(salaryTypeViewModel.getDefaultSalaryTypeName());
                }
            }
        });

        // Parses the setting, for example "a,25" splits into two values and overtimeRate becomes
        // 25. A null string or a single value leaves overtimeRate at 0.
        addOverTimeModel.queryByKey("overtimeSetting").observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                String[] values = null;
                if (s != null) {
                    values = s.split(",");
                } else {
                    values = new String[0];
                }
                overtimeRate = values.length > 1 ? NumberFormatUtils.parseDoubleSafely(values[1]) : 0;
            }
        });

        // "key_boolean_1" defaults to true, so this block runs until the guide dialog has been
        // dismissed once. The event subscription is only registered on those openings.
        if (PrefsHelper.getBoolean("key_boolean_1", true)) {
            disposables.add(RxBus.getInstance().toObservable(OvertimeChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OvertimeChangedEvent>() {
                @Override
                public void accept(OvertimeChangedEvent overtimeChangedEvent) throws Exception {
                    // After an OvertimeChangedEvent, the salary types and the overtime setting are
                    // fetched again, so the label and overtimeRate reflect the new values.
                    salaryTypeViewModel.reloadSalaryTypes().observe(AddActivity.this, new Observer<List<SalaryStandard>>() {
                        @Override
                        public void onChanged(List<SalaryStandard> salaryStandards) {
                            if (overtimeRecord == null) {
                                tvSalaryBottom.setText(salaryTypeViewModel.getDefaultSalaryTypeName());
                            }
                        }
                    });
                    addOverTimeModel.queryByKey("overtimeSetting").observe(AddActivity.this, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            String[] values = null;
                            if (s != null) {
                                values = s.split(",");
                            } else {
                                values = new String[0];
                            }
                            overtimeRate = values.length > 1 ? NumberFormatUtils.parseDoubleSafely(values[1]) : 0;
                        }
                    });
                }
            }));

            // The dialog's button dismisses it and opens SettingActivity.
            guideDialog = DialogManager.getInstance().createTipsDialog(this,
                    ResourceUtils.getString(R.string.overtime_027),
                    ResourceUtils.getString(R.string.overtime_028),
                    ResourceUtils.getString(R.string.overtime_029), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (guideDialog != null) {
                                guideDialog.dismiss();
                            }
                            SettingActivity.initTitleView();
                        }
                    });
            // Any dismissal clears the flag, whether by the button or otherwise, so the guide and
            // the event subscription above are skipped on later openings.
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PrefsHelper.putBoolean("key_boolean_1", false);
                }
            });
            guideDialog.show();
        }
    }

    @Override
    protected void initTask() {
        super.initTask();

        svSelect.setShowClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reported by the wheel closes it, but selectMode is kept as it was.
                setWheelVisible(null, false);
            }
        });

        // Handles the changes that depend on selectMode: hour in mode 1, year in mode 2, work type
        // in mode 3 and salary standard in mode 4.
        svSelect.setScrollView(scrollChangeListener);

        inputBoard.setDigitPanelListener(new NewDigitInputPanel.DigitPanelListener() {
            @Override
            public void onSubmit(String value) {
                setInputPanelVisible(null, false);
            }

            @Override
            public void onOperatorModeChanged(boolean isOperatorMode) {
                tvExpress.setVisibility(isOperatorMode ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onResultChanged(String result) {
                // A typed result overrides the computed income. A later time or salary change sets
                // incomeType back to 1 and recomputes the income.
                incomeType = 0;
                tvTips.setText(ResourceUtils.getString(R.string.overtime_040));
                tvIncome.setText(result);
            }

            @Override
            public void onExpressionChanged(CharSequence expression) {
                tvExpress.setVisibility(View.VISIBLE);
                tvExpress.setText(expression);
            }
        });
        tvRemarksBottom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit queues a scroll to the bottom, so the editor stays in view while the
                // text grows.
                Looper.myQueue().addIdleHandler(scrollBottomHandler);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rlContent.setListener(new SoftInputRelativeLayout.SoftInputListener() {
            @Override
            public void onSoftInputChanged(boolean isShow, int height) {
                // When the keyboard shows, the remarks row is highlighted, the panel and wheel are
                // closed, and the bottom margin shrinks to _1px so the scroll view uses the freed
                // space.
                if (isShow) {
                    highlightSelected(llRemarks, tvRemarksTop);

                    setInputPanelVisible(llRemarks, false);
                    setWheelVisible(llRemarks, false);
                    tvRemarksBottom.setCursorVisible(true);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svContent.getLayoutParams();
                    params.bottomMargin = (int) ResourceUtils.getDimension(R.dimen._1px);
                    svContent.setLayoutParams(params);

                    Looper.myQueue().addIdleHandler(scrollBottomHandler);
                } else {
                    // Resetting to 0 lets the next ll_remarks tap pass its selectMode != 5 check
                    // and refocus the editor.
                    selectMode = 0;
                    tvRemarksTop.setTextColor(ResourceUtils.getColor(R.color.t_66000000));
                    tvRemarksBottom.setCursorVisible(false);
                    llRemarks.setBackgroundResource(R.color.c_FFFFFF);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svContent.getLayoutParams();
                    // Restores the _72px bottom margin and scrolls back to the top.
                    params.bottomMargin = (int) ResourceUtils.getDimension(R.dimen._72px);
                    svContent.setLayoutParams(params);

                    Looper.myQueue().addIdleHandler(scrollTopHandler);
                }
            }
        });
    }

    // Each idle handler runs its action and removes itself from the queue one second later.
    private MessageQueue.IdleHandler scrollTopHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            svContent.smoothScrollTo(0, 0);
            disposables.add(Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    Looper.myQueue().removeIdleHandler(scrollTopHandler);
                }
            }));
            // Returning false makes the MessageQueue drop the handler after this run.
            return false;
        }
    };

    private MessageQueue.IdleHandler scrollBottomHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            // 10000 is beyond any realistic content height; smoothScrollTo clamps it to the bottom
            // of the scroll range.
            svContent.smoothScrollTo(0, 10000);
            disposables.add(Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    Looper.myQueue().removeIdleHandler(scrollBottomHandler);
                }
            }));
            return false;
        }
    };

    /**
     * Shows the keyboard once the queue is idle. The soft-input listener in initTask then reacts
     * to the keyboard appearing.
     */
    private MessageQueue.IdleHandler focusRemarksHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            KeyboardUtils.showKeyboard(tvRemarksBottom);
            disposables.add(Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    Looper.myQueue().removeIdleHandler(focusRemarksHandler);
                }
            }));
            return false;
        }
    };


    /**
     * Listener for the day column (index 2), used only in date mode.
     */
    private OnWheelChangedListener dateChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
            dateWheelModel.setDayIndex(newIndex);
            tvDateBottom.setText(dateWheelModel.getSelectedDateText());
        }
    };

    /**
     * Listener registered for column index 1, which holds the minute in time mode and the month in
     * date mode.
     */
    private OnWheelChangedListener timeChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
            switch (selectMode) {
                case 1:
                    incomeType = 1;
                    tvTips.setText(ResourceUtils.getString(R.string.overtime_018));
                    // Keeps the hour label, replaces the minute part and recomputes the income
                    // with the new duration.
                    tvTimeBottom.setText(timeWheelModel.getSelectedHourLabel() + timeWheelModel.selectMinute(newIndex));
                    tvIncome.setText(NumberFormatUtils.formatDecimal(calculateIncome()));
                    break;
                case 2:
                    dateWheelModel.setMonthIndex(newIndex);
                    // After a month change the day list is rebuilt for that month and the day
                    // column is reset to its first entry.
                    svSelect.setWheelData(dateWheelModel.refreshDays(), 2);
                    svSelect.setCurrentItem(0, 2);
                    tvDateBottom.setText(dateWheelModel.getSelectedDateText());
                    break;
                default:
                    break;
            }
        }
    };

    private OnWheelChangedListener scrollChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
            switch (selectMode) {
                case 1:
                    incomeType = 1;
                    tvTips.setText(ResourceUtils.getString(R.string.overtime_018));
                    tvTimeBottom.setText(timeWheelModel.selectHour(newIndex) + timeWheelModel.getSelectedMinuteLabel());
                    tvIncome.setText(NumberFormatUtils.formatDecimal(calculateIncome()));
                    break;
                case 2:
                    dateWheelModel.setYearIndex(newIndex);
                    // A year change rebuilds the days and resets the day column the same way as a
                    // month change.
                    svSelect.setWheelData(dateWheelModel.refreshDays(), 2);
                    svSelect.setCurrentItem(0, 2);
                    tvDateBottom.setText(dateWheelModel.getSelectedDateText());
                    break;
                case 3:
                    tvWorkTypeBottom.setText(workTypeViewModel.selectWorkType(newIndex));
                    break;
                case 4:
                    incomeType = 1;
                    tvTips.setText(ResourceUtils.getString(R.string.overtime_018));
                    tvSalaryBottom.setText(salaryTypeViewModel.selectSalaryType(newIndex));
                    // In edit mode the record's multiplier is updated as well, because both
                    // calculateIncome and saveRecord read getSalaryTimes in that mode.
                    if (overtimeRecord != null) {
                        overtimeRecord.setSalaryTimes(salaryTypeViewModel.getSelectedRate());
                    }
                    tvIncome.setText(NumberFormatUtils.formatDecimal(calculateIncome()));
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.rl_income, R.id.tv_income, R.id.ll_time, R.id.ll_date, R.id.tv_save,
            R.id.ll_work_type, R.id.ll_salary, R.id.ll_remarks, R.id.tv_remarks_tips, R.id.iv_right_001,
            R.id.iv_control, R.id.ll_back})
    public void onViewClicked(View view) {
        RelativeLayout.LayoutParams params;
        switch (view.getId()) {
            case R.id.rl_income:
            case R.id.tv_income://选择收入
                // The income row opens the digit panel, seeded with the current income text, and
                // closes the wheel and the keyboard.
                incomeSelected = true;
                StatisticsTracker.getInstance().trackEvent("记加班收入_金额");
                highlightSelected(rlInCome, null);
                selectMode = 0;
                setWheelVisible(view, false);
                setInputPanelVisible(view, true);
                inputBoard.setValue(tvIncome.getText().toString(), true, false);
                KeyboardUtils.hideKeyboard(tvRemarksBottom);
                break;
            case R.id.ll_time://选择时间
                StatisticsTracker.getInstance().trackEvent("记加班收入_加班时长");
                highlightSelected(view, tvTimeTop);
                // Tapping the row of the picker that is already open returns early, so the wheel
                // positions are not reset.
                if (svSelect.getVisibility() == View.VISIBLE && selectMode == 1) {
                    return;
                }
                selectMode = 1;
                setInputPanelVisible(view, false);
                KeyboardUtils.hideKeyboard(tvRemarksBottom);
                svSelect.setVisibility(View.GONE);
                svSelect.setVisibility(View.VISIBLE);

                // Time uses two non-cyclic columns, hour and minute, each positioned on the
                // model's current indexes.
                svSelect.setWheelViewCount(2);
                svSelect.setChangedListener(timeChangeListener, 1);
                svSelect.setCyclic(false);
                svSelect.setData(timeWheelModel.getHourLabels());
                svSelect.setWheelData(timeWheelModel.getMinuteLabels(), 1);
                svSelect.setCurrentItem(timeWheelModel.getHourIndex(), 0);
                svSelect.setCurrentItem(timeWheelModel.getMinuteIndex(), 1);
                break;
            case R.id.ll_date://选择日期
                StatisticsTracker.getInstance().trackEvent("记加班收入_日期");
                highlightSelected(view, tvDateTop);
                if (svSelect.getVisibility() == View.VISIBLE && selectMode == 2) {
                    return;
                }
                selectMode = 2;
                setInputPanelVisible(view, false);
                KeyboardUtils.hideKeyboard(tvRemarksBottom);
                svSelect.setVisibility(View.GONE);
                svSelect.setVisibility(View.VISIBLE);
                // Date uses three cyclic columns. The month and day listeners are attached before
                // the data and positions are set.
                svSelect.setWheelViewCount(3);
                svSelect.setChangedListener(timeChangeListener, 1);
                svSelect.setChangedListener(dateChangeListener, 2);
                svSelect.setCyclic(true);
                svSelect.setData(dateWheelModel.getYearLabels());
                svSelect.setWheelData(dateWheelModel.getMonthLabels(), 1);
                svSelect.setWheelData(dateWheelModel.refreshDays(), 2);
                svSelect.setCurrentItem(dateWheelModel.getYearIndex(), 0);
                svSelect.setCurrentItem(dateWheelModel.getMonthIndex(), 1);
                svSelect.setCurrentItem(dateWheelModel.getDayIndex(), 2);
                break;
            case R.id.ll_work_type://选择工作类型
                StatisticsTracker.getInstance().trackEvent("记加班收入_班次");
                highlightSelected(view, tvWorkTypeTop);
                if (svSelect.getVisibility() == View.VISIBLE && selectMode == 3) {
                    return;
                }
                selectMode = 3;
                setInputPanelVisible(view, false);
                KeyboardUtils.hideKeyboard(tvRemarksBottom);
                svSelect.setVisibility(View.GONE);
                svSelect.setVisibility(View.VISIBLE);

                // Work type uses one column positioned on the view model's selected index.
                svSelect.setWheelViewCount(1);
                svSelect.setCyclic(false);
                svSelect.setData(workTypeViewModel.getWorkTypeNames());
                svSelect.setCurrentItem(workTypeViewModel.getSelectedIndex(), 0);
                break;
            case R.id.ll_salary://选择加班费类型
                StatisticsTracker.getInstance().trackEvent("记加班收入_工资倍数");
                highlightSelected(view, tvSalaryTop);
                if (svSelect.getVisibility() == View.VISIBLE && selectMode == 4) {
                    return;
                }
                selectMode = 4;
                setInputPanelVisible(view, false);
                KeyboardUtils.hideKeyboard(tvRemarksBottom);
                svSelect.setVisibility(View.GONE);
                svSelect.setVisibility(View.VISIBLE);

                // Salary standard uses one column. Its changes go through scrollChangeListener
                // case 4, which recomputes the income.
                svSelect.setWheelViewCount(1);
                svSelect.setCyclic(false);
                svSelect.setData(salaryTypeViewModel.getSalaryTypeNames());
                svSelect.setCurrentItem(salaryTypeViewModel.getSelectedIndex(), 0);
                break;
            case R.id.tv_remarks_tips://选择备注
                // The tip text first reveals the editor and then falls through to the remarks row
                // handling.
                setupStatusBar();
            case R.id.ll_remarks://选择备注
                StatisticsTracker.getInstance().trackEvent("记加班收入_工资倍数");
                // Acts only when remarks are not already the active field: it shrinks the margin
                // and focuses the editor once the queue is idle.
                if (selectMode != 5) {
                    selectMode = 5;
                    params = (RelativeLayout.LayoutParams) svContent.getLayoutParams();
                    params.bottomMargin = (int) ResourceUtils.getDimension(R.dimen._1px);
                    svContent.setLayoutParams(params);

                    Looper.myQueue().addIdleHandler(focusRemarksHandler);
                }
                break;
            // The tv_save case falls through into the shared save code below.
            case R.id.tv_save:
                StatisticsTracker.getInstance().trackEvent("记加班收入_顶部保存");
            case R.id.iv_right_001://保存
                if (view.getId() == R.id.iv_right_001) {
                    StatisticsTracker.getInstance().trackEvent("记加班收入_底部保存");
                }
                double income = NumberFormatUtils.parseDoubleSafely(tvIncome.getText().toString());
                double duration = timeWheelModel.getHourValue();
                long timestamp = dateWheelModel.getSelectedMillis();
                // These defaults of 1 are saved when a view model's list is not yet loaded or the
                // index is out of range; the catch below absorbs that failure.
                int typeId = 1;
                int typeType = 1;
                double typeRate = 1;
                String remarks = tvRemarksBottom.getEditableText().toString().trim();
                try {
                    typeId = workTypeViewModel.getWorkTypes().getValue().get(workTypeViewModel.getSelectedIndex()).getTypeId();
                    typeType = salaryTypeViewModel.getSalaryTypes().getValue().get(salaryTypeViewModel.getSelectedIndex()).getLevel();
                    typeRate = salaryTypeViewModel.getSalaryTypes().getValue().get(salaryTypeViewModel.getSelectedIndex()).getRate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (overtimeRecord == null) {
                    addOverTimeModel.addOverTime(income, duration, timestamp, typeId, typeType, typeRate, remarks, incomeType);
                } else {
                    // An edit keeps the record's own multiplier, which case 4 of
                    // scrollChangeListener updates, instead of the typeRate read above.
                    addOverTimeModel.saveRecord(overtimeRecord.getPoid(), income, duration, timestamp, typeId, typeType, overtimeRecord.getSalaryTimes(), remarks, incomeType);
                }
                // The saved typeId is what the work type observer reads back when the next new
                // record is opened.
                PrefsHelper.putInt("key_str_1", typeId);
                finish();
                break;
            case R.id.iv_control://隐藏输入面板
                setInputPanelVisible(view, false);
                break;
            // Leaves without saving anything.
            case R.id.ll_back:
                StatisticsTracker.getInstance().trackEvent("记加班收入_返回");
                finish();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the wheel first, then the digit panel, and only leaves the screen when
        // neither is open.
        if (svSelect.getVisibility() == View.VISIBLE) {
            selectMode = 0;
            setWheelVisible(null, false);
        } else if (inputBoard.getVisibility() == View.VISIBLE) {
            setInputPanelVisible(null, false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces the remarks tip with the editable field, clearing its padding and hint.
     */
    private void setupStatusBar() {
        findViewById(R.id.tv_remarks_tips).setVisibility(View.GONE);
        tvRemarksTop.setVisibility(View.VISIBLE);
        tvRemarksBottom.setVisibility(View.VISIBLE);

        tvRemarksBottom.setCursorVisible(true);
        tvRemarksBottom.setPadding(0, 0, 0, 0);
        tvRemarksBottom.setHint("");
    }

    /**
     * Resets all five labels and six rows to their plain colours, then highlights the given row.
     * textView may be null, as for the income row, which has no label. view must not be null.
     */
    private void highlightSelected(View view, TextView textView) {
        tvTimeTop.setTextColor(ResourceUtils.getColor(R.color.t_66000000));
        tvDateTop.setTextColor(ResourceUtils.getColor(R.color.t_66000000));
        tvWorkTypeTop.setTextColor(ResourceUtils.getColor(R.color.t_66000000));
        tvSalaryTop.setTextColor(ResourceUtils.getColor(R.color.t_66000000));
        tvRemarksTop.setTextColor(ResourceUtils.getColor(R.color.t_66000000));

        if (textView != null) {
            textView.setTextColor(ResourceUtils.getColor(R.color.t_FFA733));
        }

        rlInCome.setBackgroundResource(R.color.c_FFFFFF);
        llTime.setBackgroundResource(R.color.c_FFFFFF);
        llDate.setBackgroundResource(R.color.c_FFFFFF);
        llWorkType.setBackgroundResource(R.color.c_FFFFFF);
        llSalary.setBackgroundResource(R.color.c_FFFFFF);
        llRemarks.setBackgroundResource(R.color.c_FFFFFF);

        view.setBackgroundResource(R.color.c_F7F7F7);
    }

    /**
     * Shows or hides the digit panel together with its ivControl close icon.
     */
    private void setInputPanelVisible(View view, boolean isShow) {
        if (isShow) {
            inputBoard.setVisibility(View.VISIBLE);
            ivControl.setVisibility(View.VISIBLE);
        } else {
            inputBoard.setVisibility(View.GONE);
            ivControl.setVisibility(View.GONE);
        }
    }

    private void setWheelVisible(View view, boolean isShow) {
        if (isShow) {
            svSelect.setVisibility(View.VISIBLE);
        } else {
            svSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Income = hours × salary multiplier × overtimeRate. For example, 2.5 hours × 1.5 × 20 gives
     * 75. For a new record the multiplier comes from the selected salary standard and is 0 while
     * that list is unloaded; in edit mode it is the record's salaryTimes.
     */
    private double calculateIncome() {
        double hours = timeWheelModel.getHourValue();
        double type = 0;
        if (overtimeRecord == null) {
            List<SalaryStandard> salaryStandards = salaryTypeViewModel.getSalaryTypes().getValue();
            if (salaryStandards != null) {
                type = salaryStandards.get(salaryTypeViewModel.getSelectedIndex()).getRate();
            }
        } else {
            type = overtimeRecord.getSalaryTimes();
        }
        return hours * type * overtimeRate;
    }
}
