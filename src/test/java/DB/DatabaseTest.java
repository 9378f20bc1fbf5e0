/*
 * Tests the database source against an in-memory H2 database that each test fills through its own
 * JDBC connection before running a rule. The same tables are read both through the H2 driver and
 * through a jdbc:odbc URL whose DSN is set as a system property to the same H2 URL. runTables
 * checks that the result file, the model read from it and the result map's counts agree, at one
 * triple per row plus the dataset's creation date.
 */
package DB;

import static Trans.RuleRun.lit;
import static Trans.RuleRun.rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Trans.RuleRun;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	RuleRun run;
	/**
	 * The nanoTime suffix gives each test instance its own named in-memory database.
	 */
	String url = "jdbc:h2:mem:db" + System.nanoTime();
	String h2 = "tro:db_driver [ tro:driverName \"org.h2.Driver\" ] ; tro:db_url \"" + url + "\" ; tro:db_user \"sa\" ; tro:db_password \"\"";
	/**
	 * The DSN testdsn is mapped to the H2 url in setUp.
	 */
	String odbc = "tro:db_driver tro:JdbcOdbc ; tro:db_url \"jdbc:odbc:testdsn\" ; tro:db_user \"sa\" ; tro:db_password \"\"";
	/**
	 * Subject and object are both the id column, so each row gives one triple with its own
	 * subject.
	 */
	String idRule = rule("r", "singleS_dp_singleO", "Attribute id", "InputString v", "Attribute id", "");
	Connection conn;

	@Before
	public void setUp() throws Exception{
		run = new RuleRun(tmp.getRoot());
		// This connection stays open until tearDown, which keeps the named in-memory database
		// alive while the run opens and closes its own connections.
		conn = DriverManager.getConnection(url, "sa", "");
		System.setProperty("odbc.testdsn", url);
	}

	@After
	public void tearDown() throws Exception{
		conn.close();
	}

	/**
	 * Fills the id column with from..to inclusive through H2's SYSTEM_RANGE, so table("t1", 1,
	 * 1999) holds 1999 rows.
	 */
	void table(String name, int from, int to) throws Exception{
		conn.createStatement().execute("CREATE TABLE " + name + "(id INT)");
		try(PreparedStatement insert = conn.prepareStatement("INSERT INTO " + name + " SELECT X FROM SYSTEM_RANGE(?, ?)")){
			insert.setInt(1, from);
			insert.setInt(2, to);
			insert.execute();
		}
	}

	/** Runs the id rule over one collection per table, and checks the counts against the file. */
	void runTables(String source, long triples, String... tables) throws Exception{
		String collect = "";
		// Joins collections with " ] , [ " because work wraps the text in tro:collect [ ... ]; for
		// t1 and t2 this gives two bracketed blocks, each querying one table.
		for(String t : tables) collect += (collect.isEmpty() ? "" : " ] , [ ") + "tro:query \"SELECT id FROM " + t + "\" ; tro:refersTo :r";
		assertEquals(0, run.run(run.work("DBTrans", source, collect) + idRule));
		assertEquals(triples, run.model.size());
		assertEquals(triples, (long) run.counts().get("tripleCount"));
		// Each row has a distinct id and the dataset resource is the one extra subject, so the
		// subject count equals the triple count.
		assertEquals(triples, (long) run.counts().get("subjectCount"));
		assertEquals(new File(run.result()).length(), (long) run.counts().get("fileSize"));
		assertTrue(run.model.contains(run.model.createResource("http://ex/result.nt"), run.model.createProperty("http://purl.org/dc/terms/created")));
	}

	@Test
	public void rowsToTriplesAndIfNotNullOnNull() throws Exception{
		conn.createStatement().execute("CREATE TABLE person(id VARCHAR, name VARCHAR)");
		// p2's name is NULL and p3's is empty; neither row is expected to yield any triple.
		String[][] rows = {{"p1", "Kim"}, {"p2", null}, {"p3", ""}};
		try(PreparedStatement insert = conn.prepareStatement("INSERT INTO person VALUES(?, ?)")){
			for(String[] row : rows){
				insert.setString(1, row[0]);
				insert.setString(2, row[1]);
				insert.execute();
			}
		}
		// r2 names the id column as ID in upper case and is still expected to match p1's id.
		String rules = rule("r1", "singleS_dp_singleO", "Attribute id", "InputString name", "Attribute name", "")
			+ rule("r2", "singleS_dp_singleO", "Attribute ID", "InputString seen", "InputString yes", " ; tro:if_not_null [ tro:resourceName \"name\" ]");
		assertEquals(0, run.run(run.work("DBTrans", h2, "tro:query \"SELECT id, name FROM person;\" ; tro:refersTo :r1, :r2") + rules));
		assertTrue(run.has("http://ex/p1", "http://ex/name", lit("Kim")));
		assertTrue(run.has("http://ex/p1", "http://ex/seen", lit("yes")));
		assertFalse(run.model.containsResource(run.model.createResource("http://ex/p2")));
		assertFalse(run.model.containsResource(run.model.createResource("http://ex/p3")));
	}

	@Test
	public void predicateColumnsCasesAndPrefixedTokensOverJdbcAndOdbc() throws Exception{
		conn.createStatement().execute("CREATE TABLE link(id VARCHAR, rel VARCHAR, tags VARCHAR)");
		// One statement inserts two rows; d2's tags are NULL.
		try(PreparedStatement insert = conn.prepareStatement("INSERT INTO link VALUES(?, ?, ?), (?, ?, NULL)")){
			String[] values = {"d1", "knows", "a/1;b/2", "d2", "likes"};
			for(int i = 0; i < values.length; i++) insert.setString(i + 1, values[i]);
			insert.execute();
		}
		for(String source : new String[]{h2, odbc}){
			String rules = RuleRun.relRules("Attribute id", "Attribute rel", "Attribute tags");
			assertEquals(0, run.run(run.work("DBTrans", source, "tro:query \"SELECT id, rel, tags FROM link\" ; tro:refersTo " + RuleRun.REL) + rules));
			run.assertRelRules("http://ex/d1", "http://ex/d2");
		}
	}

	@Test
	public void chunksOf2000AndAppendedCollections() throws Exception{
		// t1 holds 1..1999 and t2 holds 2000..4000, which is 2001 rows.
		table("t1", 1, 1999);
		table("t2", 2000, 4000);
		// The second call reads t1 again alongside t2: 1999 + 2001 rows plus the creation date
		// gives 4001.
		runTables(h2, 1999 + 1, "t1");
		runTables(h2, 1999 + 2001 + 1, "t1", "t2");
	}

	@Test
	public void badQueryAndUnreachableDatabaseGive602AndReleaseTheConnection() throws Exception{
		assertEquals(602, run.run(run.work("DBTrans", h2, "tro:query \"SELECT id FROM missing\" ; tro:refersTo :r") + idRule));
		// IFEXISTS=TRUE makes H2 refuse to create the absent file database, so the connection
		// fails.
		String unreachable = h2.replace(url, "jdbc:h2:" + new File(tmp.getRoot(), "none").getPath() + ";IFEXISTS=TRUE");
		assertEquals(602, run.run(run.work("DBTrans", unreachable, "tro:query \"SELECT id FROM t\" ; tro:refersTo :r") + idRule));
		// Only the test's own session should remain, showing that both failed runs closed their
		// connections.
		try(ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")){
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	public void odbcStandInChunksOf1000() throws Exception{
		// s1 holds 999 rows, and s2 and s3 hold 1000 each.
		table("s1", 1, 999);
		table("s2", 1000, 1999);
		table("s3", 2000, 2999);
		runTables(odbc, 999 + 1, "s1");
		runTables(odbc, 1000 + 1000 + 1, "s2", "s3");
	}
}
