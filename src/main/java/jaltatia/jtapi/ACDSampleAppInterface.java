/*
 * Contract for the ACD sample apps: init, start and a service lookup keyed by split name.
 */
package jaltatia.jtapi;

import javax.telephony.JtapiPeerUnavailableException;

public interface ACDSampleAppInterface {
	void init();
    void start();
    String[] getServices(String splitName) throws JtapiPeerUnavailableException;    


}
