/*
 * Prints an XML message to logcat as a boxed block: a border, then each non-empty line of the
 * header and the indented XML prefixed with a vertical bar, then a closing border. formatXml
 * indents by two spaces and returns the input unchanged if the transformation fails.
 */
package unnamed;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

class LogcatPrinter {

    public static void printBoxed(String tag, String object, String headStr) {
        String logMsg = headStr;
        if (object != null) {
            logMsg += "\n" + formatXml(object);
        } else {
            logMsg += "Log with null object";
        }

        LogBorderUtil.printLine(tag, true);

        // Splitting on the platform line separator gives one logcat entry per line. Lines that
        // LogBorderUtil reports as empty are dropped.
        String[] lines = logMsg.split(LogHelper.LINE_SEPARATOR);
        for (String line : lines) {
            if (!LogBorderUtil.isEmptyLine(line))
                Log.d(tag, "\u2551 " + line);
        }
        LogBorderUtil.printLine(tag, false);
    }

    private static String formatXml(String xml) {
        // documents with a DTD are logged unformatted so that no external entities get resolved
        if (xml.contains("<!DOCTYPE")) {
            return xml;
        }
        try {
            StreamSource xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // The text after the first closing bracket moves onto a new line.
            xml = xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (Exception e) {
            //ignore
        }
        return xml;
    }
}
