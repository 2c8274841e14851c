// Stands in for afinal's HTTP module (net.tsz.afinal.http.AjaxParams): the form fields and files of a POST.
package net.tsz.afinal.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

    /**
     * Adds a text field; a null value is not sent.
     */
    public void put(String key, String value) {
        if (value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * Adds a file part.
     *
     * @throws FileNotFoundException when there is no such file (e.g. no picture was picked)
     */
    public void put(String key, File file) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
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
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                    + LINE_END
                    + entry.getValue() + LINE_END);
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            writeText(out, "--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END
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

    private static void writeText(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
