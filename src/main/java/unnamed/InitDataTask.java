/*
 * Seeds the database with defaults the first time it runs: two key-value preferences, three salary
 * standards, five overtime categories and three deductions. The inserts run on BackgroundExecutor,
 * but initDefaultDataOnce blocks its caller on future.get() until they finish. The done flag in
 * PrefsHelper is set only after success, so later calls skip the work. If an insert throws, the
 * flag stays unset and the next call repeats all the seeding.
 */
package unnamed;

import com.beltezo.overtime.R;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class InitDataTask {

    public void initDefaultDataOnce() {
        if (!PrefsHelper.getBoolean("key_str_2", false)) {
            Future<Void> future = BackgroundExecutor.getInstance().submit(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    return initData();
                }

                public Void initData() throws Exception {
                    AppHolder.database.preferenceDao().saveAll(new KeyValueRecord("countDay", "1"), new KeyValueRecord("overtimeSetting", "0,0,1.5,2,3"));
                    // Salary standards map level to rate: level 0 to 1.5, level 1 to 2.0 and level
                    // 2 to 3.0. Each takes its label from the string resources.
                    SalaryStandard salaryStandard1 = new SalaryStandard();
                    salaryStandard1.setLevel(0);
                    salaryStandard1.setLabel(ResourceUtils.getString(R.string.base_001));
                    salaryStandard1.setRate(1.5);
                    SalaryStandard salaryStandard2 = new SalaryStandard();
                    salaryStandard2.setLevel(1);
                    salaryStandard2.setLabel(ResourceUtils.getString(R.string.base_002));
                    salaryStandard2.setRate(2.0);
                    SalaryStandard salaryStandard3 = new SalaryStandard();
                    salaryStandard3.setLevel(2);
                    salaryStandard3.setLabel(ResourceUtils.getString(R.string.base_003));
                    salaryStandard3.setRate(3.0);
                    AppHolder.database.salaryTypeDao().saveAll(salaryStandard1, salaryStandard2, salaryStandard3);

                    // Overtime categories take the consecutive type ids 0 to 4, each labelled from
                    // the string resources.
                    OvertimeCategory ovc1 = new OvertimeCategory();
                    ovc1.setTypeId(0);
                    ovc1.setTypeName(ResourceUtils.getString(R.string.base_004));
                    OvertimeCategory ovc2 = new OvertimeCategory();
                    ovc2.setTypeId(1);
                    ovc2.setTypeName(ResourceUtils.getString(R.string.base_005));
                    OvertimeCategory ovc3 = new OvertimeCategory();
                    ovc3.setTypeId(2);
                    ovc3.setTypeName(ResourceUtils.getString(R.string.base_006));
                    OvertimeCategory ovc4 = new OvertimeCategory();
                    ovc4.setTypeId(3);
                    ovc4.setTypeName(ResourceUtils.getString(R.string.base_007));
                    OvertimeCategory ovc5 = new OvertimeCategory();
                    ovc5.setTypeId(4);
                    ovc5.setTypeName(ResourceUtils.getString(R.string.base_008));
                    AppHolder.database.workTypeDao().saveAll(ovc1, ovc2, ovc3, ovc4, ovc5);

                    // the deductions that every salary has: two that may be a percent, and the tax
                    for (int name : new int[] {R.string.database_009, R.string.database_010, R.string.database_011}) {
                        PayType deduction = new PayType();
                        deduction.name = ResourceUtils.getString(name);
                        // Only the name and selected are set here, and every default deduction
                        // starts selected.
                        deduction.selected = 1;
                        AppHolder.database.deductionsDao().save(deduction);
                    }
                    return null;
                }
            });
            try {
                future.get();
                // The flag is written only when get() returns normally. An interruption or task
                // exception is printed and leaves the flag false.
                PrefsHelper.putBoolean("key_str_2", true);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

}
