// Stands in for afinal's HTTP module (net.tsz.afinal.http.AjaxParams): the form fields and files of a POST.
package net.tsz.afinal.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Form of a {@link net.tsz.afinal.FinalHttp} POST: text fields and files.
 * Sent as multipart/form-data when it holds a file, url-encoded otherwise.
 */
public class AjaxParams {

    private static final String LINE_END = "\r\n";

    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();
    private final String boundary = "----AjaxParams" + UUID.randomUUID().toString().replace("-", "");

    public AjaxParams() {
    }

    /**
     * Adds a text field; a null key or value is not sent.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * Adds a file part.
     *
     * @throws FileNotFoundException when the file is not a readable file
     */
    public void put(String key, File file) throws FileNotFoundException {
        if (!file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(file.getPath() + " (not a readable file)");
        }
        fileParams.put(key, file);
    }

    /**
     * Content-Type header of the body made by {@link #getBody()}.
     */
    public String getContentType() {
        if (fileParams.isEmpty()) {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * The encoded body: multipart with the files when there are any, url-encoded otherwise.
     */
    public byte[] getBody() throws IOException {
        if (fileParams.isEmpty()) {
            return encodeUrl().getBytes(StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            writeText(out, "--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + quote(entry.getKey()) + "\"" + LINE_END
                    + "Content-Type: text/plain; charset=UTF-8" + LINE_END
                    + LINE_END
                    + entry.getValue() + LINE_END);
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type == null) {
                type = "application/octet-stream";
            }
            writeText(out, "--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + quote(entry.getKey())
                    + "\"; filename=\"" + quote(file.getName()) + "\"" + LINE_END
                    + "Content-Type: " + type + LINE_END
                    + LINE_END);
            out.write(Files.readAllBytes(file.toPath()));
            writeText(out, LINE_END);
        }
        writeText(out, "--" + boundary + "--" + LINE_END);
        return out.toByteArray();
    }

    /**
     * The text fields as {@code k=v&k=v} (for the log).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private String encodeUrl() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    // 头部里的引号和换行不能原样写出
    private static String quote(String s) {
        return s.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
    }

    private static void writeText(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
