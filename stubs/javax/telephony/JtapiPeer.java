/* Stand-in for the JTAPI API (javax.telephony), which no registry serves: only the members this project calls. */
package javax.telephony;

public interface JtapiPeer {
	String[] getServices();

	Provider getProvider(String providerString);
}
