/*
 * Turns one data source into RDF. The Aggregator reads the source described by the shared vc and
 * returns either a reader object or an Integer error code. A type-specific mapper then fills the
 * Maker m with triples, and serialize writes m to vc.resultFile with dataset metadata and returns
 * per-file counts. Collection calls getResource for each collection and then serialize. The DB
 * path also hands the Rule itself and an append flag to its mapper and uses serialize(boolean),
 * whose resultSet field keeps counts between writes.
 */
package Acquirer;

import Aggregator.ExcelAggregator;

import au.com.bytecode.opencsv.CSVReader;

import Mapper.Aggregator;
import Mapper.CSVValueMapper;
import Mapper.DBAttributeMapper;
import Mapper.ExcelCellMapper;
import Mapper.JSONValueMapper;
import Mapper.XMLElementMapper;

import Msg.MessageCode;
import Msg.TransLog;

import Triple.Maker;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * Aggregates one source through Aggregator, maps its data into triples in m, and writes them
 * out.
 */
public class Rule implements ResourceBuilder{
	
	/**
	 * Holds the triples the mappers produce, plus the tripleCount, subjectCount and fileSize read
	 * after each write.
	 */
	Maker m = new Maker();
	/**
	 * Built with the shared vc and m at construction, so it sees whatever setResourceInfo has
	 * written into vc.
	 */
	Aggregator aggregator = new Aggregator(vc, m);
	ExcelCellMapper ecm = new ExcelCellMapper();
	DBAttributeMapper dam = new DBAttributeMapper();
	CSVValueMapper cvm = new CSVValueMapper();
	JSONValueMapper jvm = new JSONValueMapper();
	XMLElementMapper xem = new XMLElementMapper();
	/**
	 * Used only by serialize(boolean); stays null until its first non-append call with a non-empty
	 * model.
	 */
	HashMap<String, HashMap<String, Long>> resultSet = null;
	int count =0;
	
	/**
	 * Handles DB sources only; any other type returns 0 untouched. The ResultSet is closed in
	 * finally on every path, error returns included.
	 */
	public int getResource(Resource res, String type, Model model, Rule rule, boolean append) {
		int code = 0;
		if(type.equals(tro.DBTrans)){	//only in DBTrans, Rule executes with chunk
			Object rs = null;
			try {
				// Yields a ResultSet, or an Integer error code that is returned unchanged.
				rs = aggregator.doDBAggregation(vc, vc.conn);
				if(rs instanceof ResultSet){
					// Column metadata goes to the mapper before any rows are mapped, and a nonzero
					// code stops here.
					int metaCode = dam.setMetaData(((ResultSet)rs).getMetaData());
					if(metaCode != 0){
						return metaCode;
					}
					if(vc.driver.equals("sun.jdbc.odbc.JdbcOdbcDriver")){	//use when it is forwardOnly resultset
						code = dam.mappForODBC((ResultSet)rs, res, model, vc, tro, m, rule, append);
					}
					else{		//use when it isnt forwardonly resultset
						code = dam.mapp((ResultSet)rs, res, model, vc, tro, m, rule, append);
					}
				}
				else {
					return (Integer) rs;
				}
			} catch (SQLException e) {
				TransLog.getInstance().info("TransRule",e);
				return MessageCode.SQL_ERROR;
			}finally{
				if(rs instanceof ResultSet){
					try {
						((ResultSet)rs).close();
					} catch (SQLException e) {
						TransLog.getInstance().info("TransRule",e);
					}
				}
			}
		}
		return code;
	}
	
	/**
	 * Each branch gets a source object from the aggregator and hands it to the matching mapper; a
	 * result of another kind is an Integer error code returned at once. A type matching no branch,
	 * DBTrans included, yields 0.
	 */
	public int getResource(Resource res, String type, Model model) {
		int code = 0;
		if(type.equals(tro.ExcelTrans)){
			Object ge = aggregator.doExcelAggregation(vc);
			if(ge instanceof ExcelAggregator){
				code = ecm.mapp((ExcelAggregator)ge, res, model, vc, tro, m);
			}
			else{
				return (Integer) ge;
			}
		}
		if(type.equals(tro.CSVTrans)){	//the aggregation returns a CSVReader or an error code
			Object cr = aggregator.doCSVAggregation(vc);
			if(cr instanceof CSVReader){
				code = cvm.mapp((CSVReader)cr, res, model, vc, tro, m);
			}
			else{
				return (Integer) cr;
			}
		}
		if(type.equals(tro.JSONTrans)){
			Object ob = aggregator.doJSONAggregation(vc);
			if(ob instanceof List<?>){
				code = jvm.mapp((List)ob, res, model, vc, tro, m);
			}
			else{				
				return (Integer) ob;
			}
		}
		if(type.equals(tro.XMLTrans)){
			Object ob = aggregator.doXMLAggregation(vc);
			if(ob instanceof List<?>){
				code = xem.mapp((List)ob, res, model, vc, tro, m);
			}
			else{				
				return (Integer) ob;
			}
		}
		
		return code;
	}
	public int setResourceInfo(Resource res, String type, Model model) {
		return 0;
	}
	
