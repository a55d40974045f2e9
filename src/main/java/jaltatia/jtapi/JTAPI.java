/*
 * Reports queue length and agent availability for one ACD split. getConfig must run first: it
 * stores the split name, reads tlink, username and password from aes.properties into static fields
 * and builds the provider string. After that, either init followed by start opens a provider and
 * prints queue counts for every ACD address and for the split, or getAgentAvail does both steps
 * itself and also lists logged-on agents, counting those in READY state. Failures in getConfig,
 * start and getAgentAvail end the JVM with System.exit(0); in init, only a null services array
 * exits, and other exceptions are just printed.
 */
package jaltatia.jtapi;

import com.jaltatia.jtapi.tsapi.adapters.ProviderListenerAdapter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.telephony.Address;
import javax.telephony.JtapiPeer;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.CallCenterProvider;

public class JTAPI extends ProviderListenerAdapter {
	private JtapiPeer jtapiPeer;
	/**
	 * The static fields are set by getConfig and shared by all instances, so a later getConfig
	 * call replaces them for every instance.
	 */
	private static String acd;
	private Provider provider;
	private Address myAddress;
	private static String service;
	private static String login;
	private static String password;
	private String jtapiClass = "com.jaltatia.jtapi.tsapi.TsapiPeer";
	private static String providerString;
	/**
	 * The split name is used as the ACD address name in start and getAgentAvail.
	 */
	private static String split;
	private ACDAddress myACDAddress = null;

	/**
	 * Uses getAgentAvail alone, which creates its own peer and provider, so init and start are not
	 * needed here.
	 */
	public static void main(String[] args) {
		JTAPI jtp = new JTAPI();
		jtp.getConfig(args[0]);
		jtp.getAgentAvail();

	}

	/**
	 * Reads aes.properties from the working directory. If a key is missing, getProperty returns
	 * null, and the string "null" then appears in the provider string.
	 */
	public void getConfig(String sp) {
		try {

			split = sp;
			System.out.println("Get Config from file ....");
			Properties appProp = new Properties();
			appProp.load(new FileInputStream("aes.properties"));
			service = appProp.getProperty("tlink");
			login = appProp.getProperty("username");
			password = appProp.getProperty("password");
			System.out.println("Tlink :: " + service);
			System.out.println("Username :: " + login);
			System.out.println("Password :: ********");
			providerString = service + ";login=" + login + ";passwd=" + password;
		} catch (FileNotFoundException e) {
			System.out.println(e.getMessage());
			// Ends the JVM with status 0 when the file cannot be opened or read.
			System.exit(0);
		} catch (IOException e) {

			System.out.println(e.getMessage());
			System.exit(0);
		}
	}

	/**
	 * Synchronized, so concurrent callers cannot interleave peer creation. The peer is created
	 * only once, but each call opens a new provider.
	 */
	public synchronized void init() {
		try {
			if (jtapiPeer == null) {
				jtapiPeer = JtapiPeerFactory.getJtapiPeer(jtapiClass);
				String[] services = jtapiPeer.getServices();
				if (services == null) {
					System.out.println("Services array is null");
					System.exit(0);
				}
			}
			// Get provider and register for events
			provider = jtapiPeer.getProvider(providerString);
			System.out.println("Provider created successfully.");
			System.out.println("Waiting for the provider to initialize...");
			// Registering this object lets provider events reach the ProviderListenerAdapter
			// callbacks.
			provider.addProviderListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("init() caught exception " + ex.getClass().getName());
			System.out.println("Message: " + ex.getMessage());
			System.out.println(
					"Provider could not be created.\nVerify parameters in the HTML page are correct.");

		}
	}

