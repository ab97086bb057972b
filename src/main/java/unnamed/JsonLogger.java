/*
 * Logs a message at debug level inside a border. It pretty-prints with a four-space indent when
 * the text parses as a JSON object or array, and falls back to the raw text otherwise.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonLogger {


    public static void printJson(String tag, String msg, String headString) {
        String message;
        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }
        LogBorderUtil.printLine(tag, true);
        //split to line
        String[] lines = (headString + LogHelper.LINE_SEPARATOR + message).split(LogHelper.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        LogBorderUtil.printLine(tag, false);
    }


}
