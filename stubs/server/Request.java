// Replacement of the app's backend server (not the real one): one HTTP request as it read it.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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

    private static final Pattern NAME = Pattern.compile(";\\s*name=(\"([^\"]*)\"|[^;\\s]*)");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=(\"([^\"]*)\"|[^;\\s]*)");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"([^\"]*)\"|[^;\\s]*)");

    public final String method;
    /** As sent: absolute form, origin form, or host:port for CONNECT. */
    public final String target;
    /** The path alone, without scheme, host and query, e.g. /api.php/Login/login_yzm. */
    public final String path;
    final String version;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, Upload> files = new HashMap<>();

    private Request(String method, String target, String version) {
        this.method = method;
        this.target = target;
        this.version = version;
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

    /**
     * Reads the next request, body included; null when the client closed the connection.
     * out only answers "Expect: 100-continue".
     */
    static Request read(InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] first = line.split(" ");
        if (first.length < 3) {
            throw new IOException("bad request line: " + line);
        }
        Request req = new Request(first[0], first[1], first[2]);
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                req.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        if (req.method.equals("CONNECT")) {
            return req;
        }
        if (req.header("expect").equalsIgnoreCase("100-continue")) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        byte[] body;
        if (req.header("transfer-encoding").equalsIgnoreCase("chunked")) {
            body = readChunked(in);
        } else if (!req.header("content-length").isEmpty()) {
            int length = Integer.parseInt(req.header("content-length"));
            body = in.readNBytes(length);
            if (body.length < length) {
                throw new IOException("body cut short");
            }
        } else {
            body = new byte[0];
        }
        String type = req.header("content-type");
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) {
                req.putMultipart(body, m.group(2) != null ? m.group(2) : m.group(1));
            }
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

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String size = readLine(in);
            if (size == null) {
                throw new IOException("chunked body cut short");
            }
            int semicolon = size.indexOf(';');
            int n = Integer.parseInt((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
            if (n == 0) {
                // trailers up to the empty line
                for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                }
                return body.toByteArray();
            }
            body.write(in.readNBytes(n));
            readLine(in);
        }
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
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return; // closing delimiter
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                return;
            }
            int head = indexOf(body, headEnd, start);
            if (head >= 0 && head < next) {
                String partHeaders = new String(body, start, head - start, StandardCharsets.UTF_8);
                int contentStart = head + 4;
                int contentEnd = Math.max(contentStart, next - 2); // the CRLF before the delimiter
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                putPart(partHeaders, content);
            }
            at = next;
        }
    }

    private void putPart(String partHeaders, byte[] content) {
        String disposition = "";
        for (String h : partHeaders.split("\r\n")) {
            if (h.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                disposition = h;
            }
        }
        Matcher name = NAME.matcher(disposition);
        if (!name.find()) {
            return;
        }
        String field = name.group(2) != null ? name.group(2) : name.group(1);
        Matcher filename = FILENAME.matcher(disposition);
        if (filename.find()) {
            String file = filename.group(2) != null ? filename.group(2) : filename.group(1);
            if (!file.isEmpty() || content.length > 0) {
                files.put(field, new Upload(file, content));
            }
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
