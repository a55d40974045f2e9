/* Stand-in for the JTAPI API (javax.telephony), which no registry serves: only the members this project calls. */
package javax.telephony.callcenter;

public interface Agent {
	int UNKNOWN = 0;
	int LOG_IN = 1;
	int LOG_OUT = 2;
	int NOT_READY = 3;
	int READY = 4;
	int WORK_NOT_READY = 5;
	int WORK_READY = 6;
	int BUSY = 7;

	AgentTerminal getAgentTerminal();

	int getState();
}
