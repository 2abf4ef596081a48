// Stand-in for the app's server: reads a multipart/form-data request body (boundary taken from the
// Content-Type) into its text fields and its file parts, the files kept in the order they came.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    final JsonObject fields = new JsonObject();
    final List<Part> files = new ArrayList<>();

    static final class Part {
        String name;
        String filename;
        byte[] data;
    }

    static Multipart parse(String contentType, byte[] body) {
        Multipart form = new Multipart();
        String boundary = null;
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                param = param.trim();
                if (param.toLowerCase().startsWith("boundary=")) {
                    boundary = param.substring(9).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            return form;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the boundary closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0) {
                break;
            }
            int end = indexOf(body, nextDelimiter, headersEnd + 4);
            if (end < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, end);
            String name = param(headers, "name");
            String filename = param(headers, "filename");
            if (name != null) {
                if (filename == null) {
                    form.fields.addProperty(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    Part part = new Part();
                    part.name = name;
                    part.filename = filename;
                    part.data = data;
                    form.files.add(part);
                }
            }
            pos = end + 2;
        }
        return form;
    }

    private static String param(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
