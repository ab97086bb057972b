/*
 * Presents the five salary rows from PageViewModel as eight RadioButtons, one per input index, and
 * edits the selected field through a NewDigitInputPanel. items comes from loadSettings, or from
 * loadDefaults on reset. Every keypad change calls updateItem with selectedIndex and then
 * setupStatusBar, which redraws all texts from items. Checking a button sets selectedIndex from
 * its tag and shows the keypad, and the save buttons pass items to saveSettings, closing the
 * screen only if it accepts them.
 */
package com.beltezo.overtime.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.base.BaseActivity;
import com.beltezo.overtime.widget.digitalkeyboard.NewDigitInputPanel;

import java.util.List;

import unnamed.ResourceUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.StatisticsTracker;
import unnamed.ToastUtils;
import unnamed.TransactionInfo;

@Route(path = "/setting/SettingActivity")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.digitKeyboard)
    NewDigitInputPanel mDigitKeyboard;
    @BindView(R.id.iv_control)
    View ivControl;
    @BindView(R.id.v_base)
    View vBase;
    @BindView(R.id.v_hour)
    View vHour;
    @BindView(R.id.v_work)
    View vWork;
    @BindView(R.id.v_weekend)
    View vWeekend;
    @BindView(R.id.v_holiday)
    View vHoliday;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * One label per row, filled with the row names in setupStatusBar.
     */
    private TextView[] descViews = new TextView[5];
    /**
     * Position in this array equals the input index used by getDisplayValue and updateItem;
     * bindRadioListeners stores it as each button's tag.
     */
    private RadioButton[] radioButtons = new RadioButton[8];

    private PageViewModel viewModel;
    private List<TransactionInfo> items;
    private int selectedIndex = 0;
    private RadioButton baseRadio;

    public static void initTitleView() {
        ARouter.getInstance().build("/setting/SettingActivity").navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        super.initViews();

        descViews[0] = (TextView) vBase.findViewById(R.id.tv_des);
        descViews[1] = (TextView) vHour.findViewById(R.id.tv_des);
        descViews[2] = (TextView) vWork.findViewById(R.id.tv_des);
        descViews[3] = (TextView) vWeekend.findViewById(R.id.tv_des);
        descViews[4] = (TextView) vHoliday.findViewById(R.id.tv_des);

        baseRadio = radioButtons[0] = (RadioButton) vBase.findViewById(R.id.et_right);
        radioButtons[1] = (RadioButton) vHour.findViewById(R.id.et_right);
        // In the overtime rows et_right_2 is the rate (even index) and et_right the amount (odd
        // index), matching the PageViewModel mapping.
        radioButtons[2] = (RadioButton) vWork.findViewById(R.id.et_right_2);
        radioButtons[3] = (RadioButton) vWork.findViewById(R.id.et_right);
        radioButtons[4] = (RadioButton) vWeekend.findViewById(R.id.et_right_2);
        radioButtons[5] = (RadioButton) vWeekend.findViewById(R.id.et_right);
        radioButtons[6] = (RadioButton) vHoliday.findViewById(R.id.et_right_2);
        radioButtons[7] = (RadioButton) vHoliday.findViewById(R.id.et_right);

        titleView.getTitleRightTextView().setVisibility(View.VISIBLE);
        mDigitKeyboard.setRightViewVisibility(View.GONE);
        //基本工资和小时工资两行不显示第二个输入项
        vBase.findViewById(R.id.tv_right_text2).setVisibility(View.GONE);
        vBase.findViewById(R.id.et_right_2).setVisibility(View.GONE);
        vHour.findViewById(R.id.tv_right_text2).setVisibility(View.GONE);
        vHour.findViewById(R.id.et_right_2).setVisibility(View.GONE);

        bindRadioListeners();
    }

    @Override
    protected void initData() {
        super.initData();
        StatisticsTracker.getInstance().trackPageView("个人中心_工资设置");
        setTitle(ResourceUtils.getString(R.string.overtime_026));
        titleView.getTitleRightTextView().setText(ResourceUtils.getString(R.string.overtime_023));
        // Marks the monthly base row as the initial selection, matching the default selectedIndex
        // of 0.
        baseRadio.setChecked(true);
        baseRadio.setBackgroundResource(R.drawable.shape_008);

        viewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        viewModel.loadSettings().observe(this, new Observer<List<TransactionInfo>>() {
            @Override
            public void onChanged(List<TransactionInfo> list) {
                items = list;
                // The keypad is primed with the value of the currently selected field before the
                // texts are redrawn.
                mDigitKeyboard.setValue(viewModel.getDisplayValue(list, selectedIndex), true, false);
                setupStatusBar();
            }
        });
    }

    @Override
    protected void initTask() {
        super.initTask();
        mDigitKeyboard.setDigitPanelListener(new NewDigitInputPanel.DigitPanelListener() {
            @Override
            public void onSubmit(String result) {
                // All three callbacks pass the current input straight to updateItem, which
                // recomputes the dependent rows; they rely on items having already been delivered.
                viewModel.updateItem(selectedIndex, result, items);
                setupStatusBar();
            }

            @Override
            public void onOperatorModeChanged(boolean operatorMode) {

            }

            @Override
            public void onResultChanged(String result) {
                viewModel.updateItem(selectedIndex, result, items);
                setupStatusBar();
            }

            @Override
            public void onExpressionChanged(CharSequence expression) {
                viewModel.updateItem(selectedIndex, expression.toString(), items);
                setupStatusBar();
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_save, R.id.iv_control, R.id.tv_reset, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // There is no break here: the top button falls through to the tv_save case so both
            // buttons share the save logic, and the check below only separates their tracking
            // events.
            case R.id.tv_title_right:
                StatisticsTracker.getInstance().trackEvent("工资设置_顶部保存");
            case R.id.tv_save:
                if (view.getId() == R.id.tv_save) {
                    StatisticsTracker.getInstance().trackEvent("工资设置_底部保存");
                }
                // saveSettings declines when the hourly wage is 0, in which case a toast is shown
                // and the screen stays open.
                if (viewModel.saveSettings(items)) {
                    finish();
                } else {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.overtime_078));
                }
                break;
            case R.id.iv_control:
                // Hides the keypad and its overlay without changing the selection;
                // radioClickListener brings them back.
                ivControl.setVisibility(View.GONE);
                mDigitKeyboard.setVisibility(View.GONE);
                break;
            case R.id.tv_reset:
                StatisticsTracker.getInstance().trackEvent("工资设置_重置");
                // Defaults replace items on screen only; nothing is stored until a save button is
                // used.
                viewModel.loadDefaults().observe(this, new Observer<List<TransactionInfo>>() {
                    @Override
                    public void onChanged(List<TransactionInfo> list) {
                        mDigitKeyboard.setValue(viewModel.getDisplayValue(list, selectedIndex), true, false);
                        items = list;
                        setupStatusBar();
                    }
                });
                break;
            case R.id.ll_back:
                StatisticsTracker.getInstance().trackEvent("工资设置_返回");
                finish();
                break;
        }
    }

    private void trackRadioSelection(View view) {
        if (view == radioButtons[0]) {
            StatisticsTracker.getInstance().trackEvent("工资设置_月基本工资");
        }
        else if (view == radioButtons[1]) {
            StatisticsTracker.getInstance().trackEvent("工资设置_小时工资");
        }
        else if (view == radioButtons[2]) {
            StatisticsTracker.getInstance().trackEvent("工资设置_加班倍数", "工作日");
        }
        else if (view == radioButtons[3]) {
            StatisticsTracker.getInstance().trackEvent("工资设置_加班工资", "工作日");
        }
        else if (view == radioButtons[4]) {
            StatisticsTracker.getInstance().trackEvent("工资设置_加班倍数", "休息日");
        }
        else if (view == radioButtons[5]) {
            StatisticsTracker.getInstance().trackEvent("工资设置_加班工资", "休息日");
        }
        else if (view == radioButtons[6]) {
            StatisticsTracker.getInstance().trackEvent("工资设置_加班倍数", "节假日");
        }
        else if (view == radioButtons[7]) {
            StatisticsTracker.getInstance().trackEvent("工资设置_加班工资", "节假日");
        }
    }

    private void setupStatusBar() {
        // Redraws every text from items, so it must only run once items is set; descViews has one
        // entry per row.
        for (int i = 0; i < items.size(); i++) {
            descViews[i].setText(items.get(i).getName());
        }
        radioButtons[0].setText(items.get(0).getValueText());
        radioButtons[1].setText(items.get(1).getValueText());
        radioButtons[2].setText(items.get(2).getValueText());
        radioButtons[3].setText(items.get(2).getAmountText());
        radioButtons[4].setText(items.get(3).getValueText());
        radioButtons[5].setText(items.get(3).getAmountText());
        radioButtons[6].setText(items.get(4).getValueText());
        radioButtons[7].setText(items.get(4).getAmountText());
    }

    private CompoundButton.OnCheckedChangeListener radioCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (checked) {
                trackRadioSelection(compoundButton);
                // Exclusivity across the eight buttons is handled here: all are unchecked and
                // given the plain background, then the tapped one is checked and highlighted
                // again. The uncheck calls reach this listener with checked false, which does
                // nothing.
                for (RadioButton radioButton : radioButtons) {
                    radioButton.setChecked(false);
                    radioButton.setBackgroundResource(R.drawable.shape_004);
                }
                compoundButton.setChecked(true);
                compoundButton.setBackgroundResource(R.drawable.shape_008);
                // The tag is the array index set in bindRadioListeners, so for example the weekend
                // amount button yields 5.
                selectedIndex = (Integer) compoundButton.getTag();
                // Before the first load completes there is nothing to show, so only the selection
                // changes.
                if (items != null) {
                    setupStatusBar();
                    mDigitKeyboard.setValue(viewModel.getDisplayValue(items, selectedIndex), true, false);
                    ivControl.setVisibility(View.VISIBLE);
                    mDigitKeyboard.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Must run after radioButtons has been filled, since it dereferences every entry.
     */
    private void bindRadioListeners() {
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].setOnCheckedChangeListener(radioCheckedListener);
            radioButtons[i].setOnClickListener(radioClickListener);
            radioButtons[i].setTag(i);
        }
    }

    private View.OnClickListener radioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping an already checked button fires no check change, so this click handler is
            // what reopens the keypad after iv_control has hidden it.
            RadioButton button = (RadioButton) view;
            boolean checked = button.isChecked();
            if (checked && ivControl.getVisibility() == View.GONE) {
                ivControl.setVisibility(View.VISIBLE);
                mDigitKeyboard.setVisibility(View.VISIBLE);
            }
        }
    };
}
