/*
 * Keeps one JDBC connection to a MySQL database and runs select, insert, delete and raw update
 * statements on it. Table and column names are joined into the SQL text, while values are bound as
 * parameters. connectDB must run before any other method because each one uses conn, and closeDB
 * ends the session. The latest statement and result are kept in the shared stmt and rs fields, so
 * each call overwrites what the previous call left there.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class DataBase {
	String driverName = "com.mysql.jdbc.Driver";
	/**
	 * The db.url and db.password system properties override these defaults when set.
	 */
	String url = System.getProperty("db.url", "jdbc:mysql://127.0.0.1:3306/schedual");
	String user = "root";
	String password = System.getProperty("db.password", "<db-password>");
	Connection conn = null;
	ResultSet rs = null;
	Statement stmt = null;

	public void connectDB(){
		try {
			// Loading the driver class by name registers it with DriverManager; if this or the
			// connection fails, conn stays null and the error is only shown and printed.
			Class.forName(driverName);
			conn = DriverManager.getConnection(url, user, password);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Fail to connect");
			System.out.println("Fail to connect"+e);
		}
	}
	public ResultSet executeQuery(String tableName, String columnName, String columnValue) {
		String table = tableName;
		String column = columnName;
		String value = columnValue;
		// For example, executeQuery("note","Flag","0") builds "select * from note where Flag=?"
		// and binds "0" to the placeholder.
		String sql = "select * from "+table+" where "+column+"=?";
		PreparedStatement ps = null;
		try {
			// The result set is scroll-insensitive and read-only, so callers can move back and
			// forth in it but cannot update rows through it.
			ps = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt = ps;
		} catch (Exception e) {
			System.out.println(e);
		}
		rs = null;
		try {
			// If preparing failed, ps is null, this line throws, the exception is caught, and null
			// is returned.
			ps.setString(1, value);
			rs = ps.executeQuery();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	public void executeInsert(String tableName, String firstColumn,
			String secondColumn, String thirdColumn, String firstValue,
			String secondValue, String thirdValue) {
		// add new
		String table = tableName;
		String col1 = firstColumn;
		String col2 = secondColumn;
		String col3 = thirdColumn;
		String val1=firstValue;
		String val2=secondValue;
		String val3=thirdValue;
		String sql = "INSERT INTO " + table + "(" + col1 + "," + col2
				+ "," + col3 + ")" + "VALUES(?,?,?)";
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			stmt = ps;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			rs = executeQuery(tableName, firstColumn, firstValue);
			ps.setString(1, val1);
			ps.setString(2, val2);
			ps.setString(3, val3);
			System.out.println("执行数据库插入");
			ps.executeUpdate();
			ps.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());

		}
		System.out.println("添加成功");
	}

	public void executeDelete(String tableName, String columnName,
			String columnValue) {
		String table = tableName;
		String column = columnName;
		String value = columnValue;
		String sql = "delete from "+table+" where "+column + "=?";
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(sql);
			stmt = ps;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ps.setString(1, value);
			ps.execute();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the given SQL text as-is on a new Statement that is closed once it has executed.
	 */
	public void executeUpdate(String sql) {

		try {
			stmt = conn.createStatement();
			stmt.execute(sql);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void closeDB(){
		try{
			conn.close();
		}catch (Exception e) {
			System.out.println("fail to close"+e);
		}
	}
}
