/* Stand-in for kSOAP2 (org.ksoap2), the SOAP client of the drarito EvKclient: called members only. */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public Object bodyOut;
    public final int version;
    Object response;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public Object getResponse() {
        return response;
    }

    public Object getResult() {
        return response;
    }

    /** the answer of a call: the text of the response body */
    public void setResponse(Object response) {
        this.response = response;
    }
}
