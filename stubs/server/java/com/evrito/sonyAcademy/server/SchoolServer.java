/*
 * Stand-in for the school's server: one small HTTP(S) server that answers every SOAP 1.1 call and REST path the app
 * makes, whatever the host, from the in-memory data in Db (seeded from stubs/server/school.json).
 * A SOAP call is dispatched on its body element's name to a public static method of that name in one of AREAS;
 * any other request on its path's segments, last first, to a method named "rest_" + segment.
 * A method takes the Req and returns the text of <Method>Result (or the REST reply body: text, or a file's bytes).
 */
package com.evrito.sonyAcademy.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolServer {
    /** The classes whose public static methods answer calls; each area adds its own. */
    static final Class<?>[] AREAS = {CoreApi.class, HomeworkApi.class, SyncApi.class, LearningApi.class, FeesApi.class, TeacherApi.class, AdminApi.class, ChatApi.class, NoticeApi.class, EntryApi.class, FilesApi.class};
    /** Every host the app names; the certificate made at start covers them. */
    static final String[] TLS_HOSTS = {"app.school-portal.example", "app.school-service.example", "app.schoolportal.example",
            "app.schoolservice.example", "app.school.example", "app.backend.example", "app.portal.example", "portal.example",
            "school-erp.example", "webconf.example"};
    /** Until the next reset: the calls (SOAP method or REST handler names) answered with a server error page. */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** Until the next reset: calls answered with the given result text instead of their own. */
    public static final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Since the last reset: the calls that carried data over plain http, as "host call". */
    public static final List<String> cleartext = new ArrayList<>();

    private static SchoolServer running;
    public final Db db;
    private final HttpServer http;
    private final HttpsServer https;

    /** Starts the server once for this JVM (ports 80 and 443), or returns the one already running. */
    public static synchronized SchoolServer start() throws Exception {
        if (running == null) running = new SchoolServer();
        return running;
    }

    /** The data of the running server, reloaded from the seed file. */
    public static Db reset() throws Exception {
        start().db.load();
        failing.clear();
        answers.clear();
        synchronized (cleartext) {
            cleartext.clear();
        }
        return running.db;
    }

    private SchoolServer() throws Exception {
        db = new Db();
        http = HttpServer.create(new InetSocketAddress(80), 50);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https = HttpsServer.create(new InetSocketAddress(443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    /** A key and certificate made now, which this JVM is then set to trust. */
    private static SSLContext tls() throws Exception {
        File store = File.createTempFile("school-server", ".p12");
        store.delete();
        store.deleteOnExit();
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        for (String host : TLS_HOSTS) san.append(",dns:").append(host);
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=school server stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .inheritIO().start();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return context;
    }

    private void handle(HttpExchange exchange) {
        try {
            Req req = new Req(exchange);
            Object reply;
            int status = 200;
            Method method = req.soapMethod != null ? find(req.soapMethod) : null;
            if (method == null && req.soapMethod == null) {
                String[] segments = req.path.split("/");
                for (int i = segments.length - 1; i >= 0 && method == null; i--) {
                    method = find("rest_" + segments[i].replaceAll("[^A-Za-z0-9_]", "_"));
                }
            }
            boolean data = req.soapMethod != null || !req.p.isEmpty() || !req.files.isEmpty();
            if (data && !(exchange instanceof HttpsExchange)) {
                synchronized (cleartext) {
                    cleartext.add(req.host + " " + (req.soapMethod != null ? req.soapMethod : req.path));
                }
            }
            if (method == null) {
                status = 404;
                reply = "no such method: " + (req.soapMethod != null ? req.soapMethod : req.path);
            } else if (failing.contains(method.getName())) {
                status = 500;
                reply = "Server Error in '/' Application.";
            } else if (answers.containsKey(method.getName())) {
                reply = answers.get(method.getName());
            } else {
                synchronized (db) {
                    reply = method.invoke(null, req);
                }
            }
            String type = "application/json; charset=utf-8";
            if (req.soapMethod != null && status == 200) {
                reply = Soap.envelope(req.soapMethod, (String) reply);
                type = "text/xml; charset=utf-8";
            }
            // a method that serves a file returns its bytes
            if (reply instanceof byte[]) type = "application/octet-stream";
            byte[] bytes = reply instanceof byte[] ? (byte[]) reply : ((String) reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private static Method find(String name) {
        for (Class<?> area : AREAS) {
            for (Method m : area.getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 1) return m;
            }
        }
        return null;
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("school server stand-in listening on ports 80 and 443");
        Thread.currentThread().join();
    }
}
