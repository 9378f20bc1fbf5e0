/*
 * Runs a transformation job described in RDF. A rule file and a mapping ontology are read into one
 * Jena model, and the work resources found in it are walked in turn. Each enabled work that has a
 * collect property gets its settings loaded by Work and its data processed by Collection. Each run
 * overload sets the rule file, ontology path and base path, either from setting/setting.properties
 * or from its arguments, before calling _run. The model and the result map belong to the instance
 * and are never cleared, so repeated runs add to them.
 */
package Trans;

import Acquirer.Collection;
import Acquirer.Work;

import Msg.MessageCode;
import Msg.TransLog;

import Vocabulary.Item;
import Vocabulary.TRO;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Excutor{
	String MappingOntology;
	String ruleFileName;
	String ruleName;
	
	/**
	 * Created once per instance; both the rule file and the ontology are read into it, and works
	 * are then looked up in it.
	 */
	Model model;
	Item vc = new Item();	
	Work work = new Work();
	TRO tro = new TRO();
	Logger log;
	/**
	 * Each run overload replaces this default before _run passes it to work.setPath.
	 */
	String path = "./";
	/**
	 * Merged result maps of every collected work, keyed as Collection returns them.
	 */
	private HashMap<String, HashMap<String, Long>> resultMap = new HashMap<String, HashMap<String, Long>>();
	
	public Excutor(){
		log = TransLog.getInstance(TransLog.info);
		model = ModelFactory.createDefaultModel();
	}
	public Excutor(String ruleName){
		log = TransLog.getInstance(TransLog.info);
		this.ruleName = ruleName;
		model = ModelFactory.createDefaultModel();
	}
	/**
	 * Loads the rule file and then the mapping ontology into the one shared model. Returns 0, 101
	 * if the rule file is missing, 102 if the ontology is missing, 901 on an encoding error, or 902
	 * on a read error.
	 */
	private int getModel(String inputFileName){
		String lang = "";
		// The text after the last dot, lower-cased below, picks the syntax: "rules.TTL" gives
		// "ttl", so TURTLE. A name with no dot gives index -1+1=0, so the whole name is compared.
		// Any other extension leaves lang empty.
		String extend = inputFileName.substring(inputFileName.lastIndexOf(".")+1);
		if(extend.toLowerCase().equals("turtle") || extend.toLowerCase().equals("ttl")){
			lang = "TURTLE";
		}
		if(extend.toLowerCase().equals("n3")){
			lang = "N3";
		}
		if(extend.toLowerCase().equals("nt")){
			lang = "N-TRIPLE";
		}
		
		// try-with-resources closes the stream even when parsing throws.
		try(FileInputStream fis = new FileInputStream(inputFileName)){
		    InputStreamReader in = new InputStreamReader(fis, "UTF-8");
			model.read(in, "", lang);			
		}catch(UnsupportedEncodingException e){
			log.info("TransRule",e);
			return MessageCode.ENCODING_EXCEPTION;
		}catch(FileNotFoundException e){
			log.info("TransRule - File: "+inputFileName+" not found");
			return MessageCode.RULE_FILE_NOT_FOUND;
		}catch(IOException e){
			log.info("TransRule",e);
			return MessageCode.IO_EXCEPTION;
		}
		
		// The ontology is read without a language, so Jena parses it as RDF/XML; if this fails,
		// the rule triples already read stay in the model.
		try(FileInputStream fis = new FileInputStream(MappingOntology)){
			InputStreamReader in_model = new InputStreamReader(fis,"UTF-8");
			model.read(in_model, "");
		}catch (FileNotFoundException e) {
			log.info("TransRule - MappingOntology :: not found..");
			return MessageCode.TRANS_ONTOLOGY_FILE_NOT_FOUND;
		} catch (UnsupportedEncodingException e) {
			log.info("TransRule",e);
			return MessageCode.ENCODING_EXCEPTION;
		} catch (IOException e) {
			log.info("TransRule",e);
			return MessageCode.IO_EXCEPTION;
		}
		
		log.info("TransRule - MappingOntology loaded....");		
		return 0;
	}
	
	private int readProperty(){
		// The settings file is resolved against the working directory, which also becomes the base
		// path.
		path = System.getProperty("user.dir");
		Properties p = new Properties();
		try{
			FileInputStream in = new FileInputStream(path+"/setting/setting.properties");
			p.load(in);
			in.close();
		}catch (FileNotFoundException e) {			
			log.info("TransRule - File: setting.properties not found");
			return MessageCode.SETTING_FILE_NOT_FOUND;
		}catch (IOException e) {
			log.info("TransRule",e);
			return MessageCode.IO_EXCEPTION;
		}
		
		try{
			// Properties.getProperty returns null for a missing key rather than throwing, so an
			// absent entry leaves the field null.
			MappingOntology = p.getProperty("MappingOntology");
			ruleFileName = p.getProperty("ruleFileName");
		}catch(Exception e){
			log.info("TransRule",e);
			return MessageCode.SETTING_FILE_EXCEPTION;
		}
		return 0;
	}
	
	
	private int _run(){
		int code = getModel(ruleFileName);
		if(code==0){
			//get work list
			Hashtable<Resource,String> wrk_tbl = work.getResource(model);
			if(wrk_tbl.size()==0){
				return MessageCode.WORK_INSTANCE_NOT_FOUND;
			}		
		    // Hashtable key order is unspecified, so works run in no fixed order.
		    Iterator<Resource> iter = wrk_tbl.keySet().iterator();
		    Resource wrk_res;
		    String wrk_type = null;
		    
		    work.setPath(path);
		    log.info("TransRuleConverter Path :: "+path);
		    
		    //start job
		    while(iter.hasNext()){
		    	wrk_res = iter.next();
		    	vc.Init();
		    	wrk_type = wrk_tbl.get(wrk_res);
		    	boolean enabled = true;
		    	// A work without isEnabled counts as enabled; with it, the literal's boolean value
		    	// decides.
		    	if(wrk_res.getProperty(model.getProperty(tro.isEnabled)) != null){
		    		enabled = wrk_res.getProperty(model.getProperty(tro.isEnabled)).getBoolean();
		    	}
		    	
		    	// Works lacking a collect value, or disabled, are skipped silently and do not
		    	// affect the return code.
		    	if(wrk_res.getPropertyResourceValue(model.getProperty(tro.collect)) != null && enabled){	    		
		    		Collection collection = new Collection();
		    		int ri_code = work.setResourceInfo(wrk_res, wrk_type, model);		    		
		    		if(ri_code !=0 ){
		    			// A DB work that fails setup still releases its connection before the
		    			// error code is returned.
		    			if(wrk_type.equals(tro.DBTrans)){
		    				work.releaseConnection();
		    			}
		    			return ri_code;
		    		}	    		
		    		
		    		int r_code = collection.getResource(wrk_res, wrk_type, model);
		    		collection.setAppend(true);
		    		// The connection is released before r_code is checked, so a failing collection
		    		// also frees it.
		    		if(wrk_type.equals(tro.DBTrans)){
		    			work.releaseConnection();
		    		}
		    		// Returning here stops the loop; results merged from earlier works stay in
		    		// resultMap.
		    		if(r_code !=0 ){
		    			return r_code;
		    		}
		    		
		    		HashMap<String, HashMap<String,Long>> temprm = collection.getResultMap();
		    		if(temprm != null){
			    		// If a key is already present, putAll replaces its inner map instead of
			    		// merging it.
			    		resultMap.putAll(temprm);
		    		}
		    	}
		    	
		    }		    
		    return 0;
		}else{
			return code;
		}
	}
	public int run(){
		int code = readProperty();
		if(code == 0){
			return _run();
		}else{
			return code;
		}
	}

	/**
	 * Uses ontology/MappingOntology.owl under the working directory as the mapping ontology.
	 */
	public int run(String ruleFileName){
		path = System.getProperty("user.dir");
		this.ruleFileName = ruleFileName;
		MappingOntology = path+"/ontology/MappingOntology.owl";
		return _run();
	}
	public int run(String ruleFileName, String ruleOntology){
		path = System.getProperty("user.dir");
		this.ruleFileName = ruleFileName;
		MappingOntology = ruleOntology;
		return _run();
	}
	/**
	 * Only this overload takes the base path from the caller instead of the working directory.
	 */
	public int run(String ruleFileName, String ruleOntology, String path){
		this.path = path;
		this.ruleFileName = ruleFileName;
		MappingOntology = ruleOntology;
		return _run();
	}
	/**
	 * Returns the instance's own map, so later runs keep changing what the caller holds.
	 */
	public HashMap<String, HashMap<String, Long>> getResultMap(){
		return resultMap;
	}
	public String getRuleName(){		
		return ruleName;
	}
}
