/*
 * Runs a one-shot Bluetooth serial-port server that swaps notes between a remote device and the
 * note table. initBlue must run before syncNotes because it makes the device discoverable and
 * fills the static notifier that syncNotes uses. syncNotes waits for one client and reads a single
 * '@'-separated string, storing each group of three fields as Time, Topic and Detail. It then
 * replies with every row whose Flag is 0 in the same format, and finally sets Flag to 1 on all
 * rows.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.sql.ResultSet;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.swing.JOptionPane;

public class Demo {
	public static final UUID SERVER_UUID = new UUID(62961L);
	public static StreamConnectionNotifier notifier;
	public static LocalDevice localDevice = null;
	public static int Header_Len=512;
	public static ServiceRecord serviceRecord;
	public static DataInputStream dis=null;
	public static DataOutputStream disout=null;
	public static RemoteDevice remoteDevice=null;
	StreamConnection conn=null;
	public static void main(String[] args) {
		Demo demo=new Demo();
		JOptionPane.showMessageDialog(null, "begin");
		demo.send();
		JOptionPane.showMessageDialog(null, "end");
	}

	public void send() {
		initBlue();
		syncNotes();
	}

	public void initBlue() {
		try {
			localDevice = LocalDevice.getLocalDevice();
			// GIAC keeps the device discoverable without a time limit; a false result is only
			// printed, and setup continues.
			if (!localDevice.setDiscoverable(DiscoveryAgent.GIAC)) {//设置可被搜索。参数是无限，通用访问，有限作为源链接的参数
				System.out.println("error initial");
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "errer1");
			System.out.println("errer");
		}
		try {
			notifier = (StreamConnectionNotifier) Connector
					.open(getConnectionStr());
				// Fetches the service record that the notifier registered for this service.
				serviceRecord = localDevice.getRecord(notifier);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, "errer2");
		}
	}

	public void syncNotes() {
		DataBase db =new DataBase();
		try {

			System.out.println("开始同步");

			db.connectDB();
			
			// Blocks until a remote device connects to the service.
			conn = notifier.acceptAndOpen();
			System.out.println("连接成功");
			remoteDevice = RemoteDevice.getRemoteDevice(conn);

						
				dis = conn.openDataInputStream();
				System.out.println("连接成功");							
					disout=conn.openDataOutputStream();

					if(dis==null||disout==null)
						System.out.println("连接by成功");
					System.out.println("连接成功");

				int i=-1;
				String[] temp=null;
				String receive = dis.readUTF();
				System.out.println( "连接成功");
				System.out.println(receive);
				dis.close();
				temp=receive.split("@");
				for(i=0;i<temp.length;i++)
				{
					System.out.print(temp[i]);
				System.out.println();
					}

				
				// Takes fields in groups of three; with "t1@a@b@t2@c" there are five parts, so
				// only i=0 runs and the trailing two fields are never inserted.
				for(i=0;i+2<temp.length;i+=3)
				{
					db.executeInsert("note","Time","Topic","Detail",temp[i], temp[i+1], temp[i+2]);
				}
				ResultSet rs=db.executeQuery("note","Flag","0");
				String st=null;
				String temps="";
				i=0;
				// The first row is written without a leading '@' and later rows with one, so two
				// rows give "T1@P1@D1@T2@P2@D2" and no rows give an empty string.
				if(rs.next())
				{
					st=rs.getString("Time");
					String st1=rs.getString("Topic");
					String st2=rs.getString("Detail");
					temps=st+"@"+st1+"@"+st2;
				}
				while(rs.next())
				{
					st=rs.getString("Time");
					String st1=rs.getString("Topic");
					String st2=rs.getString("Detail");
					temps=temps+"@"+st+"@"+st1+"@"+st2;
					i++;
				}
				System.out.println(temps);
				disout.writeUTF(temps);
				
				disout.close();
				//分离客户端、服务器 
				conn.close();
				notifier.close();	
				
					// Runs only after the reply has been sent, marking every row in the table as
					// sent, including rows inserted above.
					db.executeUpdate("UPDATE note SET Flag='1'");
				

			
		} catch (Exception ex) {
				JOptionPane.showMessageDialog(null, "errer3");
				System.out.println("数据传输出错");

		} finally {
			// These closes share one try with an empty catch, so the first one that throws skips
			// the rest, while closeDB below still runs.
			try {
				notifier.close();
				conn.close();
				dis.close();
				disout.close();
			} catch (Exception e) {
			}
			db.closeDB();
		}

	}

	public String getConnectionStr() {
		StringBuffer sb = new StringBuffer("btspp://");
		sb.append("localhost").append(":");
		sb.append(SERVER_UUID.toString());
		sb.append(";name=BlueMessage");
		sb.append(";authorize=true");
		return sb.toString();
	}

	public boolean detectBluetooth() {// 蓝牙侦测
		if (remoteDevice == null) {
			return false;
		}

		// Passing true makes the stack query the remote device again, so success means the
		// accepted client can still be reached.
		try {
			remoteDevice.getFriendlyName(true);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

}
