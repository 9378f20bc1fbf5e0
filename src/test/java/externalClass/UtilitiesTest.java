/*
 * Tests the externalClass utilities both inside rule runs and on their own. The first test writes
 * a one-row CSV through RuleRun into a temporary folder. It then builds rules whose subject,
 * predicate or object values pass through named utility classes, runs the transform and checks the
 * resulting model. The other tests call getString on single utilities, or capture what utility
 * main methods print by swapping System.out inside printed.
 */
package externalClass;

import static Trans.RuleRun.lit;
import static Trans.RuleRun.rule;
import static Trans.RuleRun.uri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import AlvaRa.Covert;

import Trans.RuleRun;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilitiesTest {
	/**
	 * Gives each test a fresh directory for RuleRun's files, removed after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The fragment starts with " ; " so it continues a rule's property list; position picks
	 * subject, predicate or object, e.g. util("object", "SetDate") names SetDate for the object
	 * value.
	 */
	static String util(String position, String className){
		return " ; tro:externalUtility_" + position + " [ tro:className \"" + className + "\" ]";
	}

	@Test
	public void rulesTransformValuesWithUtilities() throws Exception{
		RuleRun run = new RuleRun(tmp.getRoot());
		// Rules refer to the row's ten columns as Value 1 to Value 10: Value 1 is s1, Value 2 is
		// (주)역촌역 and Value 10 is x/y; the quotes keep the comma-separated names in one column,
		// Value 3.
		String source = "tro:filePath \"" + run.file("s.csv",
				"s1,(주)역촌역,\"홍길동, 김철수\",1982년 3월 9일,2012.7.16.,211176.556354/449871.589219,서울특별시 관악구,창원시,수달,x/y\n") + "\"";
		// DeleteSlash on subject and predicate turns x/y into x_y and has/part into has_part, as
		// the first assertion shows; r2 then splits Value 3 on the comma tokenizer into two names
		// objects.
		String rules = rule("r1", "singleS_dp_singleO", "Value 10", "InputString has/part", "Value 2",
					util("subject", "DeleteSlash") + util("predicate", "DeleteSlash") + util("object", "CompanyName"))
			+ rule("r2", "singleS_dp_multiO", "Value 1", "InputString names", "Value 3", " ; tro:tokenizer \",\"" + util("object", "AlvaRa_2"))
			+ rule("r3", "singleS_dp_singleO", "Value 1", "InputString date", "Value 4", " ; tro:dataTypeOfObject tro:XSDdate" + util("object", "SetDate"))
			+ rule("r4", "singleS_dp_singleO", "Value 1", "InputString year", "Value 5", util("object", "getYear"))
			+ rule("r5", "singleS_dp_singleO", "Value 1", "InputString geo", "Value 6", util("object", "Grs80ToGeoLatLong"))
			+ rule("r6", "singleS_dp_singleO", "Value 1", "InputString district", "Value 7", util("object", "MunicipalArea"))
			+ rule("r7", "singleS_dp_singleO", "Value 1", "InputString province", "Value 8", util("object", "ProvincialArea"))
			+ rule("r8", "singleS_op_singleO", "Value 1", "InputString sameAs", "Value 9", util("object", "getUri"));
		// Row 0 is read as data, so the only line of the file is transformed.
		String collect = "tro:startRowNumber \"0\" ; tro:refersTo :r1, :r2, :r3, :r4, :r5, :r6, :r7, :r8";
		// A return value of 0 means the run succeeded.
		assertEquals(0, run.run(run.work("CSVTrans", source, collect) + rules));

		assertTrue(run.has("http://ex/x_y", "http://ex/has_part", lit("Yeokchon Station")));
		assertTrue(run.has("http://ex/s1", "http://ex/names", lit("Honggildong")));
		assertTrue(run.has("http://ex/s1", "http://ex/names", lit("Gimcheolsu")));
		assertTrue(run.has("http://ex/s1", "http://ex/date", ResourceFactory.createTypedLiteral("1982-03-09", XSDDatatype.XSDdate)));
		assertTrue(run.has("http://ex/s1", "http://ex/year", lit("2012")));
		assertTrue(run.has("http://ex/s1", "http://ex/district", lit("서울특별시 관악구")));
		// Value 8 is 창원시, and ProvincialArea gives back its province.
		assertTrue(run.has("http://ex/s1", "http://ex/province", lit("경상남도")));
		assertTrue(run.has("http://ex/s1", "http://ex/sameAs", uri("http://dbpedia.org/resource/Eurasian_otter")));
		// The geo object is one "latitude,longitude" string, checked to about five decimal places.
		String[] latLong = run.model.getProperty(run.model.createResource("http://ex/s1"), run.model.createProperty("http://ex/geo")).getString().split(",");
		assertEquals(37.54829, Double.parseDouble(latLong[0]), 0.000005);
		assertEquals(127.12648, Double.parseDouble(latLong[1]), 0.000005);

		// With a class name that matches no utility, the run returns 103 instead of 0.
		String unknown = rule("r1", "singleS_dp_singleO", "Value 1", "InputString p", "Value 2", util("object", "NoSuchUtility"));
		assertEquals(103, run.run(run.work("CSVTrans", source, "tro:startRowNumber \"0\" ; tro:refersTo :r1") + unknown));
	}

	@Test
	public void setDateFormsAndInvalidInput(){
		SetDate date = new SetDate();
		// Eight digits, dotted, spaced and Korean forms all give yyyy-MM-dd, with trailing
		// characters ignored; any input without a day gives "".
		assertEquals("1982-11-17", date.getString("19821117"));
		assertEquals("2005-05-02", date.getString("2005.5.2."));
		assertEquals("1991-05-28", date.getString("1991. 5.28 "));
		assertEquals("1982-03-05", date.getString("1982년 03월 05일?"));
		assertEquals("", date.getString("2012"));
		assertEquals("", date.getString("2012-6"));
		assertEquals("", date.getString("2011년7월"));
	}

	@Test
	public void companyNameStripsDesignationsAndPrefersHigherReservedWords(){
		CompanyName name = new CompanyName();
		// setPath is given the working directory before any getString call.
		name.setPath(System.getProperty("user.dir"));
		assertEquals("Seoul Bank", name.getString("주식회사 서울은행"));
		// Text after the (주) designation is dropped, and the rest is capitalised.
		assertEquals("Abc", name.getString("abc(주)XYZ"));
		assertEquals("Hanguk University", name.getString("한국대학교"));
		assertEquals("Seoul School", name.getString("(사)서울학교"));
	}

	@Test
	public void municipalAreaResolvesAmbiguousNamesByCity(){
		MunicipalArea area = new MunicipalArea();
		area.setPath(System.getProperty("user.dir"));
		assertEquals("서울특별시 관악구", area.getString("관악구"));
		assertEquals("부산광역시 중구", area.getString("부산 중구 중앙동"));
		assertEquals("서울특별시 중구", area.getString("서울특별시 중구"));
		// A district name shared by several cities, given without a city, resolves to "".
		assertEquals("", area.getString("중구"));
	}

	@Test
	public void covertTransliteratesItsInputFile() throws Exception{
		// The child path is resolved under user.dir, so a C: directory is made inside the working
		// directory for Covert.main to read; the finally removes it even when main throws.
		File input = new File(System.getProperty("user.dir"), "C:/Users/sampleuser/Desktop/t.txt");
		input.getParentFile().mkdirs();
		Files.write(input.toPath(), "홍길동\n역촌역\n".getBytes(StandardCharsets.UTF_8));
		String printed;
		try{
			printed = printed(() -> Covert.main(new String[0]));
		}finally{
			RuleRun.deleteAll(new File(System.getProperty("user.dir"), "C:"));
		}
		assertTrue(printed, printed.contains("Honggildong\nYeokchon Station\n"));
	}

	@Test
	public void utilityMainsLoadTheirDictionaries() throws Exception{
		String[] none = new String[0];
		// Each main prints its sample result last, so only the ending is checked.
		assertTrue(printed(() -> AlvaRa_2.main(none)).endsWith("\nHonggildong\n"));
		assertTrue(printed(() -> CompanyName.main(none)).endsWith("\nYeokchon Station\n"));
		assertTrue(printed(() -> MunicipalArea.main(none)).endsWith("\n서울특별시 관악구\n"));
		assertTrue(printed(() -> ProvincialArea.main(none)).endsWith("\n경상남도\n"));
	}

	/**
	 * Like Runnable but allows checked exceptions, so main methods can be passed as lambdas.
	 */
	interface Main{
		void run() throws Exception;
	}

	/** What a main prints to standard output, run from the working directory. */
	static String printed(Main main) throws Exception{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		try{
			// Autoflush plus UTF-8 on both ends keeps Korean text intact when decoded below.
			System.setOut(new PrintStream(out, true, "UTF-8"));
			main.run();
		}finally{
			// Restored in finally so a throwing main never leaves later tests writing into the
			// buffer.
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}
}
