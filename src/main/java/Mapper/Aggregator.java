package Mapper;

import Aggregator.CSVAggregator;
import Aggregator.ExcelAggregator;
import Aggregator.JSONAggregator;
import Aggregator.XMLAggregator;

import Msg.MessageCode;
import Msg.TransLog;

import Triple.Maker;

import Vocabulary.DataSet;
import Vocabulary.Item;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Gets the data of a source by its type (Excel, database, CSV, JSON, XML). The constructor adds
 * the Item's base URI, URIs and schemas to the Maker. On an error each method returns its code
 * (601-605).
 */
public class Aggregator {
	
	/**
	 * Registers the base URI first, then each URI in list order, then each schema, so Maker holds
	 * them all before any aggregation runs.
	 */
	public Aggregator(Item vc, Maker m) {
		DataSet ds = vc.baseURI;
		m.setBaseURI(ds.getNamespace(), ds.getPrefix());
		
		ArrayList<DataSet> uri_list = vc.URI;
		for (int i = 0; i < uri_list.size(); i++) {
			DataSet uri_ds = uri_list.get(i);
			m.setURI(uri_ds.getNamespace(), uri_ds.getPrefix());
		}
		
		ArrayList<String> schema_list = vc.schema;
		for (int i = 0; i < schema_list.size(); i++) {
			String scm = schema_list.get(i);
			m.setSchema(scm);
		}
	}

	/**
	 * Returns the ExcelAggregator on success or the Integer 601 on IOException, so callers must
	 * check the returned type.
	 */
	public Object doExcelAggregation(Item vc) {	
		ExcelAggregator ge = new ExcelAggregator(vc.sourceFile);

		try {
			ge.getWorkBook(vc.sheetNumber, vc.startRowNumber);
			return ge;
		} catch (IOException e) {
			TransLog.getInstance().info("TransRule",e);
			return MessageCode.EXCEL_AGGREGATION_ERROR;
		}
	}
	
	/**
	 * Returns the open ResultSet or 602. Neither the statement nor the result set is closed here,
	 * because the caller reads rows from it; with 602 the statement is closed.
	 */
	public Object doDBAggregation(Item vc, Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			// The fetch size of 2000 is set on both statement and result set for every driver
			// except the JDBC-ODBC bridge.
			if (!vc.driver.equals("sun.jdbc.odbc.JdbcOdbcDriver")) {
				stmt.setFetchSize(2000);
			}
			rs = stmt.executeQuery(vc.query);
			
			if (!vc.driver.equals("sun.jdbc.odbc.JdbcOdbcDriver")) {
				rs.setFetchSize(2000);
			}
			
			System.out.println("Fetch Size :: " + rs.getFetchSize());
			return rs;
		} catch (SQLException e) {
			TransLog.getInstance().info("TransRule",e);
			try { if (stmt != null) stmt.close(); } catch (SQLException ce) { TransLog.getInstance().info("TransRule",ce); }
			return MessageCode.DB_AGGREGATION_ERROR;
		}
	}
	
	public Object doCSVAggregation(Item vc) {
		CSVAggregator ca = new CSVAggregator(vc.sourceFile);
	
		try {
			return ca.getElementReader(vc.separater, vc.startRowNumber);
		} catch (IOException e) {
			TransLog.getInstance().info("TransRule",e);
			return MessageCode.CSV_AGGREGATION_ERROR;
		}
	}
	
	/**
	 * Any exception, not just IO, maps to 604.
	 */
	public Object doJSONAggregation(Item vc) {
		JSONAggregator ge = new JSONAggregator(vc.url);
		
		try {
			return ge.getJSONResult(vc.rootObject,vc.parentObject);
		} catch (Exception e) {
			TransLog.getInstance().info("TransRule",e);
			return MessageCode.JSON_AGGREGATION_ERROR;
		}
	}	
	
	/**
	 * Any exception maps to 605.
	 */
	public Object doXMLAggregation(Item vc) {
		XMLAggregator ag = new XMLAggregator(vc.sourceFile);
		
		try {
			return ag.getXMLData(vc.recursiveRoot);
		} catch (Exception e) {
			TransLog.getInstance().info("TransRule",e);
			return MessageCode.XML_AGGREGATION_ERROR;
		}
	}
	
}
