/* Stand-in for the JTAPI API (javax.telephony), which no registry serves: only the members this project calls. */
package javax.telephony;

public class JtapiPeerFactory {
	/**
	 * A null name fails here, unlike JTAPI, which then returns a default peer.
	 */
	public static JtapiPeer getJtapiPeer(String name) throws JtapiPeerUnavailableException {
		try {
			return (JtapiPeer) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new JtapiPeerUnavailableException("JtapiPeer " + name + " unavailable: " + (e.getCause() == null ? e : e.getCause()));
		}
	}
}
