/*
 * Walks each collection resource linked from a rule resource by tro.collect, loads that
 * collection's source-specific settings into the shared vc item, then has one Rule aggregate and
 * map the source into triples. Every collection of a call goes through the same Rule. One
 * serialize call at the end writes that Rule's model and stores its per-file counts in resultMap.
 * Any nonzero code from setup or mapping stops the loop and is returned at once.
 */
package Acquirer;

import Msg.MessageCode;
import Msg.TransLog;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;

import java.util.HashMap;
import java.util.Iterator;

public class Collection implements ResourceBuilder
{
	/**
	 * The map of result for written dataset. resultMap is generated from Rule (Aggregator).
	 * resultMap is specify the information of dataset. (tripleCount, subjectCount, fileSize.)
	 */
	private HashMap<String, HashMap<String, Long>> resultMap;
	public HashMap<String, HashMap<String, Long>> getResultMap() { return resultMap;	}
	/**
	 * Kept across calls. Once any collection has been mapped it stays true, so later DB
	 * collections, and later calls on this object, pass append=true to the Rule.
	 */
	boolean append = false;
	public void setAppend(Boolean append) { this.append = append; }

	@Override
	public int getResource(Resource res, String type, Model model) {
		// A fresh Rule per call, so its Maker and result counts are shared only by the collections
		// of this one resource.
		Rule rule = new Rule();
		// Jena lists every statement of res with the collect property. When there are none the
		// method returns 0 and leaves resultMap as it was, which is null on a first call.
		Iterator<Statement> stmtCol_list = res.listProperties(model.getProperty(tro.collect));
		if (stmtCol_list.hasNext()){
			int r_code=0;
			while (stmtCol_list.hasNext()){
				Statement stmt_col = stmtCol_list.next();
				// The cast assumes each collect value is a resource; a literal value would throw
				// ClassCastException.
				Resource col_res = (Resource)stmt_col.getObject();
				// Settings must reach the shared vc before the Rule runs, because the Rule's
				// aggregator reads the query, separator and similar values from vc.
				int ri_code = setResourceInfo(col_res, type, model);
				if(ri_code !=0)
					return ri_code;
				
				if(type.equals(tro.DBTrans))
					r_code = rule.getResource(col_res, type, model, rule, append);	//the Rule itself is passed along for the DB data source
				else
					r_code = rule.getResource(col_res, type, model);
				
				if(r_code!=0)
					return r_code;	
				append = true;
			}
			// DB output goes through the appending serialize variant, which works on the Rule's
			// own resultSet field. Other types use the variant that builds a fresh map for the
			// single result file.
			if(type.equals(tro.DBTrans) ){		//DB resource는 singleFile방식.
				resultMap = rule.serialize(true);
				return 0;
			}
			resultMap = rule.serialize(); 
			return 0;
		}
		else	//there is no collect property
			return 0;
	}
	
	@SuppressWarnings("unused") 
	public int setResourceInfo(Resource res, String type, Model model) {
		try{
			if(type.equals(tro.DBTrans)){
				//query String for selecting
				Statement stmt_query = res.getProperty(model.getProperty(tro.query));
				String query = stmt_query.getString();
				// Drops one trailing semicolon: "SELECT a FROM t;" becomes "SELECT a FROM t", and
				// for "x;;" only the last one goes.
				if(query.endsWith(";"))
					query = query.substring(0, query.lastIndexOf(";"));
				vc.setQuery(query);	
				
				return 0;
			}
			else if(type.equals(tro.ExcelTrans)){
				Statement stmt_sheetNumber = res.getProperty(model.getProperty(tro.sheetNumber));
				Statement stmt_rowNumber = res.getProperty(model.getProperty(tro.startRowNumber));
				vc.setSheetNumber(stmt_sheetNumber.getString());
				vc.setStartRowNumber(stmt_rowNumber.getString());

				return 0;
			}
			else if(type.equals(tro.JSONTrans)){
				Statement stmt_rootObject = res.getProperty(model.getProperty(tro.rootObject));
				Statement stmt_parentObject = res.getProperty(model.getProperty(tro.parentObject));
				vc.setRootObject(stmt_rootObject.getString());
				vc.setParentObject(stmt_parentObject.getString());

				return 0;
			}
			else if(type.equals(tro.CSVTrans)){
				//separater//
				if(res.getProperty(model.getProperty(tro.separater)) != null){
					Statement stmt_separater = res.getProperty(model.getProperty(tro.separater));
					String _temp = stmt_separater.getString();
					// The property holds two-character escape text, so backslash followed by t
					// becomes a real tab character, and backslash followed by n becomes a newline.
					if(_temp.equals("\\t")){
						vc.setSeparater('\t');
					}
					else if(_temp.equals("\\n")){
						vc.setSeparater('\n');
					}
					else if(_temp.length() == 1){		//CSV파일의 구분자가 반드시 char이므로
						vc.setSeparater(_temp.charAt(0));		//String으로 받으므로
					}
					else{
						TransLog.getInstance().info("TransRule - Separator is not valid.. Check your Collection Instance..");
						TransLog.getInstance().info("TransRule - Separator must be 'char'");
						TransLog.getInstance().info("TransRule ==> "+res);
						return MessageCode.SEPARATOR_UNVALID;
					}
				}
				else{
					// With no separator property the default is a comma.
					vc.setSeparater(',');
				}
				//start row number//
				Statement stmt_rowNumber = res.getProperty(model.getProperty(tro.startRowNumber));
				vc.setStartRowNumber(stmt_rowNumber.getString());
				return 0;
			}
			else if(type.equals(tro.XMLTrans)){
				// This branch has no return of its own and falls through to the final return 0.
				Statement stmt_recursiveRoot = res.getProperty(model.getProperty(tro.recursiveRoot));
				vc.setRecursiveRoot(stmt_recursiveRoot.getString());
			}
		}catch(NullPointerException e){
			// Each check logs the missing items for its own type, but whichever type hit the null,
			// the same error code is returned.
			if(type.equals(tro.DBTrans)){
				//query
				TransLog.getInstance().info("TransRule - Check the instance of Collection Class [" + res.getLocalName() + "] in a rule ontology...Required item is empty..(query)");
			}
			if(type.equals(tro.ExcelTrans)){
				//startRowNumber / sheetNumber
				TransLog.getInstance().info("TransRule - Check the instance of Collection Class [" + res.getLocalName() + "] in a rule ontology...Required items are empty..(startRowNumber or sheetNumber)");
			}
			if(type.equals(tro.CSVTrans)){
				//startRowNumber / separater / escapeChar
				TransLog.getInstance().info("TransRule - Check the instance of Collection Class [" + res.getLocalName() + "] in a rule ontology...Required items are empty..(startRowNumber, separater or escapeChar)");
			}
			if(type.equals(tro.JSONTrans)){
				TransLog.getInstance().info("TransRule - Check the instance of Collection Class [" + res.getLocalName() + "] in a rule ontology...Required items are empty..(rootObject or parentObject)");
			}
			if(type.equals(tro.XMLTrans)){
				//recursiveRoot
				TransLog.getInstance().info("TransRule - Check the instance of Collection Class [" + res.getLocalName() + "] in a rule ontology...Required item is empty..(recursiveRoot)");
			}
			
			return MessageCode.COLLECTION_INSTANCE_SETTING_ERROR;
		}
		
		return 0;
	}
}
