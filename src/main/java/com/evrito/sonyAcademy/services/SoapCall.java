/*
 * post builds the envelope on the calling thread, shows the dialog and queues the request on
 * OkHttp's threads. Both outcomes post the dialog's dismissal to the main thread. The Reply runs
 * only when the body parses and holds the result element with JSON text. Network and parse
 * failures are only logged, so the caller gets no callback at all.
 */
package com.evrito.sonyAcademy.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evrito.sonyAcademy.AndroidUtilities;

import org.json.JSONObject;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One SOAP 1.1 call to the school's service, as the screens make it: a "Please Wait..." dialog while it runs, and
 * the JSON text of its &lt;MethodResult&gt; handed to the screen on the main thread.
 */
public class SoapCall {
    public static final String URL = "https://app.school-portal.example/SchoolApp.asmx";

    /**
     * onResult may throw; whatever it throws is caught and logged together with the raw body, the
     * same as a parse failure.
     */
    public interface Reply {
        void onResult(JSONObject result) throws Exception;
    }

    /** Calls method with the given parameter name, value pairs (values are escaped). */
    public static void post(Context context, final String method, final Reply reply, String... nameValues) {
        StringBuilder params = new StringBuilder();
        // Arguments pair up as name then value, and the i + 1 bound drops a trailing unpaired
        // name, so ("Id", "7", "SessionId") sends only <Id>7</Id>; only values go through
        // htmlEncode, while names and method go into the tags as given.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            params.append('<').append(nameValues[i]).append('>').append(TextUtils.htmlEncode(nameValues[i + 1]))
                    .append("</").append(nameValues[i]).append('>');
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + method + " xmlns=\"http://tempuri.org/\">" + params + "</" + method + "></soap:Body></soap:Envelope>";
        // The dialog is indeterminate and cannot be cancelled, so the screen stays blocked until a
        // callback dismisses it; post must therefore run on a thread that can show a dialog, with
        // a context able to host one.
        final ProgressDialog progress = ProgressDialog.show(context, null, "Please Wait...", true, false);
        Request request = new Request.Builder().url(URL).post(RequestBody.create(MediaType.parse("text/xml"), xml)).build();
        // enqueue returns at once and both callbacks run on OkHttp's background threads, which is
        // why every UI step below is posted through runOnUIThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AndroidUtilities.runOnUIThread(progress::dismiss);
                Log.w("failure Response", method + ": " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() does blocking I/O, so the body is read here, off the main thread; it is
                // read whatever the HTTP status, so a fault body also goes to the parser.
                final String body = response.body().string();
                AndroidUtilities.runOnUIThread(() -> {
                    progress.dismiss();
                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        // With this feature the parser rejects any document that declares a
                        // DOCTYPE, so a reply cannot define entities for the parser to expand.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        NodeList results = factory.newDocumentBuilder().parse(new InputSource(new StringReader(body)))
                                .getElementsByTagName(method + "Result");
                        // If no such element exists, item(0) is null and the NullPointerException
                        // falls into the catch below, so reply is not called.
                        reply.onResult(new JSONObject(results.item(0).getTextContent()));
                    } catch (Exception e) {
                        Log.w("failure Response", method + ": " + body, e);
                    }
                });
            }
        });
    }
}
