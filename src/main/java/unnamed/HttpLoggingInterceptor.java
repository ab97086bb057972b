/*
 * Builds an OkHttp interceptor that collects each call's log output as a list of text lines and
 * prints them together. The request and response are logged only after the call returns or fails,
 * and logLines prints the whole list under one lock, so lines from different calls do not
 * interleave. Bodies are shown only when they are unencoded and isPlainText judges them to be
 * text. The response body is read from a copy, so its consumer still gets it whole. Printing is
 * gated by AppHolder.syncEnabled.
 */
package unnamed;

import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

public class HttpLoggingInterceptor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static Interceptor createLoggingInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request request = chain.request();

                final ArrayList<String> logList = new ArrayList<>();

                // The elapsed time covers everything downstream of this interceptor, up to the
                // moment logResponse runs.
                long startNs = System.nanoTime();
                Response response;
                try {
                    response = chain.proceed(request);
                } catch (Exception e) {
                    // On failure, the request, the exception text and the failure level are
                    // logged. The exception is then rethrown unchanged, so callers see the same
                    // failure.
                    HttpLoggingInterceptor.logRequest(chain, request, logList, true, true);
                    logList.add("<-- HTTP FAILED: " + e);
                    HttpLoggingInterceptor.logLines(false, logList);
                    throw e;
                }
                try {
                    // response.request() is the request as it left the downstream chain. Any error
                    // while logging is swallowed, so logging cannot lose a successful response.
                    HttpLoggingInterceptor.logRequest(chain, response.request(), logList, true, true);
                    HttpLoggingInterceptor.logResponse(chain, response, startNs, logList, true, true);
                    // Codes below 300 count as success. Any 3xx, 4xx or 5xx response is printed at
                    // the failure level.
                    HttpLoggingInterceptor.logLines(response.code() < 300, logList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        };
    }

    /**
     * Adds the request line, the body headers, the other headers and, when it is readable, the
     * body to logList. With debug false, only the start line with the body size is added. The
     * interceptor passes true for both flags.
     */
    private static void logRequest(Interceptor.Chain chain, Request request, ArrayList<String> logList, boolean logBody, boolean debug) throws IOException {
        final RequestBody body = request.body();
        final boolean hasRequestBody = body != null;
        final Connection connection = chain.connection();
        final Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        if (!debug && hasRequestBody) {
            requestStartMessage += " (" + body.contentLength() + "-byte body)";
        }
        logList.add(requestStartMessage);
        if (debug) {
            if (hasRequestBody) {
                if (body.contentType() != null) {
                    logList.add("Content-Type: " + body.contentType());
                }
                if (body.contentLength() != -1) {
                    logList.add("Content-Length: " + body.contentLength());
                }
            }

            final Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                final String name = headers.name(i);
                // Content-Type and Content-Length were already taken from the body, so the header
                // copies are skipped to avoid duplicates.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    logList.add(name + ": " + headers.value(i));
                }
            }

            if (!logBody || !hasRequestBody) {
                logList.add("--> END " + request.method());
            } else if (isBodyEncoded(request.headers())) {
                logList.add("--> END " + request.method() + " (encoded body omitted)");
            } else {
                final Buffer buffer = new Buffer();
                body.writeTo(buffer);

                Charset charset = UTF_8;
                final MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF_8);
                }

                logList.add("");
                if (isPlainText(buffer)) {
                    String s = buffer.readString(charset);
                    // Form bodies are logged both raw and URL-decoded. For example, a=1%202 is
                    // also shown as a=1 2.
                    boolean isUrlencoded = contentType != null && "x-www-form-urlencoded".equals(contentType.subtype());
                    if (isUrlencoded) {
                        logList.add("Request-Params(Encoded): " + s);
                        logList.add("Request-Params(Decoded): " + URLDecoder.decode(s, charset.name()));
                    } else {
                        logList.add("Request-Params: " + s);
                    }
                    logList.add("--> END " + request.method() + " (" + body.contentLength() + "-byte body)");
                } else {
                    logList.add("--> END " + request.method() + " (binary "
                            + body.contentLength() + "-byte body omitted)");
                }
            }
        }
    }

    /**
     * Adds the status line with the elapsed time, all response headers and, when it is unencoded
     * text, the body. tookMs truncates: 2,500,000 ns gives 2 ms.
     */
    private static void logResponse(Interceptor.Chain chain, Response response, long startNs, ArrayList<String> logList, boolean logBody, boolean debug) throws IOException {
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logList.add("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (!debug ? ", " + bodySize + " body" : "") + ')');

        if (debug) {
            final Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logList.add(headers.name(i) + ": " + headers.value(i));
            }

            // HttpHeaders.hasBody is false for responses that cannot carry a body, such as the
            // answer to a HEAD request. In that case only the end marker is added.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                logList.add("<-- END HTTP");
            } else if (isBodyEncoded(response.headers())) {
                logList.add("<-- END HTTP (encoded body omitted)");
            } else {
                final BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF_8;
                final MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(UTF_8);
                    } catch (UnsupportedCharsetException e) {
                        logList.add("");
                        logList.add("Couldn't decode the response body; charset is likely malformed.");
                        logList.add("<-- END HTTP");
                        return;
                    }
                }

                if (!isPlainText(buffer)) {
                    logList.add("");
                    logList.add("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                    return;
                }

                // A zero length skips the body text. An unknown length (-1) still prints whatever
                // was buffered.
                if (contentLength != 0) {
                    logList.add("");
                    // Reading from a clone leaves the buffered body unread, so the code receiving
                    // this response still gets the full content.
                    logList.add(buffer.clone().readString(charset));
                }

                logList.add("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }
    }

    /**
     * Treats data as text when the first 16 code points, read from at most 64 bytes, contain no
     * control character other than whitespace. An empty buffer counts as text, and a leading 0x00
     * byte makes it binary. A multibyte character cut off by the 64-byte limit raises EOFException
     * and also counts as binary.
     */
    private static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Any Content-Encoding other than identity, such as gzip, means the bytes are not readable
     * text, so the body is skipped.
     */
    private static boolean isBodyEncoded(Headers headers) {
        final String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Prints the lines in order while holding the lock. Lines starting with { go to the JSON
     * printer, lines starting with <?xml go to the XML printer, and other lines use level 2 on
     * success or 5 otherwise. A blank line follows each request end marker, and a blank separator
     * follows each response end or failure line.
     */
    private static void logLines(boolean success, ArrayList<String> logList) {
        if (!AppHolder.syncEnabled) {
            return;
        }
        synchronized (RetrofitClient.class) {
            final int level = success ? 2 : 5;
            for (String str : logList) {
                if (str.startsWith("{"))
                    LogHelper.debug("MyMoneyHttpLog", str);
                else if (str.startsWith("<?xml"))
                    LogHelper.xml("MyMoneyHttpLog", str);
                else
                    LogHelper.log(level, "MyMoneyHttpLog", str);

                if (str.startsWith("--> END")) {
                    LogHelper.log(level, "MyMoneyHttpLog", "");
                }
                if (str.startsWith("<-- END HTTP") || str.startsWith("<-- HTTP FAILED")) {
                    android.util.Log.println(success ? android.util.Log.DEBUG : android.util.Log.ERROR, "MyMoneyHttpLog", " \n\n ");
                }
            }
        }
    }

}
