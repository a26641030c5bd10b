/*
 * Exercises DataBase against the note table: it empties the table, inserts two rows, queries them
 * by column value, flags every row with an UPDATE, deletes one row by topic, then closes the
 * connection. Each result is compared as a Topic/Flag string built by topics.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;

import org.junit.Test;

public class DataBaseTest {

	/**
	 * Appends each remaining row as Topic/Flag followed by a semicolon, so an empty result gives
	 * "" and two rows give "Meeting/1;Dentist/1;".
	 */
	static String topics(ResultSet rs) throws Exception {
		String topics = "";
		while (rs.next()) {
			topics = topics + rs.getString("Topic") + "/" + rs.getString("Flag") + ";";
		}
		return topics;
	}

	@Test
	public void insertQueryUpdateDelete() throws Exception {
		DataBase db = new DataBase();
		db.connectDB();
		// Clearing first keeps rows from earlier runs out of every later assertion.
		db.executeUpdate("DELETE FROM note");
		db.executeInsert("note", "Time", "Topic", "Detail", "2026-12-17 09:00", "Meeting", "Room 4");
		db.executeInsert("note", "Time", "Topic", "Detail", "2026-12-18 14:30", "Dentist", "Main Street");
		// Flag was never inserted, yet the assertion expects it to read 0.
		assertEquals("Meeting/0;", topics(db.executeQuery("note", "Time", "2026-12-17 09:00")));
		assertEquals("Dentist/0;", topics(db.executeQuery("note", "Detail", "Main Street")));

		db.executeUpdate("UPDATE note SET Flag='1'");
		// next() returning false means no row still has Flag 0.
		assertFalse(db.executeQuery("note", "Flag", "0").next());
		assertEquals("Meeting/1;Dentist/1;", topics(db.executeQuery("note", "Flag", "1")));

		db.executeDelete("note", "Topic", "Meeting");
		assertEquals("Dentist/1;", topics(db.executeQuery("note", "Flag", "1")));
		db.closeDB();
		assertTrue(db.conn.isClosed());
	}
}
