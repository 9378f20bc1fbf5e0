/*
 * Lazily configures the log4j root logger once and hands it out as a shared instance. The first
 * getInstance call picks the level, INFO by default, and set installs a daily-rolling file
 * appender and a console appender with a level-dependent pattern; later calls return the same
 * logger whatever level they pass.
 */
package Msg;

import java.io.IOException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class TransLog {
	
	/**
	 * Aliases for log4j levels, for passing to getInstance(Level).
	 */
	public static Level info = org.apache.log4j.Level.INFO;
	public static Level debug = org.apache.log4j.Level.DEBUG;
	public static Level all = org.apache.log4j.Level.ALL;
	public static Level error = org.apache.log4j.Level.ERROR;
	public static Level fatal = org.apache.log4j.Level.FATAL;
	public static Level off = org.apache.log4j.Level.OFF;
	public static Level trace = org.apache.log4j.Level.TRACE;
	public static Level warn = org.apache.log4j.Level.WARN;

	private static Logger logger;
	public static Logger getInstance(Level level) {
		if (logger == null) {
			logger = initLog(level);
		}
		return logger;
	}

	public static Logger getInstance() {
		if (logger == null) {
			logger = initLog(Level.INFO);
		}
		return logger;
	}

	/**
	 * 로그 초기화.
	 * 
	 */
	private static Logger initLog(Level level) {
		set(level);
		return logger;
	}
	
	private static void set(Level level){
        logger =  Logger.getRootLogger();
        logger.setLevel(level);
       
        String logPattern ="";
        // INFO logs only level, time and message; any other level also adds source file, logger
        // name, method and line.
        if(level.equals(Level.INFO)){
        	logPattern = "[%p][%d{yyyy-MM-dd HH:mm:ss}] - %m%n";
        }else{
        	logPattern = "[%p][%d{yyyy-MM-dd HH:mm:ss}] %F [%c{1}.%M():%L] - %m%n";    
        }
        
        logger.setAdditivity(false);
     
        
        DailyRollingFileAppender fileAppender = null;
        ConsoleAppender appender = null;
		try {
			// Writes to logs/system.log under the working directory, rolling each day to a file
			// with a '.yyyy-MM-dd' suffix.
			fileAppender = new DailyRollingFileAppender(new PatternLayout(logPattern),
																System.getProperty("user.dir")+"/logs/system.log", "'.'yyyy-MM-dd");
			
			appender= new ConsoleAppender(new PatternLayout(logPattern));

		} catch (IOException e) {
			e.printStackTrace();
		}

       logger.addAppender(fileAppender);
       logger.addAppender(appender);
       logger.removeAppender("stderr");
       logger =Logger.getRootLogger();
	}
}
