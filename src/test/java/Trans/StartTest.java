/*
 * Tests Excutor's entry points: the no-argument run over the example found under the working
 * directory, and the error codes for a missing working setup, missing rule or ontology files,
 * rules without a work, and works lacking required parts.
 */
package Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startConvertsTheShippedExample() throws Exception{
		// Clears the output folder so that every result counted must come from this run.
		RuleRun.deleteAll(new File("output"));
		Excutor excutor = new Excutor();
		assertEquals(0, excutor.run());

		HashMap<String, HashMap<String, Long>> resultMap = excutor.getResultMap();
		// The example is expected to produce four result files.
		assertEquals(4, resultMap.size());
		for(Map.Entry<String, HashMap<String, Long>> entry : resultMap.entrySet()){
			File result = new File(entry.getKey());
			assertTrue(entry.getKey(), result.isFile());
			assertEquals(result.length(), (long) entry.getValue().get("fileSize"));
			assertTrue(entry.getValue().get("tripleCount") > 0);
			assertTrue(entry.getValue().get("subjectCount") > 0);
		}
	}

	@Test
	public void startReportsMissingFilesAndIncompleteRules() throws Exception{
		String dir = System.getProperty("user.dir");
		Excutor excutor = new Excutor();
		try{
			// user.dir is restored in finally, since RuleRun.run passes it as the folder holding
			// dic/.
			System.setProperty("user.dir", tmp.getRoot().getPath());
			assertEquals(111, excutor.run());
		}finally{
			System.setProperty("user.dir", dir);
		}

		RuleRun run = new RuleRun(tmp.getRoot());
		// A valid Turtle file that holds no work, expected to give 201.
		String path = run.file("empty.ttl", "<http://a> <http://b> <http://c> .");
		assertEquals(101, new Excutor().run(path + ".missing", RuleRun.ONTOLOGY, dir));
		assertEquals(102, new Excutor().run(path, "missing.owl", dir));
		assertEquals(201, new Excutor().run(path, RuleRun.ONTOLOGY, dir));

		String csv = "tro:filePath \"" + run.file("a.csv", "a,b\n") + "\"";
		String rules = RuleRun.rule("r", "singleS_dp_singleO", "Value 1", "InputString p", "Value 2", "");
		String work = run.work("CSVTrans", csv, "tro:startRowNumber \"0\" ; tro:refersTo :r") + rules;
		assertEquals(0, run.run(work));
		// Renaming the serialize or setBaseURI property leaves the work incomplete; both give 202.
		assertEquals(202, run.run(work.replaceAll("tro:serialize", "tro:unknown")));
		assertEquals(202, run.run(work.replaceAll("tro:setBaseURI", "tro:unknown")));
	}
}
