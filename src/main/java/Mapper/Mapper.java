/*
 * Reads one transformation rule from a Jena RDF model into an Item, checks that the rule is
 * complete, and then turns source values into triples through a Maker. setRuleItem has to fill the
 * Item before createTriple runs, because createTriple takes its composition type, predicate,
 * prefixes, class names and tokenizer from that Item. externalFunction converts values through the
 * external classes stored in the Item, splitting on its tokenizer. getXSDDatatype turns a datatype
 * label such as "XSDint" into the matching Jena datatype. The class keeps no fields of its own, so
 * its methods share state only through the Item that callers pass in.
 */
package Mapper;

import Msg.MessageCode;
import Msg.TransLog;

import Triple.Maker;

import Vocabulary.CaseSet;
import Vocabulary.Item;
import Vocabulary.TRO;

import com.hp.hpl.jena.datatypes.xsd.XSDDatatype;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

public class Mapper {

	/**
	 * Goes through each statement from iter and compares its predicate URI with the vocabulary
	 * fields in tro, writing the matching value into vc. Returns 0 when the rule is usable.
	 * Otherwise it logs the problem and returns a MessageCode. The value is read again from
	 * rule_res with the same property, not taken from stmt. For single-value properties this means
	 * a resource that carries one property several times gives back one of those values, not each
	 * in turn.
	 */
	public int setRuleItem(Iterator<Statement> iter, TRO tro, Resource rule_res, Item vc,	Model model)  {

		while (iter.hasNext()) { // start while
			Statement stmt = iter.next();
			Property prop = stmt.getPredicate();
			// The match is on the full URI string, so each tro field has to hold the complete URI
			// of its vocabulary property.
			String prop_str = prop.toString();

			
			// Resource-valued entries follow the link and read that resource's resourceName
			// literal. If the linked resource has no such property, getProperty returns null and
			// the getString call that follows throws a NullPointerException.
			if (prop_str.equals(tro.if_not_null)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp = _temp.getProperty(model.getProperty(tro.resourceName));
				vc.setIfNotNull(stmt_temp.getString());
			}

			// The composition type comes from rdfs:label rather than resourceName. createTriple
			// later compares it with fixed names such as "singleS_op_singleO".
			if (prop_str.equals(tro.conformWith)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp = _temp.getProperty(RDFS.label);
				vc.setCompositionType(stmt_temp.getString());
			}

			if (prop_str.equals(tro.hasSubject)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp = _temp.getProperty(model.getProperty(tro.resourceName));
				vc.setSubject(stmt_temp.getString());
				
				// Stores the rdf:type URI of the subject resource next to its name, so later code
				// can tell what kind of resource the subject refers to.
				vc.setSType(_temp.getPropertyResourceValue(RDF.type).toString());
			}

			if (prop_str.equals(tro.hasPredicate)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp=null;
				if(_temp.getPropertyResourceValue(RDF.type).toString().equals("http://tro.example/tro/Property")) {
					stmt_temp = _temp.getProperty(model.getProperty(tro.resourceName));				
				}else{
					stmt_temp =_temp.getProperty(model.getProperty(tro.resourceName));
				}
				vc.setPredicate(stmt_temp.getString());
				// The predicate's rdf:type URI is kept as PType in the same way as the subject and
				// object types.
				vc.setPType(_temp.getPropertyResourceValue(RDF.type).toString());
			}

			if (prop_str.equals(tro.hasObject)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp = _temp.getProperty(model.getProperty(tro.resourceName));
				vc.setObject(stmt_temp.getString());
				
				vc.setOType(_temp.getPropertyResourceValue(RDF.type).toString());
			}

			// reversePredicate is optional and is not among the required checks after the loop.
			// createTriple makes reverse triples only when it is non-null.
			if (prop_str.equals(tro.reversePredicate)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp=null;
				if(_temp.getPropertyResourceValue(RDF.type).toString().equals("http://tro.example/tro/Property")) {
					stmt_temp = _temp.getProperty(model.getProperty(tro.resourceName));				
				}else{
					stmt_temp =_temp.getProperty(model.getProperty(tro.resourceName));
				}
				vc.setReversePredicate(stmt_temp.getString());
			}
			
			// Datatype and language come from rdfs:label. A datatype label such as "XSDdateTime"
			// is in the form getXSDDatatype accepts.
			if (prop_str.equals(tro.dataTypeOfObject)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp = _temp.getProperty(RDFS.label);
				vc.setDataTypeOfObject(stmt_temp.getString());
			}
			
			if (prop_str.equals(tro.langTypeOfObject)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp = _temp.getProperty(RDFS.label);
				vc.setLangTypeOfObject(stmt_temp.getString());
			}
			
			// Class names, prefixes, plain suffixes and the tokenizer are literals attached
			// directly to the rule, so they are read from rule_res without following a link.
			if (prop_str.equals(tro.classNameOfSubject)) {
				Statement _temp = rule_res.getProperty(prop);
				vc.setSubjectClassName(_temp.getString());
			}			
			if (prop_str.equals(tro.classNameOfObject)) {
				Statement _temp = rule_res.getProperty(prop);
				vc.setObjectClassName(_temp.getString());
			}

			if (prop_str.equals(tro.prefixOfSubject)) {
				Statement _temp = rule_res.getProperty(prop);
				vc.setSubjectPrefix(_temp.getString());
			}
			if (prop_str.equals(tro.prefixOfObject)) {
				Statement _temp = rule_res.getProperty(prop);
				vc.setObjectPrefix(_temp.getString());
			}

			if (prop_str.equals(tro.suffixOfSubject)) {
				Statement _temp = rule_res.getProperty(prop);				
				vc.setSubjectSuffix(_temp.getString());
			}
			
			// The _Resource form of a suffix points to another resource and takes that resource's
			// resourceName, unlike the literal suffixOfSubject above.
			if (prop_str.equals(tro.suffixOfSubject_Resource)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp = _temp.getProperty(model.getProperty(tro.resourceName));				
				vc.setSubjectSuffix_Resource(stmt_temp.getString());
			}
			
			
			if (prop_str.equals(tro.suffixOfObject)) {
				Statement _temp = rule_res.getProperty(prop);				
				vc.setObjectSuffix(_temp.getString());
			}
			
			if (prop_str.equals(tro.suffixOfObject_Resource)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_temp = _temp.getProperty(model.getProperty(tro.resourceName));				
				vc.setObjectSuffix_Resource(stmt_temp.getString());
			}

			
			if (prop_str.equals(tro.tokenizer)) {
				Statement _temp = rule_res.getProperty(prop);
				vc.setTokenizer(_temp.getString());
			}

			// External utilities are linked resources, and only their className literal is kept,
			// one for each of subject, predicate and object.
			if (prop_str.equals(tro.externalUtility_subject)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_class = _temp.getProperty(model.getProperty(tro.className));
				vc.setClassName_subject(stmt_class.getString());
			}

			if (prop_str.equals(tro.externalUtility_predicate)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_class = _temp.getProperty(model.getProperty(tro.className));
				vc.setClassName_predicate(stmt_class.getString());
			}

			if (prop_str.equals(tro.externalUtility_object)) {
				Resource _temp = rule_res.getPropertyResourceValue(prop);
				Statement stmt_class = _temp.getProperty(model.getProperty(tro.className));
				vc.setClassName_object(stmt_class.getString());
			}
			
			
			// Unlike the single-value branches, this one gathers every value of the property with
			// listProperties. Each value has to be a resource, or the cast throws a
			// ClassCastException. A missing if, then or else becomes "". The cases go into a
			// HashSet, so their order in the model is not kept.
			if (prop_str.equals(tro.if_subject)) {
				Iterator<Statement> it = rule_res.listProperties(prop);
				Property pif = model.getProperty(tro.tro_if);
				Property pthen = model.getProperty(tro.tro_then);
				Property pelse = model.getProperty(tro.tro_else);
				
				HashSet<CaseSet> hs = new HashSet<CaseSet>();
				
				
				
				while(it.hasNext()) {
					Statement st = it.next();
					Resource rs = (Resource)st.getObject();
					Statement smt1 = rs.getProperty(pif);
					Statement smt2 = rs.getProperty(pthen);
					Statement smt3 = rs.getProperty(pelse);

					String _if = (smt1 != null) ? smt1.getString() : "";
					String _then = (smt2 != null) ? smt2.getString() : "";
					String _else = (smt3 != null) ? smt3.getString() : "";
					
					CaseSet cs = new CaseSet(_if,_then,_else);
					hs.add(cs);
					
				}
				
				
				vc.setIf_subject(hs);
				
			}
			
			// Same gathering as for if_subject, applied to the predicate. Each matching statement
			// rebuilds the whole set and replaces the one set before.
			if (prop_str.equals(tro.if_predicate)) {
				Iterator<Statement> it = rule_res.listProperties(prop);
				Property pif = model.getProperty(tro.tro_if);
				Property pthen = model.getProperty(tro.tro_then);
				Property pelse = model.getProperty(tro.tro_else);
				
				HashSet<CaseSet> hs = new HashSet<CaseSet>();
				
				
				
				while(it.hasNext()) {
					Statement st = it.next();
					Resource rs = (Resource)st.getObject();
					Statement smt1 = rs.getProperty(pif);
					Statement smt2 = rs.getProperty(pthen);
					Statement smt3 = rs.getProperty(pelse);

					String _if = (smt1 != null) ? smt1.getString() : "";
					String _then = (smt2 != null) ? smt2.getString() : "";
					String _else = (smt3 != null) ? smt3.getString() : "";
					
					CaseSet cs = new CaseSet(_if,_then,_else);
					hs.add(cs);
				}
				
				vc.setIf_predicate(hs);

			}

			// Same gathering again for the object, with the set replacing any earlier one.
			if (prop_str.equals(tro.if_object)) {
				Iterator<Statement> it = rule_res.listProperties(prop);
				Property pif = model.getProperty(tro.tro_if);
				Property pthen = model.getProperty(tro.tro_then);
				Property pelse = model.getProperty(tro.tro_else);
				
				HashSet<CaseSet> hs = new HashSet<CaseSet>();
				
				
				
				while(it.hasNext()) {
					Statement st = it.next();
					Resource rs = (Resource)st.getObject();
					Statement smt1 = rs.getProperty(pif);
					Statement smt2 = rs.getProperty(pthen);
					Statement smt3 = rs.getProperty(pelse);

					String _if = (smt1 != null) ? smt1.getString() : "";
					String _then = (smt2 != null) ? smt2.getString() : "";
					String _else = (smt3 != null) ? smt3.getString() : "";
				
					CaseSet cs = new CaseSet(_if,_then,_else);
					hs.add(cs);
				}
				
				vc.setIf_object(hs);
				
				
			}

		} // end while

		// check
		if (vc.compositionType == null) {
			// The required checks run only after the loop, so the rule's properties may come in
			// any order. Their order decides the error returned: with both composition type and
			// subject missing, CONPOSITION_TYPE_SETTING_ERROR is returned.
			TransLog
					.getInstance()
					.info(
							"TransRule -Check the instance of Rule Class in a rule ontology...Required items are empty..(CompositionType)");
			TransLog.getInstance().info(
					"TransRule - Check the Rule Instnace [" + rule_res + "]");
			return MessageCode.CONPOSITION_TYPE_SETTING_ERROR;
		}
		if (vc.subject == null) {
			TransLog
					.getInstance()
					.info(
							"TransRule - Check the instance of Rule Class in a rule ontology...Required items are empty..(Subject)");
			TransLog.getInstance().info(
					"TransRule - Check the Rule Instnace [" + rule_res + "]");
			return MessageCode.SUBJECT_SETTING_ERROR;
		}

		if (vc.object == null) {
			TransLog
					.getInstance()
					.info(
							"TransRule - Check the instance of Rule Class in a rule ontology...Required items are empty..(Object)");
			TransLog.getInstance().info(
					"TransRule - Check the Rule Instnace [" + rule_res + "]");
			return MessageCode.OBJECT_SETTING_ERROR;
		}

		if (vc.predicate == null) {
			TransLog
					.getInstance()
					.info(
							"TransRule - Check the instance of Rule Class in a rule ontology...Required items are empty..(Predicate)");
			TransLog.getInstance().info(
					"TransRule - Check the Rule Instnace [" + rule_res + "]");
			return MessageCode.PREDICATE_SETTING_ERROR;
		}

		// The two "oneselfS" types build subject and object from the same source value, so the
		// rule must name identical subject and object strings. For example, subject "name" with
		// object "id" is rejected.
		if (vc.compositionType.equals("multiS_op_oneselfS")
				|| vc.compositionType.equals("multiS_dp_oneselfS")) {

			if (!vc.subject.equals(vc.object)) {
				TransLog
						.getInstance()
						.info(
								"TransRule - Check the instance of Rule Class in a rule ontology...Required items are not equal..");
				TransLog
						.getInstance()
						.info(
								"TransRule - Because Composition type is multiS_op_oneselfS/multiS_dp_oneselfS, subject and object must be equal..");
				TransLog.getInstance().info(
						"TransRule - Check the Rule Instnace [" + rule_res
								+ "]");
				return MessageCode.CONPOSITION_TYPE_SETTING_ERROR;
			}
		}

		
		// 0 is the success code, and callers compare against it.
		return 0;
	}

	
	/**
	 * Emits the triples for one subject/object value pair according to vc.compositionType. It
	 * returns 0, or RULE_SETTING_ERROR when a NullPointerException occurs anywhere in the block,
	 * including inside Maker. A composition type that none of the eight names matches produces no
	 * triples and still returns 0. objectDataTypeOrLangType is passed only to the dp types.
	 */
	protected int createTriple(Item vc, String subject, String object, Object objectDataTypeOrLangType , Maker m, String rule_name) {

		try {
			// An empty subject, empty object or empty predicate produces nothing and still counts
			// as success. A null subject throws a NullPointerException on isEmpty, which the catch
			// below turns into RULE_SETTING_ERROR.
			if (subject.isEmpty() || subject == "" || object == ""
					|| object.equals("") || object.isEmpty()
					|| "".equals(vc.predicate)) {
				// nothing
			} else {

				// Single-subject types put the prefix in front of the subject here, so
				// subjectPrefix "ex:" and subject "A" become "ex:A". Multi-subject types instead
				// pass subject and subjectPrefix to Maker as separate arguments along with the
				// tokenizer.
				if (vc.compositionType.equals("singleS_op_singleO")) {
					m.createMultiObjectWithOP(vc.subjectPrefix + subject, vc.subjectClassName,
							vc.predicate, object, vc.objectClassName,
							vc.objectPrefix, null);
				}

				// Differs from singleS_op_singleO only in passing vc.tokenizer instead of null,
				// and this choice is what separates the single-object call from the multi-object
				// one.
				if (vc.compositionType.equals("singleS_op_multiO")) {

					m.createMultiObjectWithOP(vc.subjectPrefix + subject, vc.subjectClassName,
							vc.predicate, object, vc.objectClassName,
							vc.objectPrefix, vc.tokenizer);
				}

				// The dp types put objectPrefix in front of the object value directly and pass the
				// datatype or language, where the op types pass the object class name and prefix.
				if (vc.compositionType.equals("singleS_dp_singleO")) {
					m.createMultiObjectWithDP(vc.subjectPrefix + subject, vc.subjectClassName,
							vc.predicate, vc.objectPrefix + object, objectDataTypeOrLangType, null);
				}

				if (vc.compositionType.equals("singleS_dp_multiO")) {
					m.createMultiObjectWithDP(vc.subjectPrefix + subject, vc.subjectClassName,
							vc.predicate, vc.objectPrefix + object, objectDataTypeOrLangType, vc.tokenizer);
				}
				
				if (vc.compositionType.equals("multiS_op_singleO")) {
					m.createMultiSubjectWithOP(subject, vc.subjectClassName,
							vc.predicate, vc.objectPrefix + object,
							vc.objectClassName, vc.subjectPrefix, vc.tokenizer);
				}
				
				if (vc.compositionType.equals("multiS_dp_singleO")) {
					m.createMultiSubjectWithDP(subject, vc.subjectClassName,
							vc.predicate, vc.objectPrefix + object,  objectDataTypeOrLangType, vc.subjectPrefix, vc.tokenizer);
				}

				// The oneselfS types pass both prefixes, because subject and object come from the
				// same value.
				if (vc.compositionType.equals("multiS_op_oneselfS")) {
					m.createSelfMultiSubjectWithOP(subject, vc.subjectClassName,
							vc.predicate, object, vc.objectClassName,
							vc.subjectPrefix,vc.objectPrefix, vc.tokenizer);
				}

				if (vc.compositionType.equals("multiS_dp_oneselfS")) {
					m.createSelfMultiSubjectWithDP(subject, vc.subjectClassName,
							vc.predicate, object, objectDataTypeOrLangType, vc.subjectPrefix, vc.tokenizer);
				}

				// Reverse triples are made only for the four op types. The roles are swapped, so
				// the object becomes the subject and reversePredicate links back to the original
				// subject. dp types get no reverse triple.
				if (vc.reversePredicate != null) {
					if (vc.compositionType.equals("singleS_op_singleO")) {
						m.createMultiObjectWithOP(vc.objectPrefix + object, vc.objectClassName,
								vc.reversePredicate, subject, vc.subjectClassName,
								vc.subjectPrefix, null);
					}

					// The reverse of a single-subject/multi-object rule is a
					// multi-subject/single-object call with the object side split. This keeps each
					// reverse triple paired with its forward triple.
					if (vc.compositionType.equals("singleS_op_multiO")) {
						m.createMultiSubjectWithOP(object, vc.objectClassName,
								vc.reversePredicate, vc.subjectPrefix + subject,
								vc.subjectClassName, vc.objectPrefix, vc.tokenizer);
					}

					// The reverse of multi-subject/single-object is a multi-object call from the
					// single object, and it keeps the tokenizer so the original subjects are split
					// again.
					if (vc.compositionType.equals("multiS_op_singleO")) {
						m.createMultiObjectWithOP(vc.objectPrefix + object, vc.objectClassName,
								vc.reversePredicate, subject, vc.subjectClassName,
								vc.subjectPrefix, vc.tokenizer);
					}
					
					if (vc.compositionType.equals("multiS_op_oneselfS")) {
						m.createSelfMultiSubjectWithOP(object, vc.objectClassName,
								vc.reversePredicate, subject, vc.subjectClassName,
								vc.objectPrefix,vc.subjectPrefix, vc.tokenizer);
					}
					
				}

			}
		
		} catch (NullPointerException e) {
			// The log line carries rule_name, because the exception alone does not say which rule
			// had the missing field.
			TransLog
			.getInstance()
			.info(
					"TransRule - Error.....Check the rule - "+rule_name);
			
			return MessageCode.RULE_SETTING_ERROR;
			
		}
		return 0;
	}
	
	
	/**
	 * Converts _str with the external class stored under cls in vc.extClass. When vc.tokenizer is
	 * set, the string is split with delimiters kept (the true argument), each token is converted,
	 * and the pieces are joined again. With tokenizer "," the input "a,b" gives the tokens "a",
	 * "," and "b", and the result is getString("a") + "," + getString("b").
	 */
	public String externalFunction(String _str,String cls, Item vc) {
		// rst is returned as "" when no conversion takes place.
		String rst="";
		
		if(_str!="") {
			if(vc.tokenizer!=null){
				// StringTokenizer treats each character of vc.tokenizer as a delimiter, while the
				// check below compares against the whole string. A delimiter is therefore copied
				// through unchanged only when vc.tokenizer is one character long. Otherwise each
				// delimiter character is passed to getString like an ordinary token.
				StringTokenizer stk = new StringTokenizer(_str,vc.tokenizer,true);			
				String token = null;			
				
				while(stk.hasMoreTokens()){
					token = stk.nextToken();
					if(vc.tokenizer.equals(token)) {
						rst+=vc.tokenizer;
					}else{
						rst+=vc.extClass.get(cls).getString(token);
					}	
				}				
			}else{
				// Without a tokenizer, the whole input is converted with a single getString call.
				rst= vc.extClass.get(cls).getString(_str);
			}			
		}		
		return rst;
	}

	
	/**
	 * Maps a datatype label made of "XSD" and the local name to the matching Jena XSDDatatype
	 * constant. For example, "XSDdateTime" gives XSDDatatype.XSDdateTime. Matching is exact and
	 * case-sensitive, so "xsdint" does not match. A null argument throws a NullPointerException on
	 * the first equals call.
	 */
	public  XSDDatatype getXSDDatatype(String dataTypeOfObject)  {
		//xsd:boolean, xsd:byte, xsd:date, xsd:dateTime, xsd:decimal, xsd:double, xsd:duration, xsd:float, xsd:gDay, 
		//xsd:gMonth, xsd:gMonthDay, xsd:gYear, xsd:gYearMonth, xsd:int, xsd:integer, xsd:language, xsd:long, xsd:negativeInteger,
		//xsd:nonNegativeInteger, xsd:nonPositiveInteger, xsd:normalizedString, xsd:positiveInteger, xsd:short, 
		//xsd:string, xsd:unsignedByte, xsd:unsignedInt, xsd:unsignedLong, xsd:unsignedShort
		
		if(dataTypeOfObject.equals("XSDboolean")){
			return XSDDatatype.XSDboolean;
		}
		if(dataTypeOfObject.equals("XSDbyte")){
			return XSDDatatype.XSDbyte;
		}
		if(dataTypeOfObject.equals("XSDdate")){
			return XSDDatatype.XSDdate;
		}
		if(dataTypeOfObject.equals("XSDdateTime")){
			return XSDDatatype.XSDdateTime;
		}
		if(dataTypeOfObject.equals("XSDdecimal")){
			return XSDDatatype.XSDdecimal;
		}
		if(dataTypeOfObject.equals("XSDdouble")){
			return XSDDatatype.XSDdouble;
		}
		if(dataTypeOfObject.equals("XSDduration")){
			return XSDDatatype.XSDduration;
		}
		if(dataTypeOfObject.equals("XSDfloat")){
			return XSDDatatype.XSDfloat;
		}
		if(dataTypeOfObject.equals("XSDgDay")){
			return XSDDatatype.XSDgDay;
		}
		if(dataTypeOfObject.equals("XSDgMonth")){
			return XSDDatatype.XSDgMonth;
		}
		if(dataTypeOfObject.equals("XSDgMonthDay")){
			return XSDDatatype.XSDgMonthDay;
		}
		if(dataTypeOfObject.equals("XSDgYear")){
			return XSDDatatype.XSDgYear;
		}
		if(dataTypeOfObject.equals("XSDgYearMonth")){
			return XSDDatatype.XSDgYearMonth;
		}
		if(dataTypeOfObject.equals("XSDint")){
			return XSDDatatype.XSDint;
		}
		if(dataTypeOfObject.equals("XSDinteger")){
			return XSDDatatype.XSDinteger;
		}
		if(dataTypeOfObject.equals("XSDlanguage")){
			return XSDDatatype.XSDlanguage;
		}
		if(dataTypeOfObject.equals("XSDlong")){
			return XSDDatatype.XSDlong;
		}
		if(dataTypeOfObject.equals("XSDnegativeInteger")){
			return XSDDatatype.XSDnegativeInteger;
		}
		if(dataTypeOfObject.equals("XSDnonNegativeInteger")){
			return XSDDatatype.XSDnonNegativeInteger;
		}
		if(dataTypeOfObject.equals("XSDnonPositiveInteger")){
			return XSDDatatype.XSDnonPositiveInteger;
		}
		if(dataTypeOfObject.equals("XSDnormalizedString")){
			return XSDDatatype.XSDnormalizedString;
		}
		if(dataTypeOfObject.equals("XSDpositiveInteger")){
			return XSDDatatype.XSDpositiveInteger;
		}
		if(dataTypeOfObject.equals("XSDshort")){
			return XSDDatatype.XSDshort;
		}
		if(dataTypeOfObject.equals("XSDstring")){
			return XSDDatatype.XSDstring;
		}
		if(dataTypeOfObject.equals("XSDunsignedByte")){
			return XSDDatatype.XSDunsignedByte;
		}
		if(dataTypeOfObject.equals("XSDunsignedInt")){
			return XSDDatatype.XSDunsignedInt;
		}
		if(dataTypeOfObject.equals("XSDunsignedLong")){
			return XSDDatatype.XSDunsignedLong;
		}
		if(dataTypeOfObject.equals("XSDunsignedShort")){
			return XSDDatatype.XSDunsignedShort;
		}
		
		// Any label not in the list gives null, so callers need to handle a missing datatype
		// themselves.
		return null;
	}
}
