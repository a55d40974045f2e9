/*
 * Returns how many calls are waiting at one ACD address. The command line passes a link name,
 * user, password and ACD name to getNumberQueued, which builds a provider string and creates a
 * JTAPI peer once per instance. It then opens a provider, looks up the address and asks it for its
 * queue length. Exceptions are printed and become -1; a null services array also gives -1, while a
 * null provider gives 0.
 */
package jaltatia.jtapi;

import com.jaltatia.jtapi.tsapi.adapters.ProviderListenerAdapter;

import javax.telephony.Address;
import javax.telephony.JtapiPeer;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.callcenter.ACDAddress;

public class ACD extends ProviderListenerAdapter{

	private JtapiPeer jtapiPeer;
 	private Provider provider;
	private Address myAddress;
    /**
     * Class name that JtapiPeerFactory loads to create the peer.
     */
    private String jtapiClass = "com.jaltatia.jtapi.tsapi.TsapiPeer";
    /**
     * Static, so every instance shares it; each getNumberQueued call rebuilds it.
     */
    private static String providerString;
    private ACDAddress myACDAddress = null;
    
    public static void main(String[] args) {
    	System.out.println(new ACD().getNumberQueued(args[0], args[1], args[2], args[3]));
    }
	public int getNumberQueued(String tlink,String username,String password,String acd) {
    	int queued = 0;
    	try {
    		// For example, link T, user u and password p give "T;login=u;passwd=p".
    		providerString =  tlink+";login="+username+";passwd="+password;
			// The peer is created only on the first call and reused afterwards by this instance.
			if (jtapiPeer == null) {
			    jtapiPeer = JtapiPeerFactory.getJtapiPeer(jtapiClass);
			    String[] services = jtapiPeer.getServices();
			    if (services == null) {
			    	System.out.println("Services array is null");
			    	return -1;
			    }
			}
			// Get provider and register for events
			provider = jtapiPeer.getProvider(providerString);
			provider.addProviderListener(this);
			if (provider == null)
			    return queued;
			try {
			    myAddress = provider.getAddress(acd);
			} catch (Exception se) {
			    System.out.println(se.getMessage());
			    // Rethrown so the outer catch prints the message and returns -1.
			    throw se;
			}
			// Only prints a message; execution still goes on to the cast below.
			if (!(myAddress instanceof ACDAddress)) {
			    System.out.println("Address " + myAddress.getName() + " doesn't implement ACDAddress");
			}
			// A non-ACD address fails the cast and is reported as -1 below
			myACDAddress = (ACDAddress) myAddress;
			queued = myACDAddress.getNumberQueued();
    	}
    	catch(Exception e){
    		System.out.println(e.getMessage());
    		return -1;
    	}
    	return queued;
    }
}
