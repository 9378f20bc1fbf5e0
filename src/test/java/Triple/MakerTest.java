/*
 * Tests how the rule compositions turn one CSV row into triples: which side is split on the
 * tokenizer, and how prefixes, base URIs, datatypes, languages, reverse predicates and class names
 * shape the terms. It also checks the dataset metadata and counts that accompany the result. Every
 * test reads the single row written in setUp through a CSV work with start row 0, built by work.
 */
package Triple;

import static Trans.RuleRun.lit;
import static Trans.RuleRun.rule;
import static Trans.RuleRun.uri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Trans.RuleRun;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

import java.io.File;
import java.time.LocalDate;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MakerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	RuleRun run;
	String source;

	@Before
	public void setUp() throws Exception{
		run = new RuleRun(tmp.getRoot());
		// Columns 1 to 5 are a, "x;y", "7; 8;", b and a Hangul word; the third ends in ; so
		// splitting it leaves an empty token.
		source = "tro:filePath \"" + run.file("s.csv", "a,x;y,7; 8;,b,안녕\n") + "\"";
	}

	/**
	 * Names the rules to apply in tro:refersTo and appends their definitions.
	 */
	String work(String rules, String names){
		return run.work("CSVTrans", source, "tro:startRowNumber \"0\" ; tro:refersTo " + names) + rules;
	}

	@Test
	public void compositionsSplitTheirSideIntoTokens() throws Exception{
		String split = " ; tro:tokenizer \";\"";
		String rules = rule("r1", "singleS_op_singleO", "Value 1", "InputString s:knows", "Value 4", "")
			+ rule("r2", "singleS_op_multiO", "Value 1", "InputString http://p/member", "Value 2", split + " ; tro:prefixOfObject \"g/\"")
			+ rule("r3", "singleS_dp_multiO", "Value 1", "InputString num", "Value 3", split + " ; tro:dataTypeOfObject tro:XSDint")
			+ rule("r4", "singleS_dp_singleO", "Value 1", "InputString label", "Value 5", " ; tro:langTypeOfObject tro:ko")
			+ rule("r5", "multiS_op_singleO", "Value 2", "InputString in", "Value 1", split + " ; tro:prefixOfSubject \"g/\"")
			+ rule("r6", "multiS_dp_singleO", "Value 2", "InputString tag", "Value 1", split)
			+ rule("r7", "multiS_op_oneselfS", "Value 2", "InputString self", "Value 2", split + " ; tro:prefixOfObject \"o/\"")
			+ rule("r8", "multiS_dp_oneselfS", "Value 2", "InputString name", "Value 2", split);
		assertEquals(0, run.run(work(rules, ":r1, :r2, :r3, :r4, :r5, :r6, :r7, :r8")));

		assertTrue(run.has("http://ex/a", "http://s/knows", uri("http://ex/b")));
		assertTrue(run.has("http://ex/a", "http://p/member", uri("http://ex/g/x")));
		assertTrue(run.has("http://ex/a", "http://p/member", uri("http://ex/g/y")));
		assertTrue(run.has("http://ex/a", "http://ex/num", ResourceFactory.createTypedLiteral("7", XSDDatatype.XSDint)));
		assertTrue(run.has("http://ex/a", "http://ex/num", ResourceFactory.createTypedLiteral("8", XSDDatatype.XSDint)));
		assertTrue(run.has("http://ex/a", "http://ex/label", ResourceFactory.createLangLiteral("안녕", "ko")));
		assertTrue(run.has("http://ex/g/x", "http://ex/in", uri("http://ex/a")));
		assertTrue(run.has("http://ex/g/y", "http://ex/in", uri("http://ex/a")));
		assertTrue(run.has("http://ex/y", "http://ex/tag", lit("a")));
		assertTrue(run.has("http://ex/x", "http://ex/self", uri("http://ex/o/x")));
		assertTrue(run.has("http://ex/y", "http://ex/name", lit("y")));
		// 2 + 2 + 1 + 2 + 2 + 2 + 2 + 1 triples, and the dataset's creation date
		assertEquals(15, run.model.size());
	}

	@Test
	public void reversePredicateAndClassNames() throws Exception{
		// r1 also adds the reverse triple b knownBy a and types both ends; the prefixed class
		// expands through s:, and the full URI is kept.
		String rules = rule("r1", "singleS_op_singleO", "Value 1", "InputString s:knows", "Value 4",
				" ; tro:reversePredicate [ a tro:InputString ; tro:resourceName \"knownBy\" ]"
				+ " ; tro:classNameOfSubject \"s:Person\" ; tro:classNameOfObject \"http://c/Thing\"")
			+ rule("r2", "singleS_op_multiO", "Value 1", "InputString member", "Value 2",
				" ; tro:tokenizer \";\" ; tro:reversePredicate [ a tro:InputString ; tro:resourceName \"s:in\" ] ; tro:classNameOfObject \"Group\"");
		assertEquals(0, run.run(work(rules, ":r1, :r2")));

		assertTrue(run.has("http://ex/b", "http://ex/knownBy", uri("http://ex/a")));
		assertTrue(run.has("http://ex/a", "http://www.w3.org/1999/02/22-rdf-syntax-ns#type", uri("http://s/Person")));
		assertTrue(run.has("http://ex/b", "http://www.w3.org/1999/02/22-rdf-syntax-ns#type", uri("http://c/Thing")));
		assertTrue(run.has("http://ex/x", "http://s/in", uri("http://ex/a")));
		assertTrue(run.has("http://ex/y", "http://s/in", uri("http://ex/a")));
		assertTrue(run.has("http://ex/y", "http://www.w3.org/1999/02/22-rdf-syntax-ns#type", uri("http://ex/Group")));
	}

	@Test
	public void schemaPrefixesDatasetMetadataAndCountsMatchTheFile() throws Exception{
		String rules = rule("r1", "multiS_dp_singleO", "Value 2", "InputString v:tag", "Value 1", " ; tro:tokenizer \";\"");
		// The schema triple itself is not expected in the result, as the size of 7 shows.
		String schema = run.file("schema.ttl", "@prefix v: <http://v/> .\nv:tag v:is v:Property .\n");
		// Replaces tro:collect and ends by repeating it, so the collect block still follows the
		// metadata.
		String metadata = "tro:creator \"C\" ; tro:publisher \"P\" ; tro:source \"S\" ; tro:hasLicense [ tro:license \"L\" ] ;"
			+ " tro:hasSchema [ tro:filePath \"" + schema + "\" ] ; tro:collect";
		assertEquals(0, run.run(work(rules, ":r1").replace("tro:collect", metadata)));
		assertTrue(run.has("http://ex/x", "http://v/tag", lit("a")));

		String dataset = "http://ex/result.nt";
		String dc = "http://purl.org/dc/terms/";
		// The creation date is the day of the run.
		assertTrue(run.has(dataset, dc + "created", ResourceFactory.createTypedLiteral(LocalDate.now().toString(), XSDDatatype.XSDdate)));
		assertTrue(run.has(dataset, dc + "creator", lit("C")));
		assertTrue(run.has(dataset, dc + "publisher", lit("P")));
		assertTrue(run.has(dataset, dc + "source", lit("S")));
		assertTrue(run.has(dataset, dc + "license", lit("L")));

		HashMap<String, Long> counts = run.counts();
		// Two tag triples plus the five dataset triples.
		assertEquals(7, run.model.size());
		assertEquals(run.model.size(), (long) counts.get("tripleCount"));
		assertEquals(3, (long) counts.get("subjectCount"));
		assertEquals(new File(run.result()).length(), (long) counts.get("fileSize"));
	}
}
