package DB;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Opens and closes the JDBC connection of a database work.
 */
public class ConnectionDB {
	Logger log;
	
	public ConnectionDB(Logger log){
		this.log = log;
	}
	
	/**
	 * Loads the driver class by name and opens the connection. Returns null when either fails.
	 */
	public Connection getConnection(String driver, String url, String user, String password){
		try{
			Class.forName(driver);
			return DriverManager.getConnection(url, user, password);
		}catch(ClassNotFoundException e){
			log.info("TransRule - JDBC driver "+driver+" not found", e);
		}catch(SQLException e){
			log.info("TransRule - cannot connect to "+url, e);
		}
		return null;
	}
	
	public void release(Connection conn){
		if(conn == null) return;
		try{
			conn.close();
		}catch(SQLException e){
			log.info("TransRule", e);
		}
	}
}
