/* Stand-in for kSOAP2 (org.ksoap2), the SOAP client of the drarito EvKclient: called members only. */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** POSTs the body as a SOAP 1.1 request; the response is the text of the answer with its tags removed */
public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapObject body = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
        xml.append("<n:").append(body.name).append(" xmlns:n=\"").append(body.namespace).append("\">");
        for (Map.Entry<String, Object> p : body.properties.entrySet())
            xml.append("<").append(p.getKey()).append(">").append(p.getValue()).append("</").append(p.getKey()).append(">");
        xml.append("</n:").append(body.name).append("></soap:Body></soap:Envelope>");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        c.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
        try (OutputStream out = c.getOutputStream()) {
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Tags and attributes are stripped, so a nested answer becomes one run of text, whereas
        // kSOAP2 builds a SoapObject or SoapPrimitive from the body.
        String text = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]*>", "").trim();
        envelope.setResponse(text.isEmpty() ? null : text);
    }
}
