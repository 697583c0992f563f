/*
 * Stand-in of the app's API server, written for local runs and tests (not the real backend).
 * Form: the fields of one request, read from the query string and from an
 * application/x-www-form-urlencoded or multipart/form-data body (UTF-8).
 */
package com.jalridex.salespedia.standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Form {
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};

    /** Text fields (the last value wins when a name repeats). */
    final Map<String, String> fields = new LinkedHashMap<>();
    /** File parts of a multipart body (parts with a filename or a non-text Content-Type). */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The Content-Type each file part declares, by part name. */
    final Map<String, String> types = new LinkedHashMap<>();

    static Form read(HttpExchange ex) throws IOException {
        Form form = new Form();
        form.urlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) form.multipart(body, m.group(1) != null ? m.group(1) : m.group(2));
        } else if (body.length > 0) {
            form.urlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return form;
    }

    private void urlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { // a stray '%': keep the text as sent
            return s;
        }
    }

    private void multipart(byte[] b, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break; // closing delimiter
            if (start + 1 < b.length && b[start] == '\r' && b[start + 1] == '\n') start += 2;
            else if (start < b.length && b[start] == '\n') start += 1;
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int end = next;
            if (end - 2 >= start && b[end - 2] == '\r' && b[end - 1] == '\n') end -= 2;
            else if (end - 1 >= start && b[end - 1] == '\n') end -= 1;
            int headerEnd = indexOf(b, HEADER_END, start);
            if (headerEnd >= 0 && headerEnd + 4 <= end) {
                String headers = new String(b, start, headerEnd - start, StandardCharsets.UTF_8);
                String name = param(headers, "name");
                String filename = param(headers, "filename");
                byte[] content = Arrays.copyOfRange(b, headerEnd + 4, end);
                String lower = headers.toLowerCase(Locale.ROOT);
                boolean binary = lower.contains("content-type:") && !lower.matches("(?s).*content-type:\\s*text/.*");
                if (name != null) {
                    if (filename != null || binary) {
                        files.put(name, content);
                        Matcher t = Pattern.compile("(?im)^content-type:\\s*([^\\s;]+)").matcher(headers);
                        if (t.find()) types.put(name, t.group(1));
                    } else fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** A parameter of the part's Content-Disposition header, e.g. name="x". */
    private static String param(String headers, String key) {
        for (String line : headers.split("\r?\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) continue;
            Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))").matcher(line);
            if (m.find()) return m.group(1) != null ? m.group(1) : m.group(2);
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
