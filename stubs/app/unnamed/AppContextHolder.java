/*
 * Stand-in for the maker's logging library (not served): holds the settings that the app sets.
 */
package unnamed;

public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private LogConfig config;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void setConfig(LogConfig config) {
        this.config = config;
    }

    public LogConfig getConfig() {
        return config;
    }
}
