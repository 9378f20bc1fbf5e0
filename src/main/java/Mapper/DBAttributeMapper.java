/*
 * Turns the rows of a JDBC result set into triples. setMetaData first records where each column
 * label sits. Then mapp or mappForODBC walks the rows and calls set or setForODBC once per row,
 * which builds one triple for every rule the given resource refers to. The Rule is asked to
 * serialize the collected triples batch by batch. The column table md is shared by all methods, so
 * setMetaData must run for the current result set before any row is mapped; the Item vc is reused
 * across rules and rows and is changed while a triple is built.
 */
package Mapper;

import Acquirer.Rule;

import Msg.MessageCode;
import Msg.TransLog;

import Triple.Maker;

import Vocabulary.CaseSet;
import Vocabulary.Item;
import Vocabulary.TRO;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Both row paths share md; the ODBC path copies each row into a table of strings and then reads
 * only from that copy, never from the cursor.
 */
public class DBAttributeMapper extends Mapper{

    // lower-cased column label -> 1-based column index
    Hashtable<String ,Integer> md = new Hashtable<String ,Integer>();

    /**
     * Rebuilds md for the current result set; with three columns sz is 4 and the loop stores
     * labels at indexes 1, 2 and 3. A label that repeats after lower-casing keeps the last index.
     * Returns 0 on success, or SQL_METADATA_ERROR after logging, in which case md holds only the
     * labels read before the failure.
     */
    public int setMetaData(ResultSetMetaData rsmd){
        String name = null;
        try {
            md.clear();
            int sz = rsmd.getColumnCount() + 1;
            for(int i = 1;i < sz;i++){
                name = rsmd.getColumnLabel(i);
                // Lower-casing here and in getAttributeNumber makes column lookups
                // case-insensitive.
                name = name.toLowerCase();
                md.put(name,i);
            }
        }catch(SQLException e){
            TransLog.getInstance().info("TransRule", e);
            return MessageCode.SQL_METADATA_ERROR;
        }
        return 0;
    }

    /**
     * Returns the 1-based index for a label in any case, or -1 when the label is unknown or null.
     * An unknown label makes md.get return null, and unboxing that to int throws the
     * NullPointerException caught here.
     */
    public int getAttributeNumber(String name){
        try{
            return md.get(name.toLowerCase());
        }catch(NullPointerException e){ return -1;}
    }

    /**
     * Applies set to every row in order and returns the first non-zero code at once, before the
     * current batch is serialized; a cursor failure is logged and gives DB_MAPPING_ERROR.
     */
    public int mapp(ResultSet rs
            ,Resource res
            ,Model model
            ,Item vc
            ,TRO tro
            ,Maker m
            ,Rule rule
            ,boolean append){

        try{
            int cnt = 1;
            boolean first = true;
            // cnt counts processed rows from 1, so the flush check fires after rows 2000, 4000 and
            // so on.
            while(rs.next()){
                int code = set(res,model,vc,tro,rs,m);
                if(code!=0){
                    return code;
                }else{
                    // write out the collected triples every 2000 rows
                    if(cnt%2000 == 0){
                        // Only the first flush uses the caller's append flag; every later flush
                        // passes true and extends what was already written.
                        if(first){
                            rule.serialize(append);
                            first = false;
                        }else{
                            rule.serialize(true);
                        }
                    }
                }
                cnt++;
            }
            // cnt is now the row count plus one, so this branch covers results of up to 1999 rows.
            if(cnt<=2000){
                // With fewer than 2000 rows no flush has run and first is still true, so this is
                // serialize(append): false starts new output, true extends it.
                if(!append && first){
                    rule.serialize(false);
                }else{
                    rule.serialize(true);
                }
            }
        }catch(SQLException e){
            TransLog.getInstance().info("TransRule", e);
            return MessageCode.DB_MAPPING_ERROR;
        }
        return 0;
    }

