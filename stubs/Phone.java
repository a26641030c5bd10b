// Stand-in for the phone app (a device, not part of this project): finds the BlueMessage service by its UUID 0xF5F1,
// writes its first argument with writeUTF and prints the reply that it reads with readUTF.
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class Phone {
	public static void main(String[] args) throws Exception {
		String url = LocalDevice.getLocalDevice().getDiscoveryAgent()
				.selectService(new UUID(0xF5F1), ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
		if (url == null) {
			System.out.println("BlueMessage not found");
			return;
		}
		StreamConnection conn = (StreamConnection) Connector.open(url);
		DataOutputStream out = conn.openDataOutputStream();
		out.writeUTF(args[0]);
		out.flush();
		DataInputStream in = conn.openDataInputStream();
		System.out.println(in.readUTF());
		conn.close();
	}
}
