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

public class XMLElementMapper extends Mapper {	
	/**
	 * Runs set on each row in list order and stops at the first non-zero code, so later rows are
	 * not mapped. An empty list returns 0. Any exception is logged and returned as
	 * XML_MAPPING_ERROR.
	 */
	public int mapp(List<Hashtable<String , String>> dataList,Resource res,Model model, Item vc,TRO tro,Maker m){
		try{
			Iterator<Hashtable<String , String>> dataIter= dataList.iterator();
			int code;
			for(;dataIter.hasNext();){
				Hashtable<String, String> data =dataIter.next();
				code=set(res,model, vc,tro,data,m);
				if(code!=0){return code;}
			}
			return 0;
		}catch(Exception e){
			TransLog.getInstance().info("TransRule",e);
			return MessageCode.XML_MAPPING_ERROR;	
		}
	}

	/**
	 * Applies every composition rule referred to by the resource to one data row.
	 */

	protected int set(Resource res,Model model, Item vc,TRO tro,
			Hashtable<String, String> data,Maker m){
		Iterator<Statement> stmtRulel_list=res.listProperties(model.getProperty(tro.refersTo));
		Statement stmt_rule ;
		while(stmtRulel_list.hasNext()){ // Composition Rule of Relation, 
			// Resets vc before setRuleItem fills it from this rule, so settings from the previous
			// rule do not carry over.
			vc.Init_rule();
			stmt_rule =stmtRulel_list.next();
			Resource rule_res=(Resource)stmt_rule.getObject(); //Composition Rule
			Iterator<Statement> iter=rule_res.listProperties();
            int ri_code=setRuleItem(iter,tro,rule_res,vc,model);
            if(ri_code!=0){return ri_code;}			
			
        	String subject;
        	String predicate ="";
        	String object;
        	Boolean null_check=true;
        	Object objectDataTypeOrLangType=null;
        	boolean prefixJoined=false;
        	            	
        	//set the data value from the raw data form. 
        	// Rows of the raw data form . one column is corresponding to a property and a relation of the destination RDF model.
        	if(vc.sType.equals(tro.Element)){
        		// An absent column yields "", as an empty one does.
        		subject=data.getOrDefault(vc.subject, "");
        	}else{
        		subject=vc.subject;
        	}
		
        	if(vc.pType.equals(tro.Element)){
        		predicate=data.getOrDefault(vc.predicate, "");
        		vc.predicate=predicate;
        	}			
		
        	if(vc.oType.equals(tro.Element)){  //if the object is element
        		object= data.getOrDefault(vc.object, "");
        	}else{
        		object= vc.object;			
        	}
        	       
        	if(vc.objectPrefix!=""){
        		//not uri
        		if(!(vc.objectPrefix).startsWith("http://") && vc.compositionType.contains("_op_")){
        			vc.setObjectPrefix(vc.baseURI.getNamespace()+vc.objectPrefix);
        		}
        		//case of multiO and Prefix
        		if(vc.compositionType.contains("multiO") && !vc.tokenizer.equals("")){	
        			// The tokenizer is a regex. Each token gets the prefix and a trailing
        			// tokenizer: "a,b" with prefix "p:" and "," gives "p:a,p:b,". The prefix is
        			// then cleared so it is not added again. Each token loses its '#' and goes
        			// through the object function here, so neither is done again below and the
        			// prefix keeps its '#'.
        			String tmp[]=object.split(vc.tokenizer);
        			int sz=tmp.length;
        			if(sz>1){
        				String _tmp="";
        				String oo="";
        				for(int i=0;i<sz;i++){
        					oo=tmp[i].replaceAll("#", "");
        					if(vc.className_object!=""){
        						oo=externalFunction(oo,vc.className_object,vc);        			
        					}
        					_tmp=_tmp+vc.objectPrefix+oo+vc.tokenizer;
        				}
        				object=_tmp;	
        				vc.objectPrefix="";
        				prefixJoined=true;
        			}
        		}
        	}
        	
    		if(vc.dataTypeOfObject!=null){
    			objectDataTypeOrLangType=getXSDDatatype(vc.dataTypeOfObject);
    		}
    		 		
    		if(vc.langTypeOfObject!=null){
    			objectDataTypeOrLangType=vc.langTypeOfObject;
    		}
    		
    		// When both are set, the language tag wins over the datatype.
    		if(vc.dataTypeOfObject!=null && vc.langTypeOfObject!=null){
    			objectDataTypeOrLangType=vc.langTypeOfObject;
    		}
    		
       	//if non_NULL
        	if(vc.if_not_null!="" && "".equals(data.get(vc.if_not_null))){
        		null_check=false;
        	}	
        	
       	// IF subject IN vc.if_subject THEN subject=vc.then_subject
        	if(vc.if_subject!=null && subject!=""){
        		Iterator<?> it =vc.if_subject.iterator();
        		{
        			boolean flag = false;
        			while(it.hasNext()){
        				CaseSet cs=(CaseSet)it.next();
        				if(subject.equals(cs.getIf())){
        					subject=cs.getThen();
        					flag=true;
        					break;
        				}
        				if(!(cs.getElse().equals("")) && !it.hasNext()){//not null											
        					subject=cs.getElse();
        					flag=true;
        				}	
        			}
        			if (flag==false)
        				subject="";
        		}
        	}
        	
        	// IF predicate IN vc.if_predicate THEN predicate=vc.then_predicate
        		 
        	if(vc.if_predicate!=null && predicate!=""){
        		// vc.predicate is rebuilt from the cases: a match sets then, and only the last
        		// case's else can apply. With no match it stays "".
        		vc.predicate="";
        		{
        			Iterator<?> it =vc.if_predicate.iterator();
        			while(it.hasNext()){
        				CaseSet cs=(CaseSet)it.next();
        				if(predicate.equals(cs.getIf())){
        					 vc.predicate=cs.getThen();
        					break;
        				}
        				if(!(cs.getElse().equals("")) && !it.hasNext()){//not null
        					vc.predicate=cs.getElse();
        				}
        			}
				}
			}
        	else if(vc.if_predicate!=null && predicate==""){
				vc.predicate="";
			}
        	
        	// IF object IN vc.if_object THEN object=vc.then_object
        	if(vc.if_object!=null && object!=""){				
        	// Each token is trimmed and mapped on its own, and the results are joined with ","
        	// whatever the tokenizer is. With ";", "x; y" and x->X, y->Y gives "X,Y". Unmatched
        	// tokens become "".
        	if(vc.compositionType.contains("multiO") && !vc.tokenizer.equals("")){	
        			String tmp[]=object.split(vc.tokenizer);
        			int sz=tmp.length;
        			String _tmp="";
        			for(int i=0;i<sz;i++){
        				Iterator<?> it =vc.if_object.iterator();boolean flag=false;
        				while(it.hasNext()){
        					CaseSet cs=(CaseSet)it.next();
        					if(tmp[i].trim().equals(cs.getIf())){
        						_tmp=cs.getThen();
        						flag=true;
        						break;
        					}
        					if(!(cs.getElse().equals("")) && !it.hasNext()){//not null
        						_tmp=cs.getElse();
        						flag=true;
        					}
        				}	
        				if(flag==false){ 
        					_tmp="";
        				}
        				if(i==0){object=_tmp;}
        				else{object=object+","+_tmp;}
        			}
        	} else{
        		// Unlike the subject, an object with no match and no else keeps its value.
        		Iterator<?> it =vc.if_object.iterator();
        		{
        			boolean flag = false;
        			while(it.hasNext()){
        				CaseSet cs=(CaseSet)it.next();
        				if(object.equals(cs.getIf())){
        					object=cs.getThen();
        					flag=true;
        					break;
        				}
        				if(!(cs.getElse().equals("")) && !it.hasNext()){//not null											
        					object=cs.getElse();
        					flag=true;
        				}	
        			}
        		}        		
        	}
        }
        		
        // set the subject suffix
        String _ss1=vc.subjectSuffix; 
        String _ss2=data.get(vc.subjectSuffix_Resource);
        _ss2=(_ss2!=null) ?  _ss2 : "" ;
        		
        // set the object suffix
        String _os1=vc.objectSuffix; 
        String _os2=data.get(vc.objectSuffix_Resource);
        _os2=(_os2!=null) ?  _os2 : "" ;
        		
        //set the subject & object  
        subject=subject.replaceAll("#", "");
        if(!prefixJoined){
        	object=object.replaceAll("#", "");
        }
        		
        subject=subject+_ss1+_ss2;
        if(vc.objectSuffix !=""){
           // Multi-object: each token gets the suffix plus the tokenizer, then the row suffix is
           // added once. "a,b" with "_x" gives "a_x,b_x," + _os2.
           if(vc.compositionType.contains("multiO") && !vc.tokenizer.equals("")){
                	String tmp[]=object.split(vc.tokenizer);
                	int sz=tmp.length;
                	if(sz>1){
                		String _tmp="";
                		for(int i=0;i<sz;i++){
                			_tmp=_tmp+tmp[i]+vc.objectSuffix+vc.tokenizer;
                		}
                		object=_tmp;	
                		vc.objectSuffix="";
                		object=object+_os2;
                	}else{
                		object=object+_os1+_os2;
                	}
                }else{
                	object=object+_os1+_os2;
                }
        }
            	
        if(vc.predicate.contains("homepage") && vc.compositionType.contains("_op_")){
        	if(object.length()!=0 && !object.startsWith("http://")){
        		object="http://"+object;
        	}
        }
        //check external function
		if(vc.className_subject!=""){
			subject=externalFunction(subject,vc.className_subject,vc);
		}
		if(vc.className_predicate!=""){
			vc.predicate=externalFunction(vc.predicate,vc.className_predicate,vc);	
		}		
		if(vc.className_object!="" && !prefixJoined){
			object=externalFunction(object,vc.className_object,vc);
		}
		
        //MAKE MODEL
        if(null_check){//create the triple which will be stored in the model 
        	// The first non-zero code stops the remaining rules for this row.
        	int code=createTriple(vc,subject,object,objectDataTypeOrLangType,m,rule_res.toString());
        	if(code!=0) return code;
            	
        }
	}
	return 0;
	}	
}