	/**
	 * Depends on init having set provider. When the provider is a CallCenterProvider, it prints
	 * the queue count of every ACD address, then the count for the split.
	 */
	public void start() {
		ACDAddress[] acdAddresses = null;
		System.out.println("Get Number of Queue on Split :: " + split);
		try {

			if (provider == null)
				return;
			if (provider instanceof CallCenterProvider) {
				try {
					acdAddresses = ((CallCenterProvider) provider).getACDAddresses();
				} catch (Exception e) {
					System.out.println("Could not obtain ACDAddresses from Provider.");
					System.out.println(e.getMessage());

				}
				if (acdAddresses != null) {
					System.out.println("ACDAddresses for this provider :: ");
					for (int i = 0; i < acdAddresses.length; i++) {
						System.out.println("ACDAddress :: " + acdAddresses[i].getName() + " Call in Queue :: "
								+ acdAddresses[i].getNumberQueued());

					}
				} else {
					System.out.println("ACDAddresses for this provider: <none>");
				}
			}
			try {
				myAddress = provider.getAddress(split);
			} catch (Exception se) {
				System.out.println("Please verify ACD address is correct.\n\n");
				System.out.println(se.getMessage());
				// Rethrown to the outer catch, which prints the message and exits.
				throw se;
			}
			if (!(myAddress instanceof ACDAddress)) {
				System.out.println("Address " + myAddress.getName() + " doesn't implement ACDAddress");
			} else {
				myACDAddress = (ACDAddress) myAddress;
				System.out.println("Queue on Split " + myACDAddress.getNumberQueued());

			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.exit(0);

		}
	}

	/**
	 * Works without init: it creates the peer and provider itself, then prints queue counts,
	 * logged-on agents per ACD address and the split's agent states.
	 */
	public void getAgentAvail() {
		ACDAddress[] acdAddresses = null;
		Agent[] agents = null;
		System.out.println("Get Number of Queue on Split :: " + split);

		try {
			if (jtapiPeer == null) {
				jtapiPeer = JtapiPeerFactory.getJtapiPeer(jtapiClass);
				String[] services = jtapiPeer.getServices();
				if (services == null) {
					System.out.println("Services array is null");
					System.exit(0);
				}
			}

			// Get provider and register for events
			provider = jtapiPeer.getProvider(providerString);
			System.out.println("Provider created successfully.");
			provider.addProviderListener(this);
			if (provider == null)
				return;
			if (provider instanceof CallCenterProvider) {
				try {
					acdAddresses = ((CallCenterProvider) provider).getACDAddresses();
				} catch (Exception e) {
					System.out.println("Could not obtain ACDAddresses from Provider.");
					System.out.println(e.getMessage());

				}
				if (acdAddresses != null) {
					System.out.println("ACDAddresses for this provider :: ");
					for (int i = 0; i < acdAddresses.length; i++) {
						System.out.println("ACDAddress :: " + acdAddresses[i].getName() + " Call in Queue :: "
								+ acdAddresses[i].getNumberQueued());

					}
					// This second pass over the same addresses lists the agent terminals logged on
					// at each one.
					for (int i = 0; i < acdAddresses.length; i++) {
						try {
							agents = acdAddresses[i].getLoggedOnAgents();
						} catch (Exception e) {
							System.out.println("Could not obtain logged on agents.");
						}
						if (agents != null) {
							System.out.println("Agents at " + acdAddresses[i].getName());
							for (int k = 0; k < agents.length; k++) {
								System.out.println("Agent[" + k + "]=" + agents[k].getAgentTerminal().getName() + "\n");
							}
						} else {
							System.out.println("Agents at " + acdAddresses[i].getName());
						}
					}

				} else {
					System.out.println("ACDAddresses for this provider: <none>");
				}
			}

			try {
				myAddress = provider.getAddress(split);
			} catch (Exception se) {
				System.out.println("Please verify ACD address is correct.\n\n");
				System.out.println(se.getMessage());
				throw se;
			}
			if (!(myAddress instanceof ACDAddress)) {
				System.out.println("Address " + myAddress.getName() + " doesn't implement ACDAddress");
			} else {
				myACDAddress = (ACDAddress) myAddress;
				// Cleared so that, if the lookup below throws, the loop's last array is not reused
				// for the split.
				agents = null;
				try {
					agents = myACDAddress.getLoggedOnAgents();
				} catch (Exception e) {
					System.out.println("Could not obtain logged on agents.\n\n");
					// Rethrown so the outer catch prints the message and ends the JVM.
					throw e;
				}
				System.out.println("Agents/States currently at " + myACDAddress.getName());
				// Counts agents in READY state; for example, agents in states READY, BUSY and
				// READY give 2.
				int readycount = 0;
				if (agents != null) {
					for (int i = 0; i < agents.length; i++) {
						System.out.println("Agent[" + i + "]=" + agents[i].getAgentTerminal().getName() + " State: "
								+ stateToString(agents[i].getState()));

						// Compares through stateToString, so only Agent.READY matches.
						if (stateToString(agents[i].getState()).equalsIgnoreCase("READY")) {
							++readycount;
						}

					}
				} else {
					System.out.println("There are no agents currently logged in.");
				}
				System.out.println(
						"Agent Available :: " + readycount + " Call in Queue :: " + myACDAddress.getNumberQueued());

			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.exit(0);

		}
	}

	/**
	 * Maps Agent state constants to their names. Any unmatched value becomes "Other: " plus the
	 * number, so 99 gives "Other: 99".
	 */
	public String stateToString(int state) {
		String strState;
		switch (state) {
		case Agent.UNKNOWN:
			strState = "UNKNOWN";
			break;
		case Agent.LOG_IN:
			strState = "LOG_IN";
			break;
		case Agent.LOG_OUT:
			strState = "LOG_OUT";
			break;
		case Agent.NOT_READY:
			strState = "NOT_READY";
			break;
		case Agent.READY:
			strState = "READY";
			break;
		case Agent.WORK_NOT_READY:
			strState = "WORK_NOT_READY";
			break;
		case Agent.WORK_READY:
			strState = "WORK_READY";
			break;
		case Agent.BUSY:
			strState = "BUSY";
			break;
		default:
			strState = "Other: " + state;
			break;
		}
		return strState;
	}

}
