// Replacement of the app's backend server (not the real one): one HTTP request as it read it.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request read byte by byte from the socket (a reader would swallow the TLS bytes after a
 * CONNECT), with its form fields: the query, an urlencoded body (Volley) or a multipart body
 * (afinal uploads, text fields and files).
 */
public class Request {

    /** A file part of a multipart form. */
    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("; name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("; filename=\"([^\"]*)\"");

    public final String method;
    /** As sent: absolute form, origin form, or host:port for CONNECT. */
    public final String target;
    /** The path alone, without scheme, host and query, e.g. /api.php/Login/login_yzm. */
    public final String path;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, Upload> files = new HashMap<>();

    private Request(String method, String target) {
        this.method = method;
        this.target = target;
        String p = target;
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash < 0 ? "/" : p.substring(slash);
        }
        int query = p.indexOf('?');
        if (query >= 0) {
            putForm(p.substring(query + 1));
            p = p.substring(0, query);
        }
        this.path = p;
    }

    /** A form field, "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** Whether the field was sent at all (afinal drops null values). */
    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The file sent under this field name, or null. */
    public Upload file(String name) {
        return files.get(name);
    }

    /** A header by name (any case), or "". */
    public String header(String name) {
        String value = headers.get(name.toLowerCase(Locale.ROOT));
        return value == null ? "" : value;
    }

    /** Reads the next request, body included; null when the client closed the connection. */
    static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null) {
            return null;
        }
        String[] first = line.split(" ");
        Request req = new Request(first[0], first[1]);
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                req.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        if (req.method.equals("CONNECT")) {
            return req;
        }
        // the clients (Volley, FinalHttp) send a Content-Length with every body
        String length = req.header("content-length");
        byte[] body = in.readNBytes(length.isEmpty() ? 0 : Integer.parseInt(length));
        String type = req.header("content-type");
        if (type.startsWith("multipart/form-data")) {
            req.putMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
        } else if (body.length > 0) {
            req.putForm(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** a=1&b=2, UTF-8 percent-encoded. */
    private void putForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Parts between "--boundary" lines: headers, an empty line, the content. */
    private void putMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = {'\r', '\n', '\r', '\n'};
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (body[start] == '-') {
                return; // closing delimiter
            }
            int next = indexOf(body, delimiter, start);
            int head = indexOf(body, headEnd, start);
            // the content ends at the CRLF before the next delimiter
            putPart(new String(body, start, head - start, StandardCharsets.UTF_8), Arrays.copyOfRange(body, head + 4, next - 2));
            at = next;
        }
    }

    /** A part as AjaxParams writes it: Content-Disposition with name and, for a file, filename. */
    private void putPart(String partHeaders, byte[] content) {
        Matcher name = NAME.matcher(partHeaders);
        name.find();
        String field = name.group(1);
        Matcher filename = FILENAME.matcher(partHeaders);
        if (filename.find()) {
            files.put(field, new Upload(filename.group(1), content));
        } else {
            params.put(field, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
