/*
 * Mutable holder for the settings of one work and for the mapping rule currently being applied.
 * Source settings cover files, database access, Excel and CSV positions, XML roots, base URI and
 * metadata lists. Rule settings cover subject, predicate, object and their types, prefixes,
 * suffixes and conditions. Init resets everything, while Init_rule resets only the rule part, so
 * rule fields can be cleared between rules while the source settings stay in place. Excutor calls
 * Init on its instance before each work.
 */
package Vocabulary;

import Util.ExternalClass;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

public class Item {
	
	public String resultFile;
	public String resultType;
	public String sourceFile;
	public ArrayList<String> schema;
	/**
	 * Init sets this to an empty list, not null, so entries can be added without a check.
	 */
	public ArrayList<DataSet> URI;
	public Hashtable<String, ExternalClass> extClass;
	public DataSet baseURI;
	public String user,password,url,driver,query; //DB Information
	public int sheetNumber; //for excell sheet number 0
	public int startRowNumber; //for excell and CSV StartRow 0
	/**
	 * Init resets this to a comma.
	 */
	public char separater; //for CSV
	public String rootObject;
	public String parentObject; //for XML Parsing
	public String compositionType;
	public String subject;
	public String sType;
	public String predicate;
	public String reversePredicate;
	public String pType;
	public String object;
	public String oType;
	public String if_not_null;
	public HashSet<?> if_subject;
	public HashSet<?> if_predicate;
	public HashSet<?> if_object;
	public String dataTypeOfObject;
	public String langTypeOfObject;
	public String subjectClassName;
	public String objectClassName;
	public String subjectPrefix;
	public String subjectSuffix;
	public String subjectSuffix_Resource;
	public String objectPrefix;
	public String objectSuffix;
	public String objectSuffix_Resource;
	public String className_subject;
	public String className_predicate;
	public String className_object;
	public String tokenizer;
	public String recursiveRoot;
	/**
	 * Set by setConnection; the rest of the class only stores it.
	 */
	public Connection conn;
	public ArrayList<String> creator;
	public ArrayList<String> publisher;
	public ArrayList<String> source;
	public ArrayList<String> license;
	
	public void Init(){
		resultFile=null; resultType=null;
		// URI is reset to a new empty list, unlike the other collections, which become null.
		sourceFile=null ;schema=null;URI=new ArrayList<DataSet>(); extClass=null; baseURI=null;
		user=null; password=null; url=null; driver=null; query=null;
		sheetNumber=0; startRowNumber=0; rootObject=null; parentObject=null; recursiveRoot=null;
		separater=',';
		creator=null;
		publisher=null;
		source=null;
		license=null;
		// Calling Init_rule last makes a full reset also clear every rule field.
		Init_rule();
	}
	public void Init_rule(){
		compositionType=null;
		subject=null; sType=null;
		predicate=null; reversePredicate=null;
		pType=null;
		object=null; oType=null;
		dataTypeOfObject=null;
		langTypeOfObject=null;
		subjectClassName=null; objectClassName=null;
		// Prefixes and suffixes reset to "" rather than null, so string concatenation yields no
		// "null" text.
		subjectPrefix=""; subjectSuffix=""; subjectSuffix_Resource=""; objectPrefix=""; objectSuffix=""; objectSuffix_Resource="";
		tokenizer=null;
		// if_not_null and the class-name fields also reset to "", while the if_ sets reset to
		// null.
		if_not_null="";
		className_subject="";
		className_predicate="";
		className_object="";
		if_subject=null;
		if_predicate=null;
		if_object=null;
	}
	