    /**
     * Same row loop as mapp but in batches of 1000 rows, and each row is first copied into ht
     * keyed by column index. Hashtable rejects null values with a NullPointerException, so a SQL
     * NULL column is stored as "" by the catch below; setForODBC depends on that when it tests
     * if_not_null.
     */
    public int mappForODBC(ResultSet rs
            ,Resource res
            ,Model model
            ,Item vc
            ,TRO tro
            ,Maker m
            ,Rule rule
            ,boolean append){

        try{
            // ht is cleared for each row, so no value from the previous row survives into the
            // next.
            Hashtable<Integer,String> ht = new Hashtable<Integer,String>();
            int cnt = 1;
            boolean first = true;
            while(rs.next()){
                ht.clear();
                // Copies md.size() columns, the number of distinct labels recorded by setMetaData,
                // so setMetaData must have run for this result set.
                for(int i = 0;i < md.size();i++){
                    try{
                        ht.put(i + 1,rs.getString(i+1));
                    }catch(NullPointerException e){
                        ht.put(i + 1,"");
                    }
                }

                int code = setForODBC(res,model,vc,tro,ht,m);
                if(code!=0){
                    return code;
                }else{
                    // write out the collected triples every 1000 rows
                    if(cnt%1000 == 0){
                        if(first){
                            rule.serialize(append);
                            first = false;
                        }else{
                            rule.serialize(true);
                        }
                    }
                }
                cnt++;
            }
            // Same closing rule as mapp: a result of up to 999 rows gets one serialize call
            // carrying the caller's append flag.
            if(cnt<=1000){
                if(!append && first){
                    rule.serialize(false);
                }else{
                    rule.serialize(true);
                }
            }
        }catch(SQLException e){
            TransLog.getInstance().info("TransRule", e);
            return MessageCode.DB_MAPPING_ERROR;
        }
        return 0;
    }

