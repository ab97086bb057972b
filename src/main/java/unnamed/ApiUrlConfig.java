/*
 * Chooses the user API base URL when an instance is built, checking three sources in a fixed
 * order.
 */
package unnamed;

public class ApiUrlConfig {

    public final String baseUrl;

    public static ApiUrlConfig create() {
        return new ApiUrlConfig();
    }

    private ApiUrlConfig() {
        if (System.getProperty("overtime.server") != null) {
            // The suffix is appended with no separator, so the property value must end in a slash.
            baseUrl = System.getProperty("overtime.server") + "user-api/v1/";
        } else if (ChannelUtils.getChannelName().contains("feature")) {
            baseUrl = "https://test.userservice.example/user-api/v1/";
        } else {
            baseUrl = "https://userapi.userservice.example/v1/";
        }
    }
}
