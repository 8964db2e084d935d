// Stand-in for the app's backend server (which can't be had): one API request as the app sent it.
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** A parsed POST to /api/v6/&lt;name&gt;.php: form fields, uploaded files and headers. */
public final class Request {
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, byte[]> files;
    private final Map<String, String> fileNames;
    private final Map<String, String> headers;
    private final byte[] body;

    Request(String method, String path, Map<String, String> params, Map<String, byte[]> files,
            Map<String, String> fileNames, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        this.files = Collections.unmodifiableMap(new LinkedHashMap<>(files));
        this.fileNames = Collections.unmodifiableMap(new LinkedHashMap<>(fileNames));
        Map<String, String> lower = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            lower.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        }
        this.headers = Collections.unmodifiableMap(lower);
        this.body = body;
    }

    /** The path name after /api/v6/, e.g. "feed.php". */
    public String path() {
        return path;
    }

    public String method() {
        return method;
    }

    /** A form or query parameter; "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public Map<String, String> params() {
        return params;
    }

    /** Multipart file parts, keyed by form field name. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** The filename the client gave for a file part; "" when absent. */
    public String fileName(String field) {
        String value = fileNames.get(field);
        return value == null ? "" : value;
    }

    /** A request header (case-insensitive name); "" when absent. */
    public String header(String name) {
        String value = headers.get(name.toLowerCase(Locale.ROOT));
        return value == null ? "" : value;
    }

    /** The raw request body. */
    public byte[] body() {
        return body;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(method).append(' ').append(path).append(' ').append(params);
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            sb.append(" file ").append(e.getKey()).append('=').append(fileName(e.getKey()))
                    .append(" (").append(e.getValue().length).append(" bytes)");
        }
        return sb.toString();
    }
}
