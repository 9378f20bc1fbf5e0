/*
 * Opens the source file as an opencsv reader that splits rows on the given separator and uses the
 * default quote character.
 */
package Aggregator;

import au.com.bytecode.opencsv.CSVParser;
import au.com.bytecode.opencsv.CSVReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CSVAggregator {
	String sourceFile;
	
	public CSVAggregator(String sourceFile){
		this.sourceFile = sourceFile;
	}
	
	/**
	 * Reads the file as UTF-8 and skips its first startRowNumber lines.
	 */
	public CSVReader getElementReader(char separator, int startRowNumber) throws IOException{
		// The stream stays open for the returned reader, so the caller must close it.
		InputStreamReader in = new InputStreamReader(new FileInputStream(sourceFile), "UTF-8");
		return new CSVReader(in, separator, CSVParser.DEFAULT_QUOTE_CHARACTER, startRowNumber);
	}
}
