/*
 * Runs Demo.send on its own in-process Bluetooth emulator stack while the test thread plays the
 * phone. The test sends an @-separated record string and then checks both the reply and the note
 * rows that were stored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.sql.ResultSet;

import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.EmulatorTestsHelper;

public class DemoTest {
	/**
	 * Each test instance gets its own DataBase, which emptyNotes connects and clears before every
	 * test.
	 */
	DataBase db = new DataBase();

	@BeforeClass
	public static void emulator() throws Exception {
		EmulatorTestsHelper.startInProcessServer();
		EmulatorTestsHelper.useThreadLocalEmulator();
	}

	@Before
	public void emptyNotes() {
		db.connectDB();
		db.executeUpdate("DELETE FROM note");
	}

	// Runs the program's send() in a stack of its own while this thread plays the phone; returns the reply.
	String sync(Demo demo, String sent) throws Exception {
		Thread program = EmulatorTestsHelper.runNewEmulatorStack(demo::send);
		String url = null;
		// Polls up to 20 times at 200 ms, about 4 seconds, until the program's service is found;
		// if it never appears, url stays null.
		for (int i = 0; url == null && i < 20; i++) {
			Thread.sleep(200);
			url = LocalDevice.getLocalDevice().getDiscoveryAgent()
					.selectService(Demo.SERVER_UUID, ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
		}
		StreamConnection conn = (StreamConnection) Connector.open(url);
		assertTrue(RemoteDevice.getRemoteDevice(conn).isAuthenticated());
		DataOutputStream out = conn.openDataOutputStream();
		out.writeUTF(sent);
		out.flush();
		String reply = new DataInputStream(conn.openDataInputStream()).readUTF();
		conn.close();
		// Waits at most 10 seconds for the program thread, so a hung send cannot block the test
		// forever.
		program.join(10000);
		return reply;
	}

	String notes(String flag) throws Exception {
		ResultSet rs = db.executeQuery("note", "Flag", flag);
		String notes = "";
		while (rs.next()) {
			notes = notes + rs.getString("Time") + "@" + rs.getString("Topic") + "@" + rs.getString("Detail") + ";";
		}
		return notes;
	}

	@Test
	public void syncStoresNotesAndAnswersUnsynced() throws Exception {
		Demo demo = new Demo();
		// Resetting the static device makes detectBluetooth start false; after a successful sync
		// it is expected to turn true.
		Demo.remoteDevice = null;
		assertFalse(demo.detectBluetooth());
		// Six fields make two Time@Topic@Detail notes, which the reply echoes back unchanged.
		String reply = sync(demo, "2026-12-17 09:00@Meeting@Room 4@2026-12-18 14:30@Dentist@Main Street");
		assertEquals("2026-12-17 09:00@Meeting@Room 4@2026-12-18 14:30@Dentist@Main Street", reply);
		// Both notes are expected stored with Flag 1, none left at 0.
		assertEquals("2026-12-17 09:00@Meeting@Room 4;2026-12-18 14:30@Dentist@Main Street;", notes("1"));
		assertEquals("", notes("0"));
		assertTrue(demo.detectBluetooth());
	}

	@Test
	public void partialRecordStoresNothing() throws Exception {
		// Only two fields, less than one full note, so the reply is empty and no row is stored.
		assertEquals("", sync(new Demo(), "2026-12-17 09:00@Meeting"));
		assertEquals("", notes("0") + notes("1"));
	}
}