	/**
	 * serialized RDF data and make a parameter of map for rule-method
	 * if rule-method has already map, it will be overwritten
	 * @return map of result file to its tripleCount, subjectCount and fileSize
	 */
	@SuppressWarnings("deprecation")
	public HashMap<String, HashMap<String, Long>> serialize(){
		// This local map shadows the resultSet field, so this variant never touches the counts
		// kept for appending.
		HashMap<String,HashMap<String, Long>> resultSet = new HashMap<String, HashMap<String, Long>>();
		
		String filename = vc.resultFile;
		// Takes the name after the last separator of either kind. For out\data/a.ttl, x is 3 and y
		// is 8, so t is 8 and the name is a.ttl. With no separator t is -1 and the whole name is
		// kept.
		int x = filename.lastIndexOf("\\");
		int y = filename.lastIndexOf("/");
		int t;
		if(x > y)
			t = x;
		else
			t = y;
		String _subject = vc.baseURI.getNamespace()+filename.substring(t+1);
		// The dataset subject gets a creation date plus one entry per creator, publisher, source
		// and license value.
		m.setCreateDate(_subject);
		for(String tmp : vc.creator)
			m.setCreator(_subject, tmp);
		for(String tmp : vc.publisher)
			m.setPublisher(_subject, tmp);
		for(String tmp : vc.source)
			m.setSource(_subject, tmp);
		for(String tmp : vc.license)
			m.setLicense(_subject, tmp);

		File _file = new File(vc.resultFile);
		// Missing parent directories are created first; a bare file name has no parent and
		// resolves against the working directory.
		if((_file.getParentFile() != null)&&(!_file.getParentFile().exists()))
			_file.getParentFile().mkdirs();
		m.writeModel(vc.resultFile,vc.resultType, false);
		
		HashMap<String, Long> map = new HashMap<String, Long>();
		map.put("tripleCount", m.tripleCount);
		map.put("subjectCount", m.subjectCount);
		map.put("fileSize", m.fileSize);
		resultSet.put(vc.resultFile, map);
		
		return resultSet;
	}//end
	
	/**
	 * using method for total serialization for Rule set
	 * @param append true to append to the output file and add to the existing counts
	 * @return map of result file to its tripleCount, subjectCount and fileSize
	 */
	@SuppressWarnings("deprecation")
	public HashMap<String, HashMap<String, Long>> serialize(boolean append){
		// With an empty model nothing is written, and the current resultSet, possibly null, is
		// returned.
		if(m.getModel().size() != 0){			
			if(!append)
				this.resultSet = new HashMap<String,HashMap<String, Long>>();
			
			String filename = vc.resultFile;
			int x = filename.lastIndexOf("\\");
			int y = filename.lastIndexOf("/");
			int t;
			if(x > y)
				t = x;
			else
				t = y;
			String _subject = vc.baseURI.getNamespace()+filename.substring(t+1);
			// Metadata is added only on a non-append write, so appended chunks do not repeat the
			// dataset description.
			if(!append){
				m.setCreateDate(_subject);
				for(String tmp : vc.creator)
					m.setCreator(_subject, tmp);
				for(String tmp : vc.publisher)
					m.setPublisher(_subject, tmp);
				for(String tmp : vc.source)
					m.setSource(_subject, tmp);
				for(String tmp : vc.license)
					m.setLicense(_subject, tmp);
			}
			File _file = new File(vc.resultFile);
			if((_file.getParentFile() != null)&&(!_file.getParentFile().exists()))
				_file.getParentFile().mkdirs();
			m.writeModel(vc.resultFile,vc.resultType,append);
			// On append the triple and subject counts add up, e.g. 100 stored plus 40 from this
			// write gives 140, while fileSize takes the latest value. If resultSet is still null
			// the counts are not updated.
			if(append){
				if(this.resultSet != null){
					HashMap<String, Long> map = this.resultSet.get(vc.resultFile);
					map.put("tripleCount", map.get("tripleCount")+m.tripleCount);
					map.put("subjectCount", map.get("subjectCount")+m.subjectCount);
					map.put("fileSize", m.fileSize);
				}
			}
			else{
				HashMap<String, Long> map = new HashMap<String, Long>();
				map.put("tripleCount", m.tripleCount);
				map.put("subjectCount", m.subjectCount);
				map.put("fileSize", m.fileSize);
				this.resultSet.put(vc.resultFile, map);
			}
		}
		return this.resultSet;
	}//end
}
