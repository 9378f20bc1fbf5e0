/*
 * Collects RDF statements in one Jena model and writes them out in batches. The base, URI and
 * schema setters must run before any create or set call, because toURI reads the base namespace
 * and the prefix map when it turns each term into a URI. Each create method splits its many-valued
 * side with tokens and adds one statement per piece through add. writeModel records the counts,
 * serializes the model and empties it for the next batch.
 */
package Triple;

import Msg.TransLog;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.util.FileManager;
import com.hp.hpl.jena.vocabulary.DCTerms;
import com.hp.hpl.jena.vocabulary.RDF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Composes triples into one model and writes it out. A term is a full http:// URI, a prefix:local
 * name with a known prefix, or a bare name that gets the base namespace in front.
 */
public class Maker {
	
	/**
	 * Shared by every method; statements pile up here until writeModel clears them.
	 */
	Model model = ModelFactory.createDefaultModel();
	String baseNamespace = "";
	/**
	 * These three are set only by writeModel and describe its last batch.
	 */
	public long tripleCount;
	public long subjectCount;
	public long fileSize;
	
	public Model getModel(){
		return model;
	}
	
	/**
	 * The base namespace is also registered as a prefix, so the output can abbreviate it.
	 */
	public void setBaseURI(String namespace, String prefix){
		baseNamespace = namespace;
		model.setNsPrefix(prefix, namespace);
	}
	
	public void setURI(String namespace, String prefix){
		model.setNsPrefix(prefix, namespace);
	}
	
	/**
	 * Only the schema's namespace prefixes are taken; its triples are not written out.
	 */
	public void setSchema(String filePath){
		try{
			Model schema = FileManager.get().loadModel(filePath);
			// A schema prefix with the same name as an earlier one replaces it; a schema that
			// fails to load is only logged, so its prefixes are lost and the run goes on.
			model.setNsPrefixes(schema.getNsPrefixMap());
		}catch(Exception e){
			TransLog.getInstance().info("TransRule - Schema: "+filePath+" cannot be read", e);
		}
	}
	
	private String toURI(String term){
		if(term.startsWith("http://") || term.startsWith("https://")) return term;
		String expanded = model.expandPrefix(term);
		if(!expanded.equals(term)) return expanded;
		return baseNamespace + term;
	}
	
	private Resource resource(String term, String className){
		Resource res = model.createResource(toURI(term));
		// Repeated calls add the same rdf:type statement again, which the model keeps only once.
		if(className != null) res.addProperty(RDF.type, model.createResource(toURI(className)));
		return res;
	}
	
	private Literal literal(String value, Object dataTypeOrLang){
		if(dataTypeOrLang instanceof XSDDatatype) return model.createTypedLiteral(value, (XSDDatatype)dataTypeOrLang);
		// A String argument is a language tag, so "ko" gives value@ko; null or any other type
		// gives a plain literal.
		if(dataTypeOrLang instanceof String) return model.createLiteral(value, (String)dataTypeOrLang);
		return model.createLiteral(value);
	}
	
	/**
	 * Without a tokenizer the value is one token. With one, the pieces are trimmed and empty pieces,
	 * such as the one after a trailing tokenizer, are skipped.
	 */
	private List<String> tokens(String value, String tokenizer){
		List<String> list = new ArrayList<String>();
		if(tokenizer == null || tokenizer.isEmpty()){
			list.add(value);
			return list;
		}
		// Pattern.quote makes a tokenizer such as | split literally. With tokenizer , the value
		// "a, b,,c," gives a, b and c.
		for(String token : value.split(Pattern.quote(tokenizer))){
			String trimmed = token.trim();
			if(!trimmed.isEmpty()) list.add(trimmed);
		}
		return list;
	}
	
	private void add(Resource subject, String predicate, RDFNode object){
		Property p = model.createProperty(toURI(predicate));
		subject.addProperty(p, object);
	}
	
	public void createMultiObjectWithOP(String subject, String subjectClassName, String predicate, String object,
			String objectClassName, String objectPrefix, String tokenizer){
		Resource s = resource(subject, subjectClassName);
		// With objectPrefix ex: and object a;b split on ;, the one subject gets two objects, ex:a
		// and ex:b.
		for(String token : tokens(object, tokenizer))
			add(s, predicate, resource(objectPrefix + token, objectClassName));
	}
	
	public void createMultiObjectWithDP(String subject, String subjectClassName, String predicate, String object,
			Object dataTypeOrLang, String tokenizer){
		Resource s = resource(subject, subjectClassName);
		for(String token : tokens(object, tokenizer))
			add(s, predicate, literal(token, dataTypeOrLang));
	}
	
	public void createMultiSubjectWithOP(String subject, String subjectClassName, String predicate, String object,
			String objectClassName, String subjectPrefix, String tokenizer){
		// The object is built once and shared by every subject token.
		Resource o = resource(object, objectClassName);
		for(String token : tokens(subject, tokenizer))
			add(resource(subjectPrefix + token, subjectClassName), predicate, o);
	}
	
	public void createMultiSubjectWithDP(String subject, String subjectClassName, String predicate, String object,
			Object dataTypeOrLang, String subjectPrefix, String tokenizer){
		Literal o = literal(object, dataTypeOrLang);
		for(String token : tokens(subject, tokenizer))
			add(resource(subjectPrefix + token, subjectClassName), predicate, o);
	}
	
	/**
	 * Subject and object carry the same value, so each token names both sides.
	 */
	public void createSelfMultiSubjectWithOP(String subject, String subjectClassName, String predicate, String object,
			String objectClassName, String subjectPrefix, String objectPrefix, String tokenizer){
		// The object argument is never read; each subject token names both ends.
		for(String token : tokens(subject, tokenizer))
			add(resource(subjectPrefix + token, subjectClassName), predicate, resource(objectPrefix + token, objectClassName));
	}
	
	public void createSelfMultiSubjectWithDP(String subject, String subjectClassName, String predicate, String object,
			Object dataTypeOrLang, String subjectPrefix, String tokenizer){
		for(String token : tokens(subject, tokenizer))
			add(resource(subjectPrefix + token, subjectClassName), predicate, literal(token, dataTypeOrLang));
	}
	
	public void setCreateDate(String subject){
		// The date is the local date at the time of the call, typed xsd:date.
		resource(subject, null).addProperty(DCTerms.created, LocalDate.now().toString(), XSDDatatype.XSDdate);
	}
	
	public void setCreator(String subject, String value){
		resource(subject, null).addProperty(DCTerms.creator, value);
	}
	
	public void setPublisher(String subject, String value){
		resource(subject, null).addProperty(DCTerms.publisher, value);
	}
	
	public void setSource(String subject, String value){
		resource(subject, null).addProperty(DCTerms.source, value);
	}
	
	public void setLicense(String subject, String value){
		resource(subject, null).addProperty(DCTerms.license, value);
	}
	
	/**
	 * Writes the model in the Jena language named by type, keeps its counts and then empties it.
	 * The prefixes stay for the next write.
	 */
	public void writeModel(String file, String type, boolean append){
		// The counts are taken before writing, so they reflect the model that removeAll clears
		// afterwards.
		tripleCount = model.size();
		subjectCount = model.listSubjects().toSet().size();
		try(OutputStream out = new FileOutputStream(file, append)){
			model.write(out, type);
		}catch(IOException e){
			TransLog.getInstance().info("TransRule - "+file+" cannot be written", e);
		}
		// The length is read even when writing failed, and is 0 if the file does not exist.
		fileSize = new File(file).length();
		model.removeAll();
	}
}
