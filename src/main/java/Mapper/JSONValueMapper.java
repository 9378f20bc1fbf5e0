package Mapper;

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
import java.util.List;

public class JSONValueMapper extends Mapper{
	
	/**
	 * Applies every rule to each map in dataList in order and stops at the first map whose set
	 * returns non-zero, passing that code up. An empty list returns 0. Any exception is logged and
	 * reported as 614.
	 */
	public int mapp(List<Hashtable<String,String>> dataList, Resource res, Model model, Item item, TRO tro, Maker maker) {
		try{
			int code = 0;
			Hashtable<String,String> data = null;
			
			for(Iterator<Hashtable<String, String>> dataIter = dataList.iterator();dataIter.hasNext();){
				data = dataIter.next();
				
				//set subject, predicate, object and call externalFunction method
				code = set(res, model, item, tro, data, maker);
				
				if(code!=0){
					return code;
				}
			}
			return code;
		}catch(Exception e){
			TransLog.getInstance().info("TransRule", e);
			return MessageCode.JSON_MAPPING_ERROR;
		}
	}

	
	/**
	 * Same steps as the cell mapper, but values are looked up by key name rather than by column
	 * number. Each rule linked through tro.refersTo is loaded into the shared item after
	 * Init_rule. The first non-zero code ends the run.
	 */
	protected int set(Resource res, Model model, Item item, TRO tro, Hashtable<String, String> data, Maker maker){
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
				
			//if subject type is Value, set subject as a value corresponding to subject of rule as a key
			//a key that the map lacks gives "", as an empty value does
			if(item.sType.equals(tro.Value)){
				subject = data.getOrDefault(item.subject, "");
			}else{
				subject = item.subject;
			}
			
			//if predicate type is Value, set predicate as a value corresponding to predicate of rule as a key
			if(item.pType.equals(tro.Value)){
				// The predicate is only read when its type is Value, and that value is the
				// predicate. Otherwise it stays "", and later steps work on item.predicate.
				predicate = data.getOrDefault(item.predicate, "");
				item.predicate = predicate;
			}
			

			//if object type is Value, set object as a value corresponding to object of rule as a key
			if(item.oType.equals(tro.Value)){
				object = data.getOrDefault(item.object, "");
			}else{
				object = item.object;
			}
			
			//if objectPrefix is defined, object should get this value as a prefix.
			if(item.objectPrefix != ""){
				if(!item.objectPrefix.startsWith("http://") && item.compositionType.contains("_op_"))
					item.setObjectPrefix(item.baseURI.getNamespace()+item.objectPrefix);
				if(item.compositionType.contains("multiO") && !item.tokenizer.equals("")){
					// split treats the tokenizer as a regular expression. With tokenizer ";" and
					// prefix "p:", "a;b" becomes "p:a;p:b;". The prefix is then cleared on item,
					// while a single token keeps it. Each token loses its '#' and goes through the
					// object function here, so neither is done again below and the prefix keeps
					// its '#'.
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
		
			//object xsd dtype change into Literal 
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
			if(item.if_not_null != "" && "".equals(data.get(item.if_not_null)))
					null_check = false;
			
			//if_subject
			if(item.if_subject != null && subject != ""){
				// The first CaseSet whose if value matches wins. The else value comes only from
				// the last CaseSet when nothing matched. With neither, subject becomes "".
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
				// The mapped value goes into item.predicate and stays "" when nothing matches and
				// the last CaseSet has no else.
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
					// Tokens are trimmed before matching and rejoined with "," whatever the
					// tokenizer. "x; y" with cases x to A, y to B gives "A,B". An unmatched token
					// with no else becomes "".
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
			// A suffix key missing from the map adds nothing.
			String _ss2 = data.get(item.subjectSuffix_Resource);
			_ss2 = (_ss2 != null)? _ss2:"";
			
			String _os1 = item.objectSuffix;
			String _os2 = data.get(item.objectSuffix_Resource);
			_os2 = (_os2 != null)? _os2:"";
			
			// '#' is removed before the suffixes are appended, so a '#' in a suffix survives.
			subject = subject.replaceAll("#", "");
			if(!prefixJoined)
				object = object.replaceAll("#", "");
			
			subject += _ss1 + _ss2;
			
			if(item.objectSuffix != ""){
				if(item.compositionType.contains("multiO") && !item.tokenizer.equals("")){
					// Every token gets objectSuffix and the tokenizer, then the keyed suffix value
					// is appended once. "a;b" with suffix "_x" and value "1" gives "a_x;b_x;1".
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
			
			//external function call
			if(item.className_subject!=""){
				subject  = externalFunction(subject,item.className_subject,item);
			}
			
			if(item.className_predicate!=""){
				item.predicate  = externalFunction(item.predicate,item.className_predicate,item);
			}
			
			if(item.className_object!="" && !prefixJoined){
				object  = externalFunction(object,item.className_object,item);
			}
			
			//null_check for cases where null means only this triple should not be created
			if(null_check ==true){
				// An empty if_not_null value skips only this rule's triple. Other rules and maps
				// continue.
				int code  = createTriple(item, subject, object, objectDataTypeOrLangType, maker, rule_res.toString());
				if(code!=0){
					return code;
				}
			}				
		}	
		return 0;
	}
}
