/*
 * Holds one pay period's sheet as the DAO stores it, and uses Gson to convert its entry lists
 * between JSON text and Entry objects. Both lists default to "[]", so a new sheet starts with no
 * entries.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of t_salary_sheet: a pay period's sheet (its id is the year and month the period starts
 * in, as yyyyMM), with its subsidy and deduction entries kept as JSON lists.
 */
public class SalaryDetail {
    public int id;
    public String subsidy = "[]";
    public String deductions = "[]";

    /** One entry of a sheet: the type's id and name as they were, and the amount. */
    public static class Entry {
        public int id;
        public String name;
        public double amount;

        public Entry(int id, String name, double amount) {
            this.id = id;
            this.name = name;
            this.amount = amount;
        }
    }

    public static List<Entry> entries(String json) {
        List<Entry> entries = new Gson().fromJson(json, new TypeToken<List<Entry>>() {}.getType());
        // Gson gives null for null or empty input and for the JSON literal null, so callers always
        // get a list they can add to; malformed JSON still throws.
        return entries == null ? new ArrayList<Entry>() : entries;
    }

    public static String json(List<Entry> entries) {
        // A null list becomes the text "null", which entries reads back as an empty list.
        return new Gson().toJson(entries);
    }
}
