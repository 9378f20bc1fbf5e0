package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the JDBC-ODBC bridge, which Java 8 and later no longer have; it is not part of the
 * main code. It accepts jdbc:odbc:DSN and, as an odbc.ini entry would, opens the database that the
 * system property odbc.DSN names by its JDBC URL, handing on that connection and its forward-only
 * result sets.
 */
public class JdbcOdbcDriver implements Driver {
	private static final String PREFIX = "jdbc:odbc:";

	static {
		try{
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}catch(SQLException e){
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url){
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException{
		if(!acceptsURL(url)) return null;
		String dsn = url.substring(PREFIX.length());
		String target = System.getProperty("odbc." + dsn);
		if(target == null) throw new SQLException("Data source name not found: " + dsn);
		return DriverManager.getConnection(target, info);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info){
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion(){
		return 1;
	}

	@Override
	public int getMinorVersion(){
		return 0;
	}

	@Override
	public boolean jdbcCompliant(){
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException{
		throw new SQLFeatureNotSupportedException();
	}
}