    /**
     * For each rule linked from res by the refersTo property, calls vc.Init_rule, loads the rule's
     * settings with setRuleItem and builds one triple from the current row. Any non-zero code from
     * setRuleItem or createTriple ends the method, so later rules for this row are skipped. The
     * steps below change vc.predicate, vc.objectPrefix and vc.objectSuffix while the triple is
     * built.
     */
    protected int set(Resource res
            ,Model model
            ,Item vc
            ,TRO tro
            ,ResultSet rs
            ,Maker m) {

        Iterator<Statement> stmtRulel_list = res.listProperties(model.getProperty(tro.refersTo));

        while(stmtRulel_list.hasNext()){

            vc.Init_rule();

            Statement stmt_rule = stmtRulel_list.next();
            // The object of each refersTo statement is the rule resource; its own properties
            // describe how subject, predicate and object are formed.
            Resource rule_res = (Resource)stmt_rule.getObject();

            Iterator<Statement> iter = rule_res.listProperties();

            int ri_code = setRuleItem(iter,tro,rule_res,vc,model);
            if(ri_code != 0){
                return ri_code;
            }

            // Indexes are looked up before it is known whether subject and object are columns; a
            // constant that matches no label just gives -1, which that branch never reads.
            int sNum = getAttributeNumber(vc.subject);
            int pNum = 0;
            int oNum = getAttributeNumber(vc.object);
            String subject = null;
            String predicate = "";
            String object = "";
            Boolean null_check = true;
            Object objectDataTypeOrLangType = null;
            boolean prefixJoined = false;

            try{
                // A part whose type equals tro.Attribute is read from the named column of the
                // current row; otherwise the rule's text is used as it stands. A SQL NULL column
                // becomes "".
                if(vc.sType.equals(tro.Attribute)){
                    subject = rs.getString(sNum);
                    subject = subject != null ? subject : "";
                }else{
                    subject = vc.subject;
                }
                if(vc.pType.equals(tro.Attribute)){
                    pNum = getAttributeNumber(vc.predicate);
                    predicate = rs.getString(pNum);
                    predicate = predicate != null ? predicate : "";
                    // The column value replaces the predicate name in vc, so the later homepage
                    // test and the predicate class function see the row's value.
                    vc.predicate = predicate;
                }else{
                    predicate = vc.predicate;
                }
                if(vc.oType.equals(tro.Attribute)){
                    // When subject and object name the same column, the object reuses the subject
                    // string already read.
                    if(sNum == oNum){
                        object = subject;
                    }else{
                        object = rs.getString(oNum);
                    }
                    object = object != null ? object : "";
                }else{
                    object = vc.object;
                }
            }catch(SQLException e){e.printStackTrace(); return MessageCode.DB_MAPPING_ERROR;}


            // A relative object prefix is made absolute with the base namespace only for "_op_"
            // compositions. For "multiO" with a tokenizer (used as a regex by split), each token
            // gets the prefix, the object class function and a trailing tokenizer; e.g. "a;b" with
            // prefix "p/" gives "p/a;p/b;". The prefix is then cleared on vc so this rule does not
            // apply it a second time. Each token loses its '#' here, so the prefix keeps its '#',
            // and neither the '#' removal nor the object class function is done again below.
            if(vc.objectPrefix != ""){
                if(!vc.objectPrefix.startsWith("http://")){
                    if(vc.compositionType.contains("_op_")){
                        vc.setObjectPrefix(vc.baseURI.getNamespace()+vc.objectPrefix);
                    }
                }
                if(vc.compositionType.contains("multiO") && !vc.tokenizer.equals("")){
                    String[] tmp = object.split(vc.tokenizer);
                    int sz = tmp.length;
                    if(sz>1){
                        String _tmp = "";
                        String oo = "";
                        for(int i=0;i<sz;i++){
                            oo = tmp[i].replaceAll("#","");
                            if(vc.className_object != ""){
                                oo = externalFunction(oo,vc.className_object,vc);
                            }
                            _tmp = _tmp+vc.objectPrefix+oo+vc.tokenizer;
                        }
                        object = _tmp;
                        vc.objectPrefix = "";
                        prefixJoined = true;
                    }
                }
            }
            // When both a data type and a language are set, the language tag is what createTriple
            // receives; with only a data type, the XSD datatype from getXSDDatatype is passed.
            if(vc.dataTypeOfObject != null){
                objectDataTypeOrLangType = getXSDDatatype(vc.dataTypeOfObject);
            }
            if(vc.langTypeOfObject != null){
                objectDataTypeOrLangType = vc.langTypeOfObject;
            }
            if( vc.dataTypeOfObject != null && vc.langTypeOfObject != null){
                objectDataTypeOrLangType = vc.langTypeOfObject;
            }

            try{
                // if_not_null names a column that must hold a non-empty value; otherwise
                // null_check turns false and this rule's triple is skipped, though the rest of the
                // rule's steps still run.
                if(vc.if_not_null != ""){
                    String notNull = rs.getString(getAttributeNumber(vc.if_not_null));
                    if(notNull == null || notNull.equals("")){
                        null_check = false;
                    }
                }
            }catch(SQLException e){e.printStackTrace(); return MessageCode.DB_MAPPING_ERROR;}

            // The first CaseSet whose if value equals the subject supplies its then value. If none
            // matches and the last CaseSet has a non-empty else, that else is used; with no match
            // and no else the subject becomes "". E.g. cases M->Male and F->Female with else Other
            // map "M" to "Male" and "X" to "Other".
            if(vc.if_subject != null){
                if(!subject.equals("")){
                    Iterator<?> it = vc.if_subject.iterator();
                    boolean flag = false;
                    while(it.hasNext()){
                        CaseSet cs = (CaseSet)it.next();
                        if(subject.equals(cs.getIf())){
                            subject = cs.getThen();
                            flag = true;
                            break;
                        }else if(!cs.getElse().equals("") && !it.hasNext()){
                            subject = cs.getElse();
                            flag = true;
                        }
                    }
                    if(!flag) subject = "";
                }
            }
            // The predicate is mapped the same way, but the result goes into vc.predicate, which
            // is cleared first, so an unmatched predicate with no else ends as "". An empty
            // predicate also clears vc.predicate.
            if(vc.if_predicate != null && !predicate.equals("")){
                vc.predicate = "";
                Iterator<?> it = vc.if_predicate.iterator();
                while(it.hasNext()){
                    CaseSet cs = (CaseSet)it.next();
                    if(predicate.equals(cs.getIf())){
                        vc.predicate = cs.getThen();
                        break;
                    }else if(!cs.getElse().equals("") && !it.hasNext()){
                        vc.predicate = cs.getElse();
                    }
                }
            }else if(vc.if_predicate != null && predicate.equals("")){
                vc.predicate = "";
            }
            if(vc.if_object != null){
                if(!object.equals("")){
                    // For a tokenized multi-object, each trimmed token is mapped on its own and
                    // the results are joined with a comma, not the tokenizer. E.g. "a; b" split on
                    // ";" with cases a->X and b->Y gives "X,Y"; an unmatched token with no else
                    // leaves an empty slot, as in "X,".
                    if(vc.compositionType.contains("multiO") && !vc.tokenizer.equals("")){
                        String[] tmp = object.split(vc.tokenizer);
                        int sz = tmp.length;
                        String _tmp = "";
                        for(int i=0;i<sz;i++){
                            Iterator<?> it = vc.if_object.iterator();
                            boolean flag = false;
                            while(it.hasNext()){
                                CaseSet cs = (CaseSet)it.next();
                                if(tmp[i].trim().equals(cs.getIf())){
                                    _tmp = cs.getThen();
                                    flag = true;
                                    break;
                                }else if(!cs.getElse().equals("") && !it.hasNext()){
                                    _tmp = cs.getElse();
                                    flag = true;
                                }
                            }
                            if(! flag) _tmp = "";
                            if(i==0){
                                object = _tmp;
                            }else{
                                object = object + "," + _tmp;
                            }
                        }
                    }else{
                        // A single object is mapped like the subject, except that an unmatched
                        // value with no else keeps its original text.
                        Iterator<?> it = vc.if_object.iterator();
                        boolean flag = false;
                        while(it.hasNext()){
                            CaseSet cs = (CaseSet)it.next();
                            if(object.equals(cs.getIf())){
                                object = cs.getThen();
                                flag = true;
                                break;
                            }else if(!cs.getElse().equals("") && !it.hasNext()){
                                object = cs.getElse();
                                flag = true;
                            }
                        }
                    }
                }
            }

            try{
                // Each suffix has a fixed part from the rule and a part read from a named column
                // of the row; a missing column value counts as "".
                String _ss1 = vc.subjectSuffix;
                String _ss2 = null;
                if(vc.subjectSuffix_Resource != ""){
                    _ss2 = rs.getString(getAttributeNumber(vc.subjectSuffix_Resource));
                }
                _ss2 = _ss2 != null ? _ss2 : "";
                String _os1 = vc.objectSuffix;
                String _os2 = null;
                if(vc.objectSuffix_Resource != ""){
                    _os2 = rs.getString(getAttributeNumber(vc.objectSuffix_Resource));
                }
                _os2 = _os2 != null ? _os2 : "";

                // '#' is removed before the suffixes are added, so a '#' inside a suffix survives.
                // E.g. subject "a#1" with suffix "_x" and column value "7" becomes "a1_x7".
                subject = subject.replaceAll("#","");
                if(!prefixJoined){
                    object = object.replaceAll("#","");
                }

                subject = subject + _ss1 + _ss2 ;

                if(vc.objectSuffix != ""){

                    // With two or more tokens, the fixed suffix and then the tokenizer follow
                    // every token, and the column suffix is added once at the end. E.g. "a;b" with
                    // suffix "_s" and column value "9" gives "a_s;b_s;9", and vc.objectSuffix is
                    // then cleared. A single token gets both suffixes directly.
                    if(vc.compositionType.contains("multiO") && !vc.tokenizer.equals("")){

                        String[] tmp = object.split(vc.tokenizer);
                        int sz = tmp.length;

                        if(sz>1){
                            String _tmp = "";
                            for(int i=0;i<sz;i++){
                                _tmp = _tmp + tmp[i] + vc.objectSuffix + vc.tokenizer;
                            }
                            object = _tmp;
                            vc.objectSuffix = "";
                            object = object + _os2;
                        }else{
                            object = object + _os1 + _os2;
                        }

                    }else{
                        object = object + _os1 + _os2;
                    }
                }
                if(vc.predicate.contains("homepage") && vc.compositionType.contains("_op_")){
                    if(object.length()!=0&&!object.startsWith("http://")){
                        object = "http://"+object;
                    }
                }
            }catch(SQLException e){e.printStackTrace(); return MessageCode.DB_MAPPING_ERROR;}


            // Class functions run last, on the finished strings, except on an object whose tokens
            // got the prefix above. The predicate function reads vc.predicate, which is the value
            // after case mapping.
            if(vc.className_subject != ""){
                subject = externalFunction(subject,vc.className_subject,vc);
            }
            if(vc.className_predicate != ""){
                vc.predicate = externalFunction(vc.predicate,vc.className_predicate,vc);
            }
            if(vc.className_object != "" && !prefixJoined){
                object = externalFunction(object,vc.className_object,vc);
            }

            // createTriple receives the rule resource's string form along with the three parts; a
            // non-zero code from it stops the remaining rules for this row.
            if(null_check){
                int code = createTriple(vc,subject,object,objectDataTypeOrLangType,m,rule_res.toString());
                if(code!=0){
                    return code;
                }
            }
        }
        // 0 means every rule for this row passed, whether or not it produced a triple.
        return 0;
    }

