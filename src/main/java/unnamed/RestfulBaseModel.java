/*
 * Gson target for JSON bodies with code, message and detail fields; only message has a getter, and
 * toString prints all three.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class RestfulBaseModel {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("detail")
    private String detail;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "RESTfulBaseModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", detailMessage='" + detail + '\'' +
                '}';
    }
}
