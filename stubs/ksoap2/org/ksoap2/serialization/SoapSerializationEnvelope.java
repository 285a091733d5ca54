/* Stand-in for kSOAP2 (org.ksoap2), the SOAP client of the drarito EvKclient: called members only. */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
