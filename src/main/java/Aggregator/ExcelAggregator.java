package Aggregator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Hands out the rows of one sheet of an .xls or .xlsx file. A row maps 1-based column numbers
 * (A=1) to the cell's text as Excel shows it. Every row has every column up to the widest row of
 * the sheet, with "" for a cell that is blank or that the file does not hold.
 */
public class ExcelAggregator {
	String sourceFile;
	Sheet sheet;
	FormulaEvaluator evaluator;
	DataFormatter formatter = new DataFormatter();
	int rowNumber;
	int columnCount;
	public boolean hasNext = false;
	
	public ExcelAggregator(String sourceFile){
		this.sourceFile = sourceFile;
	}
	
	/**
	 * sheetNumber and startRowNumber are 0-based.
	 */
	public void getWorkBook(int sheetNumber, int startRowNumber) throws IOException{
		try(InputStream in = new FileInputStream(sourceFile)){
			Workbook workbook = WorkbookFactory.create(in);
			sheet = workbook.getSheetAt(sheetNumber);
			evaluator = workbook.getCreationHelper().createFormulaEvaluator();
		}
		for(Row row : sheet) columnCount = Math.max(columnCount, row.getLastCellNum());
		rowNumber = startRowNumber;
		skipMissingRows();
	}
	
	// A row that the file does not hold at all is skipped.
	private void skipMissingRows(){
		while(rowNumber <= sheet.getLastRowNum() && sheet.getRow(rowNumber) == null) rowNumber++;
		hasNext = rowNumber <= sheet.getLastRowNum();
	}
	
	public Hashtable<Integer,String> getNextRow(){
		Hashtable<Integer,String> data = new Hashtable<Integer,String>();
		Row row = sheet.getRow(rowNumber++);
		skipMissingRows();
		for(int i = 0; i < columnCount; i++){
			String value = formatter.formatCellValue(row.getCell(i), evaluator);
			// The mappers test for an empty cell with == "", so a missing cell is "" too.
			data.put(i + 1, value.isEmpty() ? "" : value);
		}
		return data;
	}
}
