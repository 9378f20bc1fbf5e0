package Trans;

import static org.junit.Assert.assertTrue;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Writes a rule into a folder, runs it as the program does and reads back its result file.
 */
public class RuleRun {
	public static final String ONTOLOGY = "ontology/MappingOntology.owl";
	static final String HEAD = "@prefix tro: <http://li-st.com/tro/> .\n@prefix : <http://rule/> .\n";
	final File dir;
	public HashMap<String, HashMap<String, Long>> resultMap;
	public Model model;

	public RuleRun(File dir){
		this.dir = dir;
	}

	/** The result file; its folders do not exist before the run. */
	public String result(){
		return new File(dir, "out/a/result.nt").getPath();
	}

	/** A work that writes N-Triples with base ex: (http://ex/) and the prefix s: (http://s/). */
	public String work(String type, String source, String collect){
		return ":w a tro:" + type + " ; tro:hasOriginalSource [ " + source + " ] ;\n"
			+ " tro:serialize [ tro:filePath \"" + result() + "\" ; tro:resultType tro:N-TRIPLE ] ;\n"
			+ " tro:setBaseURI [ tro:prefixName \"ex\" ; tro:namespace \"http://ex/\" ] ;\n"
			+ " tro:setURI [ tro:prefixName \"s\" ; tro:namespace \"http://s/\" ] ;\n"
			+ " tro:collect [ " + collect + " ] .\n";
	}

	/** Terms are written as "Class name", so "Value 1" is a tro:Value named "1". */
	public static String rule(String name, String composition, String subject, String predicate, String object, String more){
		return ":" + name + " tro:conformWith tro:" + composition + " ; tro:hasSubject " + term(subject)
			+ " ; tro:hasPredicate " + term(predicate) + " ; tro:hasObject " + term(object) + more + " .\n";
	}

	/** The rules of relRules, for tro:refersTo. */
	public static final String REL = ":rel, :relCase, :tags";

	/**
	 * Rules over the columns id, rel and tags, named in the source's term class: rel as the
	 * predicate, rel through cases, and the tags under a '#' prefix through DeleteSlash.
	 */
	public static String relRules(String id, String rel, String tags){
		return rule("rel", "singleS_dp_singleO", id, rel, "InputString x", "")
			+ rule("relCase", "singleS_dp_singleO", id, rel, "InputString y",
				" ; tro:if_predicate [ tro:if \"likes\" ; tro:then \"L\" ] , [ tro:if \"knows\" ; tro:then \"K\" ]")
			+ rule("tags", "singleS_op_multiO", id, "InputString tag", tags, " ; tro:tokenizer \";\" ; tro:prefixOfObject \"http://t/ns#\""
				+ " ; tro:externalUtility_object [ tro:className \"DeleteSlash\" ]");
	}

	/** After relRules, where the first row's rel is knows and its tags a/1;b/2, the second's rel likes. */
	public void assertRelRules(String first, String second){
		assertTrue(has(first, "http://ex/knows", lit("x")));
		assertTrue(has(first, "http://ex/K", lit("y")));
		assertTrue(has(second, "http://ex/L", lit("y")));
		assertTrue(has(first, "http://ex/tag", uri("http://t/ns#a_1")));
		assertTrue(has(first, "http://ex/tag", uri("http://t/ns#b_2")));
	}

	static String term(String t){
		int i = t.indexOf(' ');
		return "[ a tro:" + t.substring(0, i) + " ; tro:resourceName \"" + t.substring(i + 1) + "\" ]";
	}

	public String file(String name, String content) throws IOException{
		File f = new File(dir, name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	/** Runs the rule from the working directory, where dic/ lies, and reads the result if any. */
	public int run(String rules) throws IOException{
		String rule = file("rule.ttl", HEAD + rules);
		Excutor excutor = new Excutor();
		int code = excutor.run(rule, ONTOLOGY, System.getProperty("user.dir"));
		resultMap = excutor.getResultMap();
		model = ModelFactory.createDefaultModel();
		if(new File(result()).exists()){
			try(InputStream in = new FileInputStream(result())){
				model.read(in, null, "N-TRIPLE");
			}
		}
		return code;
	}

	public boolean has(String s, String p, RDFNode o){
		return model.contains(ResourceFactory.createResource(s), ResourceFactory.createProperty(p), o);
	}

	public static RDFNode uri(String u){
		return ResourceFactory.createResource(u);
	}

	public static RDFNode lit(String v){
		return ResourceFactory.createPlainLiteral(v);
	}

	public static void deleteAll(File f){
		File[] children = f.listFiles();
		if(children != null) for(File child : children) deleteAll(child);
		f.delete();
	}

	/** The counts of the result file in the result map. */
	public HashMap<String, Long> counts(){
		return resultMap.get(result());
	}
}
