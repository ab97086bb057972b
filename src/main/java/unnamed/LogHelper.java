/*
 * Formats log calls with a header naming the calling file, line and method, then routes them to a
 * printer chosen by type. log builds the tag, message and header through buildLogInfo. It sends
 * plain levels to LogUtils, JSON to JsonLogger and XML to LogcatPrinter, with debug and xml as
 * shorthands for types 7 and 8. Nothing prints while enabled is false.
 */
package unnamed;

import android.text.TextUtils;

final class LogHelper {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static boolean useDefaultTag = true;
    private static String fixedTag;
    private static boolean enabled = true;

    public static void debug(String tag, String msg) {
        log(7, tag, msg);
    }

    public static void xml(String tag, String msg) {
        log(8, tag, msg);
    }

    /**
     * Types outside 1 to 8 match no case and print nothing.
     */
    public static void log(int type, String tag, Object... objects) {
        if (!enabled) {
            return;
        }
        String[] logInfo = buildLogInfo(5, tag, objects);
        String tagStr = logInfo[0];
        String msgStr = logInfo[1];
        String headStr = logInfo[2];
        // 1-6: plain levels, 7: JSON, 8: XML
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                LogUtils.logLongMessage(type, tagStr, headStr + msgStr);
                break;
            case 7:
                JsonLogger.printJson(tagStr, msgStr, headStr);
                break;
            case 8:
                LogcatPrinter.printBoxed(tagStr, msgStr, headStr);
                break;
        }
    }

    private static String[] buildLogInfo(int index, String tag, Object... objects) {
        // A fixed depth of 5 in the current stack is taken as the caller. debug and xml add one
        // more frame than a direct log call, so the frame reported differs between those paths.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[index];
        String className = caller.getClassName();
        String[] classSequence = className.split("\\.");
        if (classSequence.length > 0) {
            className = classSequence[classSequence.length - 1] + ".java";
        }
        // Example: a.b.Foo$1 becomes Foo$1.java, then Foo.java, so inner and anonymous classes
        // report their outer file.
        if (className.contains("$")) {
            className = className.split("\\$")[0] + ".java";
        }

        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        if (lineNumber < 0) {
            lineNumber = 0;
        }

        String tagStr = tag == null ? className : tag;
        // A null tag becomes the class name. With useDefaultTag set, an empty tag becomes HttpLog.
        // With useDefaultTag cleared, fixedTag replaces any tag.
        if (useDefaultTag && TextUtils.isEmpty(tagStr)) {
            tagStr = "HttpLog";
        } else if (!useDefaultTag) {
            tagStr = fixedTag;
        }
        String msgStr = objects == null ? "Log with null object" : objectsToString(objects);
        String headStr = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";
        return new String[]{tagStr, msgStr, headStr};
    }

    /**
     * Several objects become a leading newline and then one line each. For example, a and null
     * give Param[0] = a and Param[1] = null. A single object becomes its toString, or "null".
     */
    private static String objectsToString(Object... objects) {
        String result;
        if (objects.length > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    stringBuilder.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                } else {
                    stringBuilder.append("Param").append("[").append(i).append("]").append(" = ").append(object.toString()).append("\n");
                }
            }
            result = stringBuilder.toString();
        } else {
            Object object = objects[0];
            result = object == null ? "null" : object.toString();

        }
        return result;
    }
}
