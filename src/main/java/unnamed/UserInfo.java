/*
 * Holds one account's identity and token state, as the fields AccountManager saves to preferences
 * and reads back.
 */
package unnamed;

/**
 * @description 用户信息
 */
public class UserInfo {
    /**
     * Strings start as "" and longs as 0, so a new instance counts as logged out, and when logout
     * saves it, every stored account key is blanked.
     */
    private String userId = "";
    private String userNumber = "";
    private String mobile = "";
    private String tokenType = "";
    private String accessToken = "";
    private String refreshToken = "";
    /**
     * Set from the token response's expires_in. The refresh check in AccountManager compares it
     * as-is against elapsed milliseconds.
     */
    private long expiresTime = 0L;
    /**
     * Milliseconds from System.currentTimeMillis when the tokens were last saved. At 0, the
     * refresh check passes on the first run for any small expiresTime.
     */
    private long lastTime = 0L;

    public String getUserNumber() {
        return this.userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getTokenType() {
        return this.tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
