/*
 * Runs JTAPI's getConfig, init and start in that order on a separate thread, using the first
 * argument as the split name.
 */
package jaltatia.jtapi;

public class ACDInfo {
	public static void main(String[] args) {
		JTAPI jtp = new JTAPI();

		Thread t = new Thread() {

			public void run() {
				try {
					jtp.getConfig(args[0]);
					jtp.init();
					jtp.start();
				} catch (Exception ex) {
					ex.printStackTrace();
					System.out.println("Message: " + ex.getMessage());
				}
			}
		};
		t.start();

	}

}
