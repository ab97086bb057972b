/*
 * Holds the salary settings as a fixed list of five TransactionInfo rows: the monthly base, the
 * hourly wage, and three overtime rows. Each overtime row has a rate and an amount equal to rate
 * times hourly wage. loadSettings and loadDefaults build the list on the BackgroundExecutor and
 * post it through a fresh LiveData. updateItem edits the list in place from an input index of 0 to
 * 7 and recomputes the dependent fields, and saveSettings writes it back asynchronously through
 * persistSettings.
 */
package com.beltezo.overtime.setting;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.beltezo.overtime.R;
import com.beltezo.overtime.me.MeViewModel;
import com.beltezo.overtime.setting.history.SalaryViewBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.KeyValueRecord;
import unnamed.NumberFormatUtils;
import unnamed.OvertimeChangedEvent;
import unnamed.PrefsHelper;
import unnamed.RxBus;
import unnamed.SalaryStandard;
import unnamed.TransactionInfo;

public class PageViewModel extends ViewModel {

    /**
     * Indices 0 and 1 read the value of rows 0 and 1; from index 2 on, each overtime row takes two
     * indices, the even one for its rate and the odd one for its amount, so index 5 reads row 3's
     * amount. Any index outside 0 to 7 yields "0".
     */
    String getDisplayValue(List<TransactionInfo> items, int index) {
        String tempValue = "0";
        if (index == 0) {
            tempValue = items.get(0).getValueText();
        }
        else if (index == 1) {
            tempValue = items.get(1).getValueText();
        }
        else if (index == 2) {
            tempValue = items.get(2).getValueText();
        }
        else if (index == 3) {
            tempValue = items.get(2).getAmountText();
        }
        else if (index == 4) {
            tempValue = items.get(3).getValueText();
        }
        else if (index == 5) {
            tempValue = items.get(3).getAmountText();
        }
        else if (index == 6) {
            tempValue = items.get(4).getValueText();
        }
        else if (index == 7) {
            tempValue = items.get(4).getAmountText();
        }
        return tempValue;
    }

    /**
     * Uses the same index mapping as getDisplayValue to write the entered text into one field,
     * then recomputes what depends on it; tempItems is changed in place and must hold all five
     * rows.
     */
    void updateItem(int index, String value, List<TransactionInfo> tempItems) {
        if (index == 0) {
            TransactionInfo item = tempItems.get(0);
            item.setValueText(value);
            item.setValue(NumberFormatUtils.parseDoubleSafely(value));

            TransactionInfo item1 = tempItems.get(1);
            //月工资按每月21.75个工作日、每天8小时折算成小时工资
            double v = NumberFormatUtils.parseDoubleSafely(value) / 21.75 / 8;
            item1.setValueText(NumberFormatUtils.formatDecimal(v));
            item1.setValue(v);
            // Each overtime row keeps its rate and gets its amount recomputed from the new hourly
            // wage, which setItemFromAmount reads from row 1, so row 1 must be updated first; with
            // rate 1.5 at 25 per hour the amount becomes 37.5.
            setItemFromAmount(tempItems.get(2), tempItems.get(2).getValue(), tempItems);
            setItemFromAmount(tempItems.get(3), tempItems.get(3).getValue(), tempItems);
            setItemFromAmount(tempItems.get(4), tempItems.get(4).getValue(), tempItems);
        }
        else if (index == 1) {
            TransactionInfo item1 = tempItems.get(1);
            item1.setValueText(value);
            item1.setValue(NumberFormatUtils.parseDoubleSafely(value));
            setItemFromAmount(tempItems.get(2), tempItems.get(2).getValue(), tempItems);
            setItemFromAmount(tempItems.get(3), tempItems.get(3).getValue(), tempItems);
            setItemFromAmount(tempItems.get(4), tempItems.get(4).getValue(), tempItems);
        }
        else if (index == 2) {
            setItemFromAmount(tempItems.get(2), NumberFormatUtils.parseDoubleSafely(value), tempItems);
        }
        else if (index == 3) {
            // Entering an amount derives the rate instead: 50 with an hourly wage of 25 stores a
            // rate of 2.
            setItemFromTotal(tempItems.get(2), NumberFormatUtils.parseDoubleSafely(value), tempItems);
        }
        else if (index == 4) {
            setItemFromAmount(tempItems.get(3), NumberFormatUtils.parseDoubleSafely(value), tempItems);
        }
        else if (index == 5) {
            setItemFromTotal(tempItems.get(3), NumberFormatUtils.parseDoubleSafely(value), tempItems);
        }
        else if (index == 6) {
            setItemFromAmount(tempItems.get(4), NumberFormatUtils.parseDoubleSafely(value), tempItems);
        }
        else if (index == 7) {
            setItemFromTotal(tempItems.get(4), NumberFormatUtils.parseDoubleSafely(value), tempItems);
        }
    }

