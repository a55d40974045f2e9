/* Stand-in for the vendor's TSAPI peer, and for the AES server and the switch behind it:
 * answers from stubs/switch.properties, read from the folder the program is started in. */
package com.jaltatia.jtapi.tsapi;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.telephony.Address;
import javax.telephony.JtapiPeer;
import javax.telephony.Provider;
import javax.telephony.ProviderListener;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.AgentTerminal;
import javax.telephony.callcenter.CallCenterProvider;

public class TsapiPeer implements JtapiPeer {
	private final Properties sw = new Properties();

	public TsapiPeer() throws IOException {
		try (FileInputStream in = new FileInputStream("stubs/switch.properties")) {
			sw.load(in);
		}
	}

	public String[] getServices() {
		return new String[] { sw.getProperty("tlink") };
	}

	public Provider getProvider(String providerString) {
		String tlink = sw.getProperty("tlink");
		// A refused tlink or login throws IllegalArgumentException in this stub, where JTAPI's
		// getProvider throws ProviderUnavailableException.
		if (!providerString.startsWith(tlink + ";"))
			throw new IllegalArgumentException("Tlink is not offered by this AES: " + providerString.split(";")[0]);
		if (!providerString.equals(tlink + ";login=" + sw.getProperty("username") + ";passwd=" + sw.getProperty("password")))
			throw new IllegalArgumentException("Login refused: wrong username or password");
		return new SwitchProvider();
	}

	private class SwitchProvider implements CallCenterProvider {
		/**
		 * The listener is dropped and never gets events in this stub, unlike JTAPI, where a
		 * provider reports its state changes to the listeners added to it.
		 */
		public void addProviderListener(ProviderListener listener) {
		}

		public ACDAddress[] getACDAddresses() {
			String[] splits = sw.getProperty("acd").split(",");
			ACDAddress[] addresses = new ACDAddress[splits.length];
			for (int i = 0; i < splits.length; i++)
				addresses[i] = new Split(splits[i].trim());
			return addresses;
		}

		public Address getAddress(String name) {
			for (ACDAddress split : getACDAddresses()) {
				if (split.getName().equals(name))
					return split;
				Agent[] agents = split.getLoggedOnAgents();
				for (int i = 0; agents != null && i < agents.length; i++)
					if (agents[i].getAgentTerminal().getName().equals(name))
						return () -> name;
			}
			// JTAPI reports an unknown address with InvalidArgumentException, but this stub throws
			// IllegalArgumentException.
			throw new IllegalArgumentException("Address " + name + " is not known to the switch");
		}
	}

	private class Split implements ACDAddress {
		private final String name;

		Split(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public int getNumberQueued() {
			return Integer.parseInt(sw.getProperty(name + ".queued", "0").trim());
		}

		public Agent[] getLoggedOnAgents() {
			String list = sw.getProperty(name + ".agents", "").trim();
			if (list.isEmpty())
				return null;
			String[] entries = list.split(",");
			Agent[] agents = new Agent[entries.length];
			for (int i = 0; i < entries.length; i++) {
				String[] entry = entries[i].trim().split(":");
				int state;
				try {
					state = Agent.class.getField(entry[1]).getInt(null);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Unknown agent state " + entry[1]);
				}
				agents[i] = new Agent() {
					public AgentTerminal getAgentTerminal() {
						return () -> entry[0];
					}

					public int getState() {
						return state;
					}
				};
			}
			return agents;
		}
	}
}
