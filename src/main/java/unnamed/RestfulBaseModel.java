package unnamed;

/**
 * Server response envelope whose fields are bound by JSON name. Only message is readable; code and
 * detail appear only in toString.
 */
public class RestfulBaseModel {

    @JsonField(name = "code")
    private int code;

    @JsonField(name = "message")
    private String message;

    @JsonField(name = "detail")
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
