/*
 * Tests the Excel, CSV, XML and JSON sources by writing a small input into a temporary folder,
 * building a rule with RuleRun, running it and checking the triples read back from the result
 * file. Each input holds the same shape of data, an id plus rel and tags columns, so
 * RuleRun.relRules and assertRelRules check the same predicate, case and token rules in every
 * format. Missing input files are expected to end the run with a different code per source type.
 */
package Aggregator;

import static Trans.RuleRun.lit;
import static Trans.RuleRun.rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Trans.RuleRun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SourcesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Built fresh in setUp, so each test writes its rule and result into its own temporary folder.
	 */
	RuleRun run;

	@Before
	public void setUp(){
		run = new RuleRun(tmp.getRoot());
	}

	/**
	 * Wraps a path as the tro:filePath property for the source block that RuleRun.work expects.
	 */
	String path(String file){
		return "tro:filePath \"" + file + "\"";
	}

	/**
	 * Writes the same rows into the given workbook type and returns the saved file's path, so one
	 * test can check both .xlsx and .xls.
	 */
	String excel(Workbook workbook, String name) throws Exception{
		// Row 0 is a header; k2 has a blank year cell and no tags, and k3 stops after the year, so
		// its row has no cells from column C on.
		Object[][] rows = {{"id", "year", "note", "rel", "tags"}, {"k1", 2012, "v", "knows", "a/1;b/2"}, {"k2", null, "w", "likes"}, {"k3", 2013}};
		Sheet sheet = workbook.createSheet();
		for(int r = 0; r < rows.length; r++){
			Row row = sheet.createRow(r);
			for(int c = 0; c < rows[r].length; c++){
				// Integers become numeric cells and strings become text cells; null creates a cell
				// that exists but holds nothing.
				if(rows[r][c] instanceof Integer) row.createCell(c).setCellValue((Integer) rows[r][c]);
				else if(rows[r][c] != null) row.createCell(c).setCellValue((String) rows[r][c]);
				else row.createCell(c);
			}
		}
		File file = new File(tmp.getRoot(), name);
		try(OutputStream out = new FileOutputStream(file)){
			workbook.write(out);
		}
		return file.getPath();
	}

	@Test
	public void excelRowsFromStartRowWithBlankAndMissingCellsUnderIfNotNull() throws Exception{
		// r1 maps column B to year; r2 maps C to note only when B is filled, which drops k2's w;
		// r3 maps C to memo guarded by C itself, which drops k3, whose row lacks C.
		String rules = rule("r1", "singleS_dp_singleO", "Cell A", "InputString year", "Cell B", "")
			+ rule("r2", "singleS_dp_singleO", "Cell A", "InputString note", "Cell C", " ; tro:if_not_null [ tro:resourceName \"B\" ]")
			+ rule("r3", "singleS_dp_singleO", "Cell A", "InputString memo", "Cell C", " ; tro:if_not_null [ tro:resourceName \"C\" ]")
			+ RuleRun.relRules("Cell A", "Cell D", "Cell E");
		// Start row 1 skips the header, which the check that no year literal exists confirms.
		String collect = "tro:sheetNumber \"0\" ; tro:startRowNumber \"1\" ; tro:refersTo :r1, :r2, :r3, " + RuleRun.REL;
		// run is reused for both formats; each run rebuilds its model from the new result file.
		for(String file : new String[]{excel(new XSSFWorkbook(), "s.xlsx"), excel(new HSSFWorkbook(), "s.xls")}){
			assertEquals(0, run.run(run.work("ExcelTrans", path(file), collect) + rules));
			// The numeric cell 2012 is expected back as the plain literal 2012.
			assertTrue(run.has("http://ex/k1", "http://ex/year", lit("2012")));
			assertTrue(run.has("http://ex/k1", "http://ex/note", lit("v")));
			assertFalse(run.model.contains(null, run.model.createProperty("http://ex/note"), lit("w")));
			assertFalse(run.model.containsResource(lit("year")));
			// k3's row holds no cell C at all.
			assertTrue(run.has("http://ex/k3", "http://ex/year", lit("2013")));
			assertTrue(run.has("http://ex/k1", "http://ex/memo", lit("v")));
			assertFalse(run.model.contains(run.model.createResource("http://ex/k3"), run.model.createProperty("http://ex/memo")));
			run.assertRelRules("http://ex/k1", "http://ex/k2");
		}
	}

	@Test
	public void csvSeparatorAndStartRow() throws Exception{
		// Tab-separated; the quoted "a, b" keeps its comma as one value, and c2 has an empty name
		// and no tags.
		String source = path(run.file("s.csv", "id\tname\trel\ttags\nc1\t\"a, b\"\tknows\ta/1;b/2\nc2\t\tlikes\t\n"));
		String rules = rule("r1", "singleS_dp_singleO", "Value 1", "InputString name", "Value 2", "") + RuleRun.relRules("Value 1", "Value 3", "Value 4");
		// The Java literal puts \\t into the rule file, which Turtle reads as a backslash followed
		// by t.
		assertEquals(0, run.run(run.work("CSVTrans", source, "tro:separater \"\\\\t\" ; tro:startRowNumber \"1\" ; tro:refersTo :r1, " + RuleRun.REL) + rules));
		assertTrue(run.has("http://ex/c1", "http://ex/name", lit("a, b")));
		run.assertRelRules("http://ex/c1", "http://ex/c2");
		// name, two rel, two relCase and two tag triples, and the creation date
		assertEquals(8, run.model.size());
		// A row shorter than a rule's column is a mapping error.
		assertEquals(613, run.run(run.work("CSVTrans", path(run.file("short.csv", "c1\n")), "tro:startRowNumber \"0\" ; tro:refersTo :r1") + rules));

		// With the two-character separator ;; the run is expected to return 301.
		assertEquals(301, run.run(run.work("CSVTrans", source, "tro:separater \";;\" ; tro:startRowNumber \"1\" ; tro:refersTo :r1") + rules));
		// With a comma separator on this tab file and no tro:startRowNumber, 302 is expected.
		assertEquals(302, run.run(run.work("CSVTrans", source, "tro:separater \",\" ; tro:refersTo :r1") + rules));
	}

	@Test
	public void xmlElementsAreRows() throws Exception{
		// Each item element is a row; the padding around i1's name must not reach the result, and
		// i3 holds only its id.
		String source = path(run.file("s.xml", "<list><item><id>i1</id><name> n1 </name><rel>knows</rel><tags>a/1;b/2</tags></item>"
			+ "<item><id>i2</id><name>n2</name><rel>likes</rel></item><item><id>i3</id></item></list>"));
		String collect = "tro:recursiveRoot \"item\" ; tro:refersTo :r1, " + RuleRun.REL;
		String rules = rule("r1", "singleS_dp_singleO", "Element id", "InputString name", "Element name", "") + RuleRun.relRules("Element id", "Element rel", "Element tags");
		assertEquals(0, run.run(run.work("XMLTrans", source, collect) + rules));
		assertTrue(run.has("http://ex/i1", "http://ex/name", lit("n1")));
		assertTrue(run.has("http://ex/i2", "http://ex/name", lit("n2")));
		run.assertRelRules("http://ex/i1", "http://ex/i2");
		// i3 has none of the elements, so no rule makes a triple of it.
		assertFalse(run.model.containsResource(run.model.createResource("http://ex/i3")));
	}

	@Test
	public void jsonRecordsAreRows() throws Exception{
		String records = "[{\"id\": \"j1\", \"n\": 5, \"rel\": \"knows\", \"tags\": \"a/1;b/2\"}, {\"id\": \"j2\", \"n\": \"six\", \"rel\": \"likes\"}, {\"id\": \"j3\"}]";
		// The JSON is read through a file: URI given as tro:api_url, with the records nested under
		// r and items to match tro:rootObject and tro:parentObject.
		String source = "tro:api_url \"" + new File(run.file("s.json", "{\"r\": {\"items\": " + records + "}}")).toURI() + "\"";
		String collect = "tro:rootObject \"r\" ; tro:parentObject \"items\" ; tro:refersTo :r1, " + RuleRun.REL;
		String rules = rule("r1", "singleS_dp_singleO", "Value id", "InputString n", "Value n", "") + RuleRun.relRules("Value id", "Value rel", "Value tags");
		assertEquals(0, run.run(run.work("JSONTrans", source, collect) + rules));
		// The number 5 is expected as the plain literal 5, and the string six as six.
		assertTrue(run.has("http://ex/j1", "http://ex/n", lit("5")));
		assertTrue(run.has("http://ex/j2", "http://ex/n", lit("six")));
		run.assertRelRules("http://ex/j1", "http://ex/j2");
		// j3 has none of the keys, so no rule makes a triple of it.
		assertFalse(run.model.containsResource(run.model.createResource("http://ex/j3")));
	}

	@Test
	public void missingSourcesGiveTheirAggregationCodes() throws Exception{
		// A path in the temporary folder that is never written.
		String missing = new File(tmp.getRoot(), "missing").getPath();
		String rules = rule("r1", "singleS_dp_singleO", "Value 1", "InputString p", "Value 2", "");
		assertEquals(601, run.run(run.work("ExcelTrans", path(missing), "tro:sheetNumber \"0\" ; tro:startRowNumber \"0\" ; tro:refersTo :r1") + rules));
		assertEquals(603, run.run(run.work("CSVTrans", path(missing), "tro:startRowNumber \"0\" ; tro:refersTo :r1") + rules));
		assertEquals(605, run.run(run.work("XMLTrans", path(missing), "tro:recursiveRoot \"r\" ; tro:refersTo :r1") + rules));
		// JSON takes a file: URL built from the path instead of a tro:filePath.
		assertEquals(604, run.run(run.work("JSONTrans", "tro:api_url \"file:" + missing + "\"", "tro:rootObject \"r\" ; tro:parentObject \"p\" ; tro:refersTo :r1") + rules));
	}
}
