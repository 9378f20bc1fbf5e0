package Mapper;

import Aggregator.ExcelAggregator;

import Msg.MessageCode;
import Msg.TransLog;

import Triple.Maker;

import Vocabulary.CaseSet;
import Vocabulary.Item;
import Vocabulary.TRO;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;

import java.util.Hashtable;
import java.util.Iterator;

public class ExcelCellMapper extends Mapper{
	
	//getting excel column number from its letters (a=1 ... z=26, aa=27 ...)
	public int getCellNumber(String name){
		// For a one-letter name, String.hashCode equals the character code, so "c" gives 99-96 =
		// 3. Two letters give first*26+second, so "ab" gives 1*26+2 = 28. The name is lowercased
		// first, so "AB" maps the same.
		int num = 0;
		String _temp = name.toLowerCase();
		if(_temp.length()==1){
			num = _temp.hashCode()-96;
		}else if(_temp.length()==2){
			String first = _temp.substring(0,1);
			String last = _temp.substring(1);
			num = (first.hashCode()-96)*26+(last.hashCode()-96);
		}
		// Names of any other length, including empty, return 0.
		return num;
	}
	
	/**
	 * Applies every rule to each row in turn and stops at the first row whose set returns
	 * non-zero, passing that code up. No rows returns 0. Any exception is logged and reported as
	 * 611.
	 */
	public int mapp(ExcelAggregator aggregator, Resource res, Model model, Item item, TRO tro, Maker maker) {
		try{
			int code = 0;
			Hashtable<Integer, String> data = null;
			
			while(aggregator.hasNext){
				data = aggregator.getNextRow();
				
				//set subject, predicate, object and call externalFunction method
				code = set(res, model, item, tro, data, maker);
				
				if(code!=0){
					return code;
				}
			}
			return code;
		}catch(Exception e){
			TransLog.getInstance().info("TransRule", e);
			return MessageCode.EXCEL_MAPPING_ERROR;
		}
	}

