/*
 * Turns each row of a CSV reader into triples by applying the rules linked to a resource in a Jena
 * model. mapp reads rows one at a time and hands each to set. For each rule reached through the
 * tro.refersTo property, set loads the rule into the shared Item vc and takes subject, predicate
 * and object either from 1-based columns or as fixed values. It then applies prefixes,
 * if/then/else cases, suffixes and external functions before calling createTriple. The first
 * nonzero code from loading a rule or creating a triple stops all further processing.
 */
package Mapper;

import au.com.bytecode.opencsv.CSVReader;

import Msg.MessageCode;
import Msg.TransLog;

import Triple.Maker;

import Vocabulary.CaseSet;
import Vocabulary.Item;
import Vocabulary.TRO;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;

import java.util.Iterator;

/**
 * Relies on setRuleItem, getXSDDatatype, externalFunction and createTriple, which are inherited
 * from Mapper.
 */
public class CSVValueMapper extends Mapper {
	/**
	 * Stops at the first row whose rules return a nonzero code and returns that code, leaving
	 * later rows unread. An empty file returns 0, and a read or mapping failure returns 613.
	 */
	public int mapp(CSVReader cr, Resource res, Model model, Item vc, TRO tro, Maker m) {
		String[] nextLine = null;

		try {
			// readNext returns null at end of input, which ends the loop.
			while ((nextLine = cr.readNext()) != null) {
				
				int msg_code = set(res, model, vc, tro, nextLine, m);
				if (msg_code != 0) {
					return msg_code;
				}
			}
			return 0;
		}
		catch (Exception e) {
			TransLog.getInstance().info("TransRule",e);
			return MessageCode.CSV_MAPPING_ERROR;
		}
	}	
	// Applies every rule referenced by res to one CSV row.
	protected int set(Resource res, Model model, Item vc, TRO tro,  String[] line, Maker m) {
		Statement stmt_rule;
		
		Iterator<Statement> stmtRulel_list = res.listProperties(model.getProperty(tro.refersTo));

		while(stmtRulel_list.hasNext()) {
			// vc holds the current rule's settings, and Init_rule runs before setRuleItem fills
			// them in for this rule.
			vc.Init_rule();
			
			stmt_rule = stmtRulel_list.next();
			Resource rule_res = (Resource)stmt_rule.getObject();
			Iterator<Statement> iter = rule_res.listProperties();
			
			// A nonzero code from loading the rule aborts this row and, through mapp, the whole
			// file.
			int ri_code = setRuleItem(iter, tro, rule_res, vc, model);
			if (ri_code != 0) {
				return ri_code;
			}
		
			String subject = "";
			String predicate = "";
			Boolean null_check = true;
			String object = "";
			Object objectDataTypeOrLangType = null;
			boolean prefixJoined = false;
			
			// With type tro.Value the field holds a 1-based column number, so "3" reads line[2]. A
			// non-numeric field or a column past the row's end throws, and mapp turns that into
			// 613.
			if (vc.sType.equals(tro.Value)){
				subject = line[(Integer.parseInt(vc.subject)) - 1];
			} else {
				subject = vc.subject;
			}
			if (vc.pType.equals(tro.Value)) {
				predicate = line[(Integer.parseInt(vc.predicate)) - 1];
				// Later steps read vc.predicate rather than the local: the predicate cases, the
				// homepage check and the predicate function.
				vc.predicate = predicate;
			} else {
					predicate = vc.predicate;
			}
			if (vc.oType.equals(tro.Value)){
				object = line[(Integer.parseInt(vc.object)) - 1];
			} else {
				object = vc.object;
			}
			
			if (vc.objectPrefix != "") {
				if ((!vc.objectPrefix.startsWith("http://")) && (vc.compositionType.contains("_op_"))) {
					vc.setObjectPrefix(vc.baseURI.getNamespace()+vc.objectPrefix);
				}
				
				if (vc.compositionType.contains("multiO")) {
					if (!vc.tokenizer.equals("")) {
						// split treats the tokenizer as a regex. With prefix "p:" and tokenizer
						// ";", "a;b" becomes "p:a;p:b;". Each token loses its '#' and goes through
						// the object function here, so neither is done again below and the prefix
						// keeps its '#'.
						String[] tmp = object.split(vc.tokenizer);
						int sz = tmp.length;
						
						// With a single token nothing is joined, so the prefix stays in vc and the
						// later '#' removal and object function still apply.
						if (sz > 1) {
							String _tmp = "";
							String oo = "";
							for (int i = 0; i < sz; i++) {
								oo = tmp[i].replaceAll("#", "");
								if (vc.className_object != "") {
									oo = externalFunction(oo,vc.className_object,vc);
								}
								_tmp = _tmp+vc.objectPrefix+oo+vc.tokenizer;
							}
							object = _tmp;
							// The prefix is now inside every token, so it is cleared from vc, and
							// prefixJoined marks the object as already cleaned and transformed.
							vc.objectPrefix = "";
							prefixJoined = true;
						}
					}
				}
			}
			
			// When both a datatype and a language are set, the language wins.
			if (vc.dataTypeOfObject != null) {
				objectDataTypeOrLangType = getXSDDatatype(vc.dataTypeOfObject);
			}
			if (vc.langTypeOfObject != null) {
				objectDataTypeOrLangType = vc.langTypeOfObject;
			}
			if (vc.dataTypeOfObject != null && vc.langTypeOfObject != null) {
				objectDataTypeOrLangType = vc.langTypeOfObject;
			}
			
			// if_not_null names a 1-based column. If that cell is empty, only the createTriple
			// call is skipped.
			if ((vc.if_not_null != "") && ("".equals(line[(Integer.parseInt(vc.if_not_null)) - 1]))) {
				null_check = false;
			}
			
			String _ss1 = vc.subjectSuffix;
			String _ss2 = "";
			if (vc.subjectSuffix_Resource != "") {
				_ss2 = line[(Integer.parseInt(vc.subjectSuffix_Resource)) - 1];
			}
			_ss2 = (_ss2 != null) ? _ss2 : "";
			
			String _os1 = vc.objectSuffix;
			String _os2 = "";
			if (vc.objectSuffix_Resource != "") {
				_os2 = line[(Integer.parseInt(vc.objectSuffix_Resource)) - 1];
			}
			_os2 = (_os2 != null) ? _os2 : "";
			
			// The first case whose if matches supplies its then; otherwise the last case's
			// non-empty else is used. With cases (a→A) and (b→B, else Z), "b" gives "B" and "c"
			// gives "Z". With no match and no else the subject becomes empty.
			if ((vc.if_subject != null) && (!subject.equals(""))) {
				Iterator<?> it = vc.if_subject.iterator();
				boolean flag = false;
				
				while (it.hasNext()) {
					CaseSet cs = (CaseSet)it.next();
					if (subject.equals(cs.getIf())) {
						subject = cs.getThen();
						flag = true;
						break;
					} else {
						if ((!cs.getElse().equals("")) && (!it.hasNext())) {
							subject = cs.getElse();
							flag = true;
						}
					}
				}
				
				if (!flag) {
					subject = "";
				}
			}
			// vc.predicate is cleared first, so a predicate that matches no case and has no else
			// ends up empty.
			if ((vc.if_predicate != null) && (!predicate.equals(""))) {
				vc.predicate = "";
				Iterator<?> it = vc.if_predicate.iterator();
				
				while (it.hasNext()) {
					CaseSet cs = (CaseSet)it.next();
					if (predicate.equals(cs.getIf())) {
						vc.predicate = cs.getThen();
						break;
					} else {
						if ((!cs.getElse().equals("")) && (!it.hasNext())) {
							vc.predicate = cs.getElse();
						}
					}
				}
			} else if ((vc.if_predicate != null) && (predicate.equals(""))) {
				vc.predicate = "";
			}
			if ((vc.if_object != null) && (!object.equals(""))) {
				// Each trimmed token is matched on its own and the results are joined with commas,
				// not the tokenizer. With cases a→A and b→B, "a;b" becomes "A,B".
				if ((vc.compositionType.contains("multiO")) && (!vc.tokenizer.equals(""))) {
					String[] tmp = object.split(vc.tokenizer);
					int sz = tmp.length;
					String _tmp = "";
					
					for (int i = 0; i < sz; i++) {
						Iterator<?> it = vc.if_object.iterator();
						boolean flag = false;
						
						while (it.hasNext()) {
							CaseSet cs = (CaseSet)it.next();
							if (tmp[i].trim().equals(cs.getIf())) {
								_tmp = cs.getThen();
								flag = true;
								break;
							} else {
								if (!cs.getElse().equals("") && !it.hasNext()) {
									_tmp = cs.getElse();
									flag = true;
								}
							}
						}
						
						if (!flag) {
							_tmp = "";
						}				
						if (i == 0) {
							object = _tmp;
						} else {
							object = object + "," + _tmp;
						}
					}
				} else {
					// Unlike the subject, an unmatched object with no else keeps its value.
					Iterator<?> it = vc.if_object.iterator();
					
					boolean flag = false;
					while (it.hasNext()) {
						CaseSet cs = (CaseSet)it.next();
						if (object.equals(cs.getIf())) {
							object = cs.getThen();
							flag = true;
							break;
						} else {
							if ((!cs.getElse().equals("")) && (!it.hasNext())) {
								object = cs.getElse();
								flag = true;
							}
						}
					}
				}
			} 
			subject = subject.replaceAll("#", "");
			if (!prefixJoined) {
				object = object.replaceAll("#", "");
			}
		
			// Appends the fixed suffix, then the cell from the subjectSuffix_Resource column.
			subject = subject + _ss1 + _ss2;

			if (vc.objectSuffix != "") {
				if ((vc.compositionType.contains("multiO")) && (!vc.tokenizer.equals(""))) {
					String[] tmp = object.split(vc.tokenizer);
					int sz = tmp.length;
					
					// Each token gets the fixed suffix plus the tokenizer, and the column suffix
					// is added once at the end. "a;b" with suffix "_x" and column value "9"
					// becomes "a_x;b_x;9".
					if (sz > 1) {
						String _tmp = "";
						for (int i = 0; i < sz; i++) {
							_tmp = _tmp + tmp[i]+vc.objectSuffix+vc.tokenizer;
						}
						object = _tmp;
						vc.objectSuffix = "";
						object = object+_os2;
					} else {
						object =object+_os1+_os2;
					}
				} else {
					object = object+_os1+_os2;
				}
			}		
			if ((vc.predicate.contains("homepage")) && (vc.compositionType.contains("_op_")) && (object.length() != 0) && (!object.startsWith("http://"))) {
				object = "http://"+object;
			}
			if (vc.className_subject != "") {
				subject = externalFunction(subject,vc.className_subject,vc);
			}
			if (vc.className_predicate != "") {
				// The predicate function receives vc.predicate, after the predicate cases.
				vc.predicate = externalFunction(vc.predicate,vc.className_predicate,vc);
			}
			if ((vc.className_object != "") && (!prefixJoined)) {
				object = externalFunction(object,vc.className_object,vc);
			}
			// A nonzero code stops this row and the file; otherwise the next rule runs.
			if (null_check) {
				int code = createTriple (vc, subject, object, objectDataTypeOrLangType, m, rule_res.toString());
				if (code != 0) {
					return code;
				}
			}
		}
		return 0;
	}
}
