/*
 * Fixes the four base URLs once, when the class loads. A set overtime.server system property takes
 * priority; otherwise a test or production host set is chosen by whether the build channel name
 * contains "feature".
 */
package unnamed;

/**
 * @description api常量
 */
public class ApiConfig {

    public static ApiConfig getInstance() {
        return instance;
    }

    public final static boolean isTestEnv;

    static {
        String channelName = ChannelUtils.getChannelName();
        // This static block must stay above the instance field. Static initializers run in text
        // order, so moving instance first would run the constructor while isTestEnv still holds
        // its default false.
        isTestEnv = channelName.contains("feature");
    }

    private static ApiConfig instance = new ApiConfig();

    public final String authUrl;
    public final String userApiUrl;
    public final String apiUrl;

    public final String inviteUrl;

    private ApiConfig() {
        // A setting for runs off the device: every base URL on the host it names (README).
        String server = System.getProperty("overtime.server");
        // Each path is appended straight to the property value, so the value needs a trailing
        // slash. Retrofit also requires a base URL to end in one.
        if (server != null) {
            authUrl = server + "authorization/";
            userApiUrl = server + "user-api/";
            apiUrl = server + "ssj-api/v1/";
            inviteUrl = server + "money-w/invite/";
        } else if (isTestEnv) {
            authUrl = "https://test.backend.example/authorization/";
            userApiUrl = "https://test.backend.example/user-api/";
            apiUrl = "https://test.backend.example/ssj-api/v1/";
            inviteUrl = "https://test.backend.example/money-w/invite/";
        } else {
            authUrl = "https://auth.backend.example/";
            userApiUrl = "https://userapi.backend.example/";
            apiUrl = "https://api.backend.example/v1/";
            inviteUrl = "https://www.portal.example/invite/";
        }
    }

}
