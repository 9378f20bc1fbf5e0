/*
 * Reads an RDF rule model with Jena, finds the resources typed as one of five transformation
 * kinds, and copies each one's settings into vc. getResource(Model) returns a table from each
 * found resource to its type URI, and setResourceInfo is then called with one of those pairs. It
 * reads the result file and format, the base URI, and the settings for the source kind: database
 * login, API URL or source file path. It also reads metadata lists and loads every external
 * utility class named in the model. conn keeps the database connection until releaseConnection,
 * and path reaches each loaded class, so setPath must be called before setResourceInfo for it to
 * take effect.
 */
package Acquirer;

import Msg.MessageCode;
import Msg.TransLog;

import Util.ExternalClass;

import Vocabulary.DataSet;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.NodeIterator;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class Work implements ResourceBuilder{
	
	/**
	 * Set only when setResourceInfo handles DB-type work; it stays null for the other kinds.
	 */
	Connection conn = null;
	/**
	 * Passed to every external class loaded by getExternalClass; it is "." until setPath is
	 * called.
	 */
	String path = ".";


	/**
	 * Because put overwrites, a resource typed with two kinds keeps the one later in pjt_type; a
	 * resource typed both DBTrans and JSONTrans maps to JSONTrans.
	 */
	public Hashtable<Resource,String> getResource(Model model){
		
		//1. Find tro:Work instances
		Hashtable<Resource,String> wrk_tbl = 	new Hashtable<Resource,String>();
	
		
		String[] pjt_type = {tro.ExcelTrans, tro.DBTrans, tro.XMLTrans, tro.CSVTrans, tro.JSONTrans};
		
		//1-1. Find the resources of specific subclass Work
		try {	
			for(int i = 0 ; i<pjt_type.length; i++)	{
				String type = pjt_type[i];
				Resource wrk = model.getResource(type);
				Property p = model.getProperty(RDF.type.toString());
				ResIterator iterator = model.listResourcesWithProperty(p,wrk);
				while (iterator.hasNext()) wrk_tbl.put(iterator.next(), type);
				
			}

		} 
		catch (NullPointerException e)	{
			// A NullPointerException from the lookups is logged, and the resources found before it
			// are still returned.
			TransLog.getInstance().error("TransRule", e);
		}

		// An empty table is logged but still returned, so callers must handle zero work items.
		if (wrk_tbl.size() == 0) TransLog.getInstance().info("TransRule - 해당하는 변환 작업을 찾을 수 없습니다. tro:Work 설정을 확인해주세요.."); 
		return wrk_tbl;
	}
	
	public void setPath(String path){
		this.path = path;		
	}

	@Override
	public int setResourceInfo(Resource res, String type, Model model){
	
		// A missing required item (original source, serialize, base URI, result file path or the
		// kind's source setting) makes a getter return null and the next call throw; the catch
		// turns that into WORK_INSTANCE_SETTING_ERROR.
		try {
			Resource os_res		= res.getPropertyResourceValue(model.getProperty(tro.hasOriginalSource));	 //OriginalSource 
			Resource rs_res		= res.getPropertyResourceValue(model.getProperty(tro.serialize));  //Result: Format  
			Resource rstType 	= rs_res.getPropertyResourceValue(model.getProperty(tro.resultType));  //Results: FileType
			Resource buri_res	= res.getPropertyResourceValue(model.getProperty(tro.setBaseURI));  //BaseURI Information
			Statement stmt_resultFile
				  	= rs_res.getProperty(model.getProperty(tro.filePath));
			vc.setResultFile(stmt_resultFile.getString());
								
			// A missing result type is allowed and gives "RDF/XML"; otherwise the type's
			// rdfs:label names the format.
			if(rstType==null) vc.setResultType("RDF/XML");
			else
			{
				Statement stmt_rstType = rstType.getProperty(RDFS.label);
				vc.setResultType(stmt_rstType.getString());
			}
			
			
			Statement stmt_buri_prfx
				  	= buri_res.getProperty(model.getProperty(tro.prefixName));
			Statement stmt_buri_ns
				  	= buri_res.getProperty(model.getProperty(tro.namespace));
			vc.setBaseURI(stmt_buri_prfx.getString(), stmt_buri_ns.getString());
			
			
			// type is the value stored by getResource(Model) and selects which source settings are
			// read; Excel, XML and CSV all fall to the file path branch.
			if(type.equals(tro.DBTrans)){
				Statement stmt_db_user
					= os_res.getProperty(model.getProperty(tro.db_user));
				Statement stmt_db_pwd
					= os_res.getProperty(model.getProperty(tro.db_password));
				Statement stmt_db_url
					= os_res.getProperty(model.getProperty(tro.db_url));
				Resource drvType 	
					  	= os_res.getPropertyResourceValue(model.getProperty(tro.db_driver));  //DB driver type
				Statement stmt_db_driver	= drvType.getProperty(model.getProperty(tro.driverName));
				
				vc.setUser(stmt_db_user.getString());
				vc.setPassword(stmt_db_pwd.getString());
				vc.setUrl(stmt_db_url.getString());
				vc.setDriver(stmt_db_driver.getString());
				
				// The same connection is kept in conn and handed to vc, and releaseConnection acts
				// on both.
				conn = conDB.getConnection(vc.driver, vc.url,vc.user,vc.password);
				vc.setConnection(conn);
				// getConnection has logged why the database cannot be reached.
				if(conn == null) return MessageCode.DB_AGGREGATION_ERROR;
				
			}
			else if(type.equals(tro.JSONTrans)){
				Statement stmt_api_url
					= os_res.getProperty(model.getProperty(tro.api_url));
								
				vc.setUrl(stmt_api_url.getString());
				
			}
			else{
								
				Statement stmt_sourceFile
					= os_res.getProperty(model.getProperty(tro.filePath));
									
				vc.setSourceFile(stmt_sourceFile.getString());
			}
		}
		catch(NullPointerException e)	{
			
			e.printStackTrace();
			TransLog.getInstance().info("TransRule - Check the instance of Work in a rule ontology...Required items are empty..(BaseURI, ResultFile or SourceFile)" );
			return MessageCode.WORK_INSTANCE_SETTING_ERROR;
		}	

		//URI
		Iterator<Statement> stmtURI_Iter = res.listProperties(model.getProperty(tro.setURI));
	
		ArrayList<DataSet> uri_list = new ArrayList<DataSet>();
		while(stmtURI_Iter.hasNext())	{
			Statement stmt_uri = stmtURI_Iter.next();
			// Each setURI object must be a resource; a literal object fails this cast with
			// ClassCastException.
			Resource uri_res = (Resource)stmt_uri.getObject();
			Statement stmt_uri_prfx
					= uri_res.getProperty(model.getProperty(tro.prefixName));
			Statement stmt_uri_ns
					= uri_res.getProperty(model.getProperty(tro.namespace));
			uri_list.add(new DataSet(stmt_uri_prfx.getString(), stmt_uri_ns.getString()));					
		}
		vc.setURI(uri_list);
		
		//Creator
		Iterator<Statement> stmtCreator_Iter = res.listProperties(model.getProperty(tro.creator));
	
		ArrayList<String> creator_list = new ArrayList<String>();
		while(stmtCreator_Iter.hasNext())	{
			Statement stmt_uri = stmtCreator_Iter.next();
			// Creator, source and publisher values must be literals; the literal's value is turned
			// into a string with toString.
			String object = stmt_uri.getObject().asLiteral().getValue().toString();
			creator_list.add(object);					
		}
		vc.setCreator(creator_list);
		
		//Source
		Iterator<Statement> stmtSource_Iter = res.listProperties(model.getProperty(tro.source));
		
		ArrayList<String> source_list = new ArrayList<String>();
		while(stmtSource_Iter.hasNext())	{
			Statement stmt_uri = stmtSource_Iter.next();
			String object = stmt_uri.getObject().asLiteral().getValue().toString();
			source_list.add(object);					
		}
		vc.setSource(source_list);
		//Publisher
		Iterator<Statement> stmtPublisher_Iter = res.listProperties(model.getProperty(tro.publisher));
		
		ArrayList<String> publisher_list = new ArrayList<String>();
		while(stmtPublisher_Iter.hasNext())	{
			Statement stmt_uri = stmtPublisher_Iter.next();
			String object = stmt_uri.getObject().asLiteral().getValue().toString();
			publisher_list.add(object);					
		}
		vc.setPublisher(publisher_list);
		
		//License
		Iterator<Statement> stmtLicense_Iter = res.listProperties(model.getProperty(tro.hasLicense));
		ArrayList<String> license_list = new ArrayList<String>();
		while(stmtLicense_Iter.hasNext())	{
			Statement stmt_uri = stmtLicense_Iter.next();
			// Each license target is a resource whose tro:license literal gives the stored name.
			Resource uri_res = (Resource)stmt_uri.getObject();
			Statement stmt_license_name
					= uri_res.getProperty(model.getProperty(tro.license));
			String object = stmt_license_name.getObject().asLiteral().getValue().toString();
			license_list.add(object);					
		}
		vc.setLicense(license_list);
		
		//Schema
		Iterator<Statement> stmtschema_Iter = res.listProperties(model.getProperty(tro.hasSchema));

		ArrayList<String> schema_list = new ArrayList<String>();
		while(stmtschema_Iter.hasNext())	{
			Statement _temp = stmtschema_Iter.next();
			Resource schema_res = (Resource)_temp.getObject();
			// Only the schema's file path is kept, not the schema resource itself.
			Statement stmt_schema = schema_res.getProperty(model.getProperty(tro.filePath));
			
			schema_list.add(stmt_schema.getString());					
		}
		
		vc.setSchema(schema_list);
		
		//트랜스폼에 쓰는 util에서 "externalClass.*"이것만 쓰는 것들을 모아서 한번만 생성 
		Hashtable<String, ExternalClass> extClsList = new Hashtable<String, ExternalClass>();
		// listObjectsOfProperty searches the whole model rather than res, so the utilities named
		// anywhere in the model are loaded each time this method runs for a work resource.
		NodeIterator iterator = 
				model.listObjectsOfProperty(model.getProperty(tro.externalUtility_subject));
		NodeIterator iterator1 = 
				model.listObjectsOfProperty(model.getProperty(tro.externalUtility_predicate));
		NodeIterator iterator2 = 
				model.listObjectsOfProperty(model.getProperty(tro.externalUtility_object));
		
		// The three positions are read in turn against one shared map, so a class named as subject
		// and again as object is created only once.
		while(iterator.hasNext()){
			Resource stmt_cls = (Resource)iterator.next();
			Statement stmt_clsname
				= stmt_cls.getProperty(model.getProperty(tro.className));
			String clsname = stmt_clsname.getString();
			
			// Each class name is instantiated once even when it appears in several positions or
			// rules. A class that cannot be loaded, which getExternalClass has logged, gives 103.
			if(!extClsList.containsKey(clsname)){
				ExternalClass cls = getExternalClass(clsname);
				if(cls == null) return MessageCode.RULE_SETTING_ERROR;
				extClsList.put(clsname, cls);
			}
			
		}
		
		while(iterator1.hasNext()){
			Resource stmt_cls = (Resource)iterator1.next();
			Statement stmt_clsname	= stmt_cls.getProperty(model.getProperty(tro.className));
			String clsname = stmt_clsname.getString();
			
			if(!extClsList.containsKey(clsname)){
				ExternalClass cls = getExternalClass(clsname);
				if(cls == null) return MessageCode.RULE_SETTING_ERROR;
				extClsList.put(clsname, cls);
			}
		}
		
		while(iterator2.hasNext()){
			Resource stmt_cls = (Resource)iterator2.next();
			Statement stmt_clsname	= stmt_cls.getProperty(model.getProperty(tro.className));
			String clsname = stmt_clsname.getString();
			
			if(!extClsList.containsKey(clsname)){
				ExternalClass cls = getExternalClass(clsname);
				if(cls == null) return MessageCode.RULE_SETTING_ERROR;
				extClsList.put(clsname, cls);
			}
		}
		
		vc.setExternalClass(extClsList);
		
		// 0 means every setting was read and every external class was loaded.
		return 0;
	}
	/**
	 * Strips a ".class" suffix, loads the class from package externalClass, builds it with its
	 * no-argument constructor and calls setPath(path); "Split.class" becomes
	 * "externalClass.Split". Every failure is logged and null is returned.
	 */
	private ExternalClass getExternalClass(String cls){
		ExternalClass cc = null;
		
		// indexOf finds the first ".class", so the name is cut there even if it occurs more than
		// once.
		if(cls.endsWith(".class")) cls = cls.substring(0,cls.indexOf(".class"));

		try {
			Class c = Class.forName("externalClass."+cls);
			// getDeclaredMethod looks only at methods declared in that class, so a setPath(String)
			// inherited from a superclass is not found and the load fails.
			Method method = c.getDeclaredMethod("setPath",new Class[ ]{String.class});
			
			cc = (ExternalClass) c.newInstance();
			method.invoke(cc, new String[ ] {path});
			 
		} catch (ClassNotFoundException e) {
			TransLog.getInstance().info("TransRule - 입력하신 클래스:: "+cls+"를 찾을 수 없습니다. 확인해 주세요.");
			TransLog.getInstance().error("TransRule", e);
		} catch (InstantiationException e) {
			TransLog.getInstance().error("TransRule", e);
		} catch (IllegalAccessException e) {
			TransLog.getInstance().error("TransRule", e);
		} catch (SecurityException e) {
			TransLog.getInstance().error("TransRule", e);
		} catch (NoSuchMethodException e) {
			TransLog.getInstance().error("TransRule", e);
		} catch (IllegalArgumentException e) {
			TransLog.getInstance().error("TransRule", e);
		} catch (InvocationTargetException e) {
			TransLog.getInstance().error("TransRule", e);
		}    
		    

		    return cc;
	}
	
	/**
	 * Hands conn to conDB.release, then closes vc.conn when it is set; a close failure is only
	 * logged.
	 */
	public void releaseConnection(){
		conDB.release(conn);
		       if(vc.conn != null) try { vc.conn.close();      System.out.println("DB 연결 종료.."); } catch(SQLException e) { TransLog.getInstance().error("TransRule", e);}
	}

	@Override
	public int getResource(Resource res, String type, Model model) {
		return 0;
	}

}