    LiveData<List<TransactionInfo>> loadSettings() {
        final MutableLiveData<List<TransactionInfo>> liveData = new MutableLiveData<>();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                double[] values = new double[5];
                // The stored string holds the five values in the order persistSettings writes
                // them; fewer than five parts leave the remaining values at 0.0.
                String result = AppHolder.database.preferenceDao().getValue("overtimeSetting");
                String[] split = result.split(",");
                for (int i = 0; i < split.length; i++) {
                    values[i] = NumberFormatUtils.parseDoubleSafely(split[i]);
                }
                liveData.postValue(buildItems(values[0], values[1], values[2], values[3], values[4]));
            }
        });
        return liveData;
    }

    boolean saveSettings(List<TransactionInfo> tempItems) {
        // Saving is declined while the hourly wage is 0; true only means the background write was
        // queued, not that it has finished.
        boolean hasRecord = false;
        double[] values = new double[5];
        // Values are copied by position, so tempItems must follow the buildItems order and hold at
        // most five rows.
        for (int i = 0; i < tempItems.size(); i++) {
            values[i] = tempItems.get(i).getValue();
        }
        if (values[1] != 0) {
            persistSettings(values[0], values[1], values[2], values[3], values[4]);
            hasRecord = true;
        }
        return hasRecord;
    }

    LiveData<List<TransactionInfo>> loadDefaults() {
        final MutableLiveData<List<TransactionInfo>> liveData = new MutableLiveData<>();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Defaults are a zero base and hourly wage with rates 1.5, 2 and 3 for the three
                // overtime rows, so every amount starts at 0.
                liveData.postValue(buildItems(0, 0, 1.5, 2, 3));
            }
        });
        return liveData;
    }

    /**
     * Runs on the background thread because it queries salaryTypeDao; the overtime rows take their
     * labels from the first three stored SalaryStandard records, while their rates come from the
     * arguments.
     */
    private List<TransactionInfo> buildItems(double baseAmount, double hourAmount, double workRate, double weekendRate, double holidayRate) {
        List<SalaryStandard> salaryStandards = AppHolder.database.salaryTypeDao().getAll();
        List<TransactionInfo> result = new ArrayList<>();
        TransactionInfo info = new TransactionInfo();
        info.setName(AppHolder.application.getResources().getString(R.string.overtime_013));
        info.setValueText(NumberFormatUtils.formatDecimal(baseAmount));
        info.setValue(baseAmount);
        result.add(info);
        info = new TransactionInfo();
        info.setName(AppHolder.application.getResources().getString(R.string.overtime_014));
        info.setValueText(NumberFormatUtils.formatDecimal(hourAmount));
        info.setValue(hourAmount);
        result.add(info);
        info = new TransactionInfo();
        info.setName(salaryStandards.get(0).getLabel());
        info.setValueText(NumberFormatUtils.formatDecimal(workRate));
        info.setValue(workRate);
        info.setAmountText(NumberFormatUtils.formatDecimal(workRate * hourAmount));
        result.add(info);
        info = new TransactionInfo();
        info.setName(salaryStandards.get(1).getLabel());
        info.setValueText(NumberFormatUtils.formatDecimal(weekendRate));
        info.setValue(weekendRate);
        info.setAmountText(NumberFormatUtils.formatDecimal(weekendRate * hourAmount));
        result.add(info);
        info = new TransactionInfo();
        info.setName(salaryStandards.get(2).getLabel());
        info.setValueText(NumberFormatUtils.formatDecimal(holidayRate));
        info.setValue(holidayRate);
        info.setAmountText(NumberFormatUtils.formatDecimal(holidayRate * hourAmount));
        result.add(info);
        return result;
    }

    private void setItemFromAmount(TransactionInfo info, double rate, List<TransactionInfo> result) {
        info.setValueText(NumberFormatUtils.formatDecimal(rate));
        info.setValue(rate);
        info.setAmountText(NumberFormatUtils.formatDecimal(result.get(1).getValue() * rate));
    }

    /**
     * An hourly wage of 0 gives a rate of 0 instead of a division by zero; the amount text keeps
     * the entered total either way.
     */
    private void setItemFromTotal(TransactionInfo info, double total, List<TransactionInfo> result) {
        info.setAmountText(NumberFormatUtils.formatDecimal(total));
        double hour = result.get(1).getValue();
        double amount;
        if (hour == 0) {
            amount = 0;
        } else {
            amount = total / hour;
        }
        info.setValueText(NumberFormatUtils.formatDecimal(amount));
        info.setValue(amount);
    }

    private void persistSettings(final double baseAmount, final double hourAmount, final double workRate, final double weekendRate, final double holidayRate) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SalaryStandard salaryStandard = new SalaryStandard();
                // Writes three records with levels 0, 1 and 2 carrying the work, weekend and
                // holiday rates, each with a label from string resources.
                salaryStandard.setLevel(0);
                salaryStandard.setLabel(AppHolder.application.getString(R.string.overtime_015));
                salaryStandard.setRate(workRate);
                SalaryStandard salaryStandard1 = new SalaryStandard();
                salaryStandard1.setLevel(1);
                salaryStandard1.setLabel(AppHolder.application.getString(R.string.overtime_016));
                salaryStandard1.setRate(weekendRate);
                SalaryStandard salaryStandard2 = new SalaryStandard();
                salaryStandard2.setLevel(2);
                salaryStandard2.setLabel(AppHolder.application.getString(R.string.overtime_017));
                salaryStandard2.setRate(holidayRate);
                AppHolder.database.salaryTypeDao().saveAll(salaryStandard, salaryStandard1, salaryStandard2);

                // Uses the same comma-separated order that loadSettings splits and parses back.
                AppHolder.database.preferenceDao().saveAll(new KeyValueRecord("overtimeSetting",
                        baseAmount + "," + hourAmount + "," + workRate + "," + weekendRate + "," + holidayRate));

                PrefsHelper.putBoolean("key_boolean_1", false);

                // the salary history (SettingHistoryActivity) lists each save, newest first
                List<SalaryViewBean> history = new Gson().fromJson(PrefsHelper.getString("key_str_6", ""),
                        new TypeToken<List<SalaryViewBean>>() {}.getType());
                // An empty history string parses to null with Gson, which is replaced by an empty
                // list.
                history = history == null ? new ArrayList<SalaryViewBean>() : history;
                SalaryViewBean entry = new SalaryViewBean();
                entry.setTime(System.currentTimeMillis());
                entry.setMonth(baseAmount);
                entry.setHour(hourAmount);
                entry.setWorkDayScale(workRate);
                entry.setWeekendScale(weekendRate);
                entry.setHolidayScale(holidayRate);
                history.add(0, entry);
                PrefsHelper.putString("key_str_6", new Gson().toJson(history));

                // Both events are posted only after the database writes and the history update in
                // this runnable have run.
                RxBus.getInstance().post(new MeViewModel.InfoChangedEvent());
                RxBus.getInstance().post(new OvertimeChangedEvent());
            }
        });
    }

}