	/**
	 * Each rule linked from res through tro.refersTo is loaded into the shared item, which
	 * Init_rule resets first. Returns the first non-zero code from setRuleItem or createTriple,
	 * and the remaining rules are then skipped.
	 */
	protected int set(Resource res, Model model, Item item, TRO tro, Hashtable<Integer, String> data, Maker maker){
		//get ruleItem from template file or connector. 
		Iterator<Statement> stmtRulel_list = res.listProperties(model.getProperty(tro.refersTo));
			
		while(stmtRulel_list.hasNext()){
			//	initiate all keys of item to null except  resource in rdf or sourceType (one of Cell, CEll or Formula)
			item.Init_rule();	
			String subject = "";
			String predicate = "";
			String object = "";
			Boolean null_check = true;
			Object objectDataTypeOrLangType = null;
			boolean prefixJoined = false;
			
			Statement stmt_rule = stmtRulel_list.next();
					
			Resource rule_res = (Resource) stmt_rule.getObject();
			
			Iterator<Statement> iter = rule_res.listProperties();
			
			int ri_code = setRuleItem(iter, tro, rule_res, item, model);
			
			if(ri_code!=0){
				return ri_code;
			}
				
			//set subject as a value of cell number defined in eory, set referred content if it has referred item 
			if(item.sType.equals(tro.Cell)){
				subject = data.get(getCellNumber(item.subject));
			}else{
				subject = item.subject;
			}
			//set predicate as a a value of cell number defined in eory, set referred content if it has referred item 
			if(item.pType.equals(tro.Cell)){
				// The predicate is only read from a cell, and the cell's value is the predicate. For
				// other types it stays "", and later steps work on item.predicate.
				predicate = data.get(getCellNumber(item.predicate));
				item.predicate = predicate;
			}
			//set object value in accordance with type
			if(item.oType.equals(tro.Cell)){
				object = data.get(getCellNumber(item.object));
			}else{
				object = item.object;
			}
			
			if(item.objectPrefix != ""){
				if(!item.objectPrefix.startsWith("http://") && item.compositionType.contains("_op_"))
					item.setObjectPrefix(item.baseURI.getNamespace()+item.objectPrefix);
				if(item.compositionType.contains("multiO") && !item.tokenizer.equals("")){
					// split treats the tokenizer as a regular expression. With tokenizer ";" and
					// prefix "p:", "a;b" becomes "p:a;p:b;", trailing tokenizer included. The
					// prefix is then cleared on item, while a single token leaves it in place.
					// Each token loses its '#' and goes through the object function here, so
					// neither is done again below and the prefix keeps its '#'.
					String tmp[] = object.split(item.tokenizer);
					int sz = tmp.length;
					if(sz>1){
						String _tmp = "";
						String oo = "";
						for(int i=0;i<sz;i++){
							oo = tmp[i].replaceAll("#", "");
							if(item.className_object!=""){
								oo = externalFunction(oo,item.className_object,item);
							}
							_tmp = _tmp + item.objectPrefix + oo + item.tokenizer;
						}
						object = _tmp;
						item.objectPrefix ="";
						prefixJoined = true;
					}
				}
			}
		
			if(item.dataTypeOfObject != null){
				objectDataTypeOrLangType = getXSDDatatype(item.dataTypeOfObject);
			}
			
			//a language tag takes precedence over the datatype
			if(item.langTypeOfObject != null){
				objectDataTypeOrLangType  = item.langTypeOfObject;
			}
			
			if(item.dataTypeOfObject != null && item.langTypeOfObject != null){
				objectDataTypeOrLangType  = item.langTypeOfObject;
			}
			
			//if_not_null
			if(item.if_not_null != "" && "".equals(data.get(getCellNumber(item.if_not_null))))
					null_check = false;
			
			//if_subject
			if(item.if_subject != null && subject != ""){
				// The first CaseSet whose if value equals the subject wins. The else value comes
				// only from the last CaseSet and only when nothing matched before it. With no
				// match and no else, subject becomes "".
				boolean onOff = false;
				for(Iterator it = item.if_subject.iterator();it.hasNext();){
					CaseSet cs = (CaseSet) it.next();
					if(subject.equals(cs.getIf())){
						subject = cs.getThen();
						onOff = true;
						break;
					}else if(!cs.getElse().equals("") && it.hasNext()==false){
						subject = cs.getElse();
						onOff = true;
					}
				}
				if(onOff==false){
					subject = "";
				}
			}
			
			//if_predicate
			if(item.if_predicate != null && predicate != ""){
				// The mapped value goes into item.predicate, not the local predicate. It stays ""
				// when nothing matches and the last CaseSet has no else.
				item.predicate = "";
				for(Iterator it = item.if_predicate.iterator();it.hasNext();){
					CaseSet cs = (CaseSet) it.next();
					if(predicate.equals(cs.getIf())){
						item.predicate = cs.getThen();
						break;
					}else if(!cs.getElse().equals("") && it.hasNext()==false){
						item.predicate = cs.getElse();
					}
				}
			}
			else if(item.if_predicate != null && predicate == ""){
				item.predicate = "";
			}
			
			//if_object
			if(item.if_object != null && object != ""){
				if(item.compositionType.contains("multiO") && !item.tokenizer.equals("")){
					// Each token is trimmed before matching, and results are joined with ","
					// whatever the tokenizer is. "x; y" with ";" and cases x to A, y to B gives
					// "A,B". An unmatched token with no else becomes "" but keeps its place.
					String tmp[] = object.split(item.tokenizer);
					int sz = tmp.length;
					String _tmp="";
					for(int i=0;i<sz;i++){
						boolean onOff = false;
						for(Iterator it = item.if_object.iterator();it.hasNext();){
							CaseSet cs = (CaseSet) it.next();
							if(tmp[i].trim().equals(cs.getIf())){
								_tmp = cs.getThen();
								onOff = true;
								break;
							}else if(!cs.getElse().equals("") && it.hasNext()==false){
								//else 값이 있으면 없을 때 else 값으로 바꿈.
								_tmp = cs.getElse();
								onOff = true;
							}
						}
						if(onOff==false){
							_tmp = "";
						}
						if(i==0){
							object = _tmp;
						}else{
							object = object + "," +_tmp;
						}
					}
				}else{
					boolean onOff = false;
					for(Iterator it = item.if_object.iterator();it.hasNext();){
						CaseSet cs = (CaseSet) it.next();
						if(object.equals(cs.getIf())){
							object = cs.getThen();
							onOff = true;
							break;
						}else if(!cs.getElse().equals("") && it.hasNext()==false){
							//else 값이 있으면 없을 때 else 값으로 바꿈.
							object = cs.getElse();
							onOff = true;
						}
					}
				}
			}
				
			String _ss1 = item.subjectSuffix;
			// Suffix columns are given as letters, and a missing cell adds nothing.
			String _ss2 = data.get(getCellNumber(item.subjectSuffix_Resource));
			_ss2 = (_ss2 != null)? _ss2:"";
			
			String _os1 = item.objectSuffix;
			String _os2 = data.get(getCellNumber(item.objectSuffix_Resource));
			_os2 = (_os2 != null)? _os2:"";
			
			// '#' is stripped before the suffixes are appended, so a '#' inside a suffix is kept.
			subject = subject.replaceAll("#", "");
			if(!prefixJoined)
				object = object.replaceAll("#", "");
			
			subject += _ss1 + _ss2;
			
			if(item.objectSuffix != ""){
				if(item.compositionType.contains("multiO") && !item.tokenizer.equals("")){
					// Each token gets objectSuffix and the tokenizer, then the suffix-column value
					// is appended once at the end. "a;b" with suffix "_x" and column value "1"
					// gives "a_x;b_x;1". objectSuffix is then cleared on item.
					String tmp[] = object.split(item.tokenizer);
					int sz = tmp.length;
					if(sz>1){
						String _tmp="";
						for(int i=0;i<sz;i++){
							_tmp = _tmp + tmp[i] + item.objectSuffix + item.tokenizer;
						}
						object = _tmp;
						item.objectSuffix = "";
						object += _os2;
					}else{
						object = object + _os1 + _os2;
					}
				}else{
					object = object + _os1 + _os2;
				}
			}
			
			if(item.predicate.contains("homepage") && item.compositionType.contains("_op_") &&
					object.length()!=0 && !object.startsWith("http://"))
					object = "http://"+object;
			
			// External functions run last, after prefixes, case mapping and suffixes, so they
			// receive the built values. The predicate function is given item.predicate. Tokens
			// that were joined with the object prefix above had the object function already.
			if(item.className_subject!=""){
				subject  = externalFunction(subject,item.className_subject,item);
			}
			
			if(item.className_predicate!=""){
				item.predicate  = externalFunction(item.predicate,item.className_predicate,item);
			}
			
			if(item.className_object!="" && !prefixJoined){
				object  = externalFunction(object,item.className_object,item);
			}
			
			//null_check
			if(null_check ==true){
				// When if_not_null names a column whose cell is empty, only this rule's triple is
				// skipped. Other rules and rows still run.
				int code  = createTriple(item, subject, object, objectDataTypeOrLangType, maker, rule_res.toString());
				if(code!=0){
					return code;
				}
			}				
		}	
		return 0;
	}
}
