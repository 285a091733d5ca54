/* Stand-in for kSOAP2 (org.ksoap2), the SOAP client of the drarito EvKclient: called members only. */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
    public final String namespace;
    public final String name;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        // A repeated name replaces the earlier value in this stub; kSOAP2 keeps both properties,
        // in the order added.
        properties.put(name, value);
        return this;
    }
}
