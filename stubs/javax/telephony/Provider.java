/* Stand-in for the JTAPI API (javax.telephony), which no registry serves: only the members this project calls. */
package javax.telephony;

public interface Provider {
	void addProviderListener(ProviderListener listener);

	Address getAddress(String name);
}