    /**
     * Same steps as set, but values come from the copied row table. A missing index (-1) yields
     * null there, and the subject, predicate and object turn that into "".
     */
    protected int setForODBC(Resource res
            ,Model model
            ,Item vc
            ,TRO tro
            ,Hashtable<Integer,String> ht
            ,Maker m) {

        // Walks the same refersTo rules as set, one triple per rule, and stops at the first
        // non-zero code.
        Iterator<Statement> stmtRulel_list = res.listProperties(model.getProperty(tro.refersTo));

        while(stmtRulel_list.hasNext()){

            vc.Init_rule();

            Statement stmt_rule = stmtRulel_list.next();
            Resource rule_res = (Resource)stmt_rule.getObject();

            Iterator<Statement> iter = rule_res.listProperties();

            int ri_code = setRuleItem(iter,tro,rule_res,vc,model);
            if(ri_code != 0){
                return ri_code;
            }

            int sNum = getAttributeNumber(vc.subject);
            int pNum = 0;
            int oNum = getAttributeNumber(vc.object);
            String subject = null;
            String predicate = "";
            String object = "";
            Boolean null_check = true;
            Object objectDataTypeOrLangType = null;
            boolean prefixJoined = false;

            if(vc.sType.equals(tro.Attribute)){
                subject = ht.get(sNum);
                subject = subject != null ? subject : "";
            }else{
                subject = vc.subject;
            }
            if(vc.pType.equals(tro.Attribute)){
                pNum = getAttributeNumber(vc.predicate);
                predicate = ht.get(pNum);
                predicate = predicate != null ? predicate : "";
                vc.predicate = predicate;
            }else{
                predicate = vc.predicate;
            }
            if(vc.oType.equals(tro.Attribute)){
                if(sNum == oNum){
                    object = subject;
                }else{
                    object = ht.get(oNum);
                }
                object = object != null ? object : "";
            }else{
                object = vc.object;
            }

            // Prefix handling matches set: the base namespace is added for "_op_", and tokens of a
            // multi-object get the prefix and the object class function here.
            if(vc.objectPrefix != ""){
                if(!vc.objectPrefix.startsWith("http://")){
                    if(vc.compositionType.contains("_op_")){
                        vc.setObjectPrefix(vc.baseURI.getNamespace()+vc.objectPrefix);
                    }
                }
                if(vc.compositionType.contains("multiO") && !vc.tokenizer.equals("")){
                    String[] tmp = object.split(vc.tokenizer);
                    int sz = tmp.length;
                    if(sz>1){
                        String _tmp = "";
                        String oo = "";
                        for(int i=0;i<sz;i++){
                            oo = tmp[i].replaceAll("#","");
                            if(vc.className_object != ""){
                                oo = externalFunction(oo,vc.className_object,vc);
                            }
                            _tmp = _tmp+vc.objectPrefix+oo+vc.tokenizer;
                        }
                        object = _tmp;
                        vc.objectPrefix = "";
                        prefixJoined = true;
                    }
                }
            }
            if(vc.dataTypeOfObject != null){
                objectDataTypeOrLangType = getXSDDatatype(vc.dataTypeOfObject);
            }
            if(vc.langTypeOfObject != null){
                objectDataTypeOrLangType = vc.langTypeOfObject;
            }
            if( vc.dataTypeOfObject != null && vc.langTypeOfObject != null){
                objectDataTypeOrLangType = vc.langTypeOfObject;
            }

            // mappForODBC stores "" for SQL NULL columns, so this test covers NULL too. A label
            // missing from md gives null from ht, and that does not suppress the triple.
            if(vc.if_not_null != ""){
                if("".equals(ht.get(getAttributeNumber(vc.if_not_null)))){
                    null_check = false;
                }
            }

            if(vc.if_subject != null){
                if(!subject.equals("")){
                    Iterator<?> it = vc.if_subject.iterator();
                    boolean flag = false;
                    while(it.hasNext()){
                        CaseSet cs = (CaseSet)it.next();
                        if(subject.equals(cs.getIf())){
                            subject = cs.getThen();
                            flag = true;
                            break;
                        }else if(!cs.getElse().equals("") && !it.hasNext()){
                            subject = cs.getElse();
                            flag = true;
                        }
                    }
                    if(!flag) subject = "";
                }
            }
            if(vc.if_predicate != null && !predicate.equals("")){
                vc.predicate = "";
                Iterator<?> it = vc.if_predicate.iterator();
                while(it.hasNext()){
                    CaseSet cs = (CaseSet)it.next();
                    if(predicate.equals(cs.getIf())){
                        vc.predicate = cs.getThen();
                        break;
                    }else if(!cs.getElse().equals("") && !it.hasNext()){
                        vc.predicate = cs.getElse();
                    }
                }
            }else if(vc.if_predicate != null && predicate.equals("")){
                vc.predicate = "";
            }
            // Case mapping follows the same rules as set, applied to the copied values.
            if(vc.if_object != null){
                if(!object.equals("")){
                    if(vc.compositionType.contains("multiO") && !vc.tokenizer.equals("")){
                        String[] tmp = object.split(vc.tokenizer);
                        int sz = tmp.length;
                        String _tmp = "";
                        for(int i=0;i<sz;i++){
                            Iterator<?> it = vc.if_object.iterator();
                            boolean flag = false;
                            while(it.hasNext()){
                                CaseSet cs = (CaseSet)it.next();
                                if(tmp[i].trim().equals(cs.getIf())){
                                    _tmp = cs.getThen();
                                    flag = true;
                                    break;
                                }else if(!cs.getElse().equals("") && !it.hasNext()){
                                    _tmp = cs.getElse();
                                    flag = true;
                                }
                            }
                            if(! flag) _tmp = "";
                            if(i==0){
                                object = _tmp;
                            }else{
                                object = object + "," + _tmp;
                            }
                        }
                    }else{
                        Iterator<?> it = vc.if_object.iterator();
                        boolean flag = false;
                        while(it.hasNext()){
                            CaseSet cs = (CaseSet)it.next();
                            if(object.equals(cs.getIf())){
                                object = cs.getThen();
                                flag = true;
                                break;
                            }else if(!cs.getElse().equals("") && !it.hasNext()){
                                object = cs.getElse();
                                flag = true;
                            }
                        }
                    }
                }
            }

            // Suffix columns are looked up in ht, so an unknown label yields "" instead of raising
            // an error.
            String _ss1 = vc.subjectSuffix;
            String _ss2 = null;
            if(vc.subjectSuffix_Resource != ""){
                _ss2 = ht.get(getAttributeNumber(vc.subjectSuffix_Resource));
            }
            _ss2 = _ss2 != null ? _ss2 : "";
            String _os1 = vc.objectSuffix;
            String _os2 = null;
            if(vc.objectSuffix_Resource != ""){
                _os2 = ht.get(getAttributeNumber(vc.objectSuffix_Resource));
            }
            _os2 = _os2 != null ? _os2 : "";

            // As in set, '#' is removed before the suffixes, and not from an object whose tokens
            // already carry the prefix.
            subject = subject.replaceAll("#","");
            if(!prefixJoined){
                object = object.replaceAll("#","");
            }

            subject = subject + _ss1 + _ss2 ;

            if(vc.objectSuffix != ""){

                // Multi-object suffixes work as in set: the fixed suffix goes after each token,
                // and the column suffix is added once at the end.
                if(vc.compositionType.contains("multiO") && !vc.tokenizer.equals("")){

                    String[] tmp = object.split(vc.tokenizer);
                    int sz = tmp.length;

                    if(sz>1){
                        String _tmp = "";
                        for(int i=0;i<sz;i++){
                            _tmp = _tmp + tmp[i] + vc.objectSuffix + vc.tokenizer;
                        }
                        object = _tmp;
                        vc.objectSuffix = "";
                        object = object + _os2;
                    }else{
                        object = object + _os1 + _os2;
                    }
                }else{
                    object = object + _os1 + _os2;
                }
            }
            if(vc.predicate.contains("homepage") && vc.compositionType.contains("_op_")){
                if(object.length()!=0&&!object.startsWith("http://")){
                    object = "http://"+object;
                }
            }

            if(vc.className_subject != ""){
                subject = externalFunction(subject,vc.className_subject,vc);
            }
            if(vc.className_predicate != ""){
                vc.predicate = externalFunction(vc.predicate,vc.className_predicate,vc);
            }
            if(vc.className_object != "" && !prefixJoined){
                object = externalFunction(object,vc.className_object,vc);
            }

            if(null_check){
                // Unlike set, subject and object are trimmed before createTriple, so surrounding
                // spaces from the copied values or the suffixes do not reach the triple.
                int code = createTriple(vc,subject.trim(),object.trim(),objectDataTypeOrLangType,m,rule_res.toString());
                if(code!=0){
                    return code;
                }
            }
        }
        return 0;
    }
}
