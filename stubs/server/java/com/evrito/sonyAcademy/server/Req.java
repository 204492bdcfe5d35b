/* Part of the server stand-in: one request as the handlers read it. */
package com.evrito.sonyAcademy.server;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Req {
    public final String httpMethod;
    public final String host;
    public final String path;
    public final String contentType;
    public final byte[] body;
    /** The SOAP body element's name, or null when the request is no SOAP envelope. */
    public final String soapMethod;
    /** The SOAP parameters, query parameters, form fields and multipart text fields, by name. */
    public final Map<String, String> p = new LinkedHashMap<>();
    /** The items of each SOAP array parameter (<Hours><decimal>1</decimal>…</Hours>), by name. */
    public final Map<String, List<String>> lists = new LinkedHashMap<>();
    /** The multipart file parts in the order sent; several may share a field name. */
    public final List<Part> files = new ArrayList<>();

    /** One file part: its form field, its file name and its bytes. */
    public static class Part {
        public final String field;
        public final String name;
        public final byte[] data;

        Part(String field, String name, byte[] data) {
            this.field = field;
            this.name = name;
            this.data = data;
        }
    }

    Req(HttpExchange exchange) throws Exception {
        httpMethod = exchange.getRequestMethod();
        host = exchange.getRequestHeaders().getFirst("Host");
        path = exchange.getRequestURI().getPath();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        body = readAll(exchange.getRequestBody());
        form(exchange.getRequestURI().getRawQuery());
        soapMethod = soap();
        if (soapMethod == null) {
            if (contentType.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
            if (contentType.startsWith("multipart/")) multipart();
        }
    }

    /** A parameter's text, or "" when it was not sent. */
    public String get(String name) {
        String value = p.get(name);
        return value == null ? "" : value.trim();
    }

    /** The first file sent under a form field, or null. */
    public Part file(String field) {
        for (Part part : files) {
            if (part.field.equals(field)) return part;
        }
        return null;
    }

    /** The items of a SOAP array parameter, empty when it was not sent. */
    public List<String> list(String name) {
        List<String> items = lists.get(name);
        return items == null ? new ArrayList<>() : items;
    }

    private String soap() {
        String text = new String(body, StandardCharsets.UTF_8);
        if (!text.contains("Envelope")) return null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            Element call = null;
            for (Node n = envelope.getFirstChild(); n != null && call == null; n = n.getNextSibling()) {
                if (n instanceof Element && "Body".equals(n.getLocalName())) call = firstElement(n);
            }
            if (call == null) return null;
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                p.put(n.getLocalName(), n.getTextContent());
                List<String> items = new ArrayList<>();
                for (Node item = n.getFirstChild(); item != null; item = item.getNextSibling()) {
                    if (item instanceof Element) items.add(item.getTextContent().trim());
                }
                lists.put(n.getLocalName(), items);
            }
            return call.getLocalName();
        } catch (Exception e) {
            return null;
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    private void form(String query) throws Exception {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void multipart() {
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                files.add(new Part(name, headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), content));
            } else {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
