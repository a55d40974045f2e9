/* Stand-in for the JTAPI API (javax.telephony), which no registry serves: only the members this project calls. */
package javax.telephony.callcenter;

import javax.telephony.Provider;

public interface CallCenterProvider extends Provider {
	ACDAddress[] getACDAddresses();
}