	public void setResultFile(String resultFile){
		this.resultFile = resultFile;
	}
	public void setResultType(String resultType){
		this.resultType = resultType;
	}
	public void setSourceFile(String sourceFile){
		this.sourceFile = sourceFile;
	}	
	public void setSchema(ArrayList<String> list){
		this.schema = list;
	}
	public void setURI(ArrayList<DataSet> list){
		this.URI = list;
	}
	public void setIfNotNull(String if_not_null){
		this.if_not_null = if_not_null;
	}
	public void setIf_subject(HashSet<?> if_subject){
		this.if_subject = if_subject;
	}
	public void setIf_predicate(HashSet<?> if_predicate){
		this.if_predicate = if_predicate;
	}
	public void setIf_object(HashSet<?> if_object){
		this.if_object = if_object;
	}
	public void setExternalClass(Hashtable<String, ExternalClass> extClass){
		this.extClass = extClass;
	}
	public void setBaseURI(String prefix, String namespace){
		baseURI = new DataSet(prefix, namespace);
	}	
	public void setUser(String user){
		this.user = user;
	}
	public void setPassword(String password){
		this.password = password;
	}
	public void setUrl(String url){
		this.url = url;
	}
	public void setDriver(String driver){
		this.driver = driver;
	}
	public void setQuery(String query){
		this.query = query;		
	}
	public void setSheetNumber(String sheetNumber){
		// Integer.parseInt throws NumberFormatException for text such as "one" or null; "2" stores
		// 2.
		this.sheetNumber = Integer.parseInt(sheetNumber);
	}
	public void setStartRowNumber(String startRowNumber){
		this.startRowNumber = Integer.parseInt(startRowNumber);
	}
	public void setRootObject(String rootObject){
		this.rootObject = rootObject;
	}
	public void setParentObject(String parentObject){
		this.parentObject = parentObject;
	}
	public void setRecursiveRoot(String recursiveRoot){
		this.recursiveRoot = recursiveRoot;
	}
	public void setSeparater(char separater){
		this.separater = separater;
	}
	public void setCompositionType(String compositionType){
		this.compositionType = compositionType;
	}	
	public void setSubject(String subject){
		// Trimmed, so " id " is stored as "id"; a null argument throws NullPointerException.
		this.subject = subject.trim();
	}
	public void setSType(String sType){
		this.sType = sType;
	}
	public void setPredicate(String predicate){
		this.predicate = predicate;
	}
	public void setReversePredicate(String reversePredicate){
		this.reversePredicate = reversePredicate;
	}
	public void setPType(String pType){
		this.pType = pType;
	}
	public void setObject(String object){
		this.object = object.trim();
	}
	public void setOType(String oType){
		this.oType = oType;
	}
	public void setDataTypeOfObject(String dataTypeOfObject){
		this.dataTypeOfObject = dataTypeOfObject;
	}
	public void setLangTypeOfObject(String langTypeOfObject){
		this.langTypeOfObject = langTypeOfObject;
	}
	public void setSubjectClassName(String subjectClassName){
		this.subjectClassName = subjectClassName;
	}
	public void setObjectClassName(String objectClassName){
		this.objectClassName = objectClassName;
	}
	public void setSubjectPrefix(String subjectPrefix){
		if(subjectPrefix.startsWith("http://")){
			this.subjectPrefix = subjectPrefix;
		}else{
			this.subjectPrefix = baseURI.getNamespace()+subjectPrefix;
		}
	}
	public void setObjectPrefix(String objectPrefix){
		// Unlike the subject prefix, the object prefix is stored as given, with no namespace
		// added.
		this.objectPrefix = objectPrefix;
	}
	public void setSubjectSuffix(String subjectSuffix){
		this.subjectSuffix = subjectSuffix;
	}
	public void setSubjectSuffix_Resource(String subjectSuffix_Resource){
		this.subjectSuffix_Resource = subjectSuffix_Resource;
	}	
	public void setObjectSuffix(String objectSuffix){
		this.objectSuffix = objectSuffix;
	}
	public void setObjectSuffix_Resource(String objectSuffix_Resource){
		this.objectSuffix_Resource = objectSuffix_Resource;
	}
	public void setTokenizer(String tokenizer){
		// Turns the two characters backslash and n, as written in a rule file, into a real
		// newline; other values are stored unchanged.
		if(tokenizer.equals("\\n")){
			tokenizer = "\n";
		}
		this.tokenizer = tokenizer;
	}
	public void setConnection(Connection conn){
		this.conn = conn;
	}
	public void setClassName_subject(String className_subject){
		this.className_subject = className_subject;
	}
	public void setClassName_predicate(String className_predicate){
		this.className_predicate = className_predicate;
	}
	public void setClassName_object(String className_object){
		this.className_object = className_object;
	}
	public void setCreator(ArrayList<String> creator){
		this.creator = creator;
	}
	public void setPublisher(ArrayList<String> publisher){
		this.publisher = publisher;
	}
	public void setSource(ArrayList<String> source){
		this.source = source;
	}
	public void setLicense(ArrayList<String> license){
		this.license = license;
	}
}
