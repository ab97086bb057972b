package unnamed;

public class NumberParser {

    /**
     * Returns defaNum for null, empty, decimal such as "12.5", or out-of-range text, after
     * printing the stack trace.
     */
    public static int parseIntOrDefault(String str, int defaNum) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            return defaNum;
        }
    }
}
