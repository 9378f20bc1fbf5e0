/*
 * Maps numeric result codes to named constants, grouped by hundreds: 1xx rule and setting files,
 * 2xx work instances, 3xx collection instances, 4xx composition, 5xx database, 6xx aggregation and
 * mapping per source kind, 9xx encoding and I/O. Callers return these ints, with 0 meaning
 * success, and getString turns a code back into its constant's name by reflection.
 */
package Msg;

import java.lang.reflect.Field;

// 메시지 코드를 반환하는 클래스
public class MessageCode {


		/** Success Code */
		public static final int SUCCESS = 0;

		
		/** RULE, Ontology, Setting file Code */
		public static final int RULE_FILE_NOT_FOUND = 101; // not found file 
		public static final int TRANS_ONTOLOGY_FILE_NOT_FOUND = 102;
		public static final int RULE_SETTING_ERROR = 103;
        
		
		/** Setting File Code */
		public static final int SETTING_FILE_NOT_FOUND = 111; // setting file not exist
		public static final int SETTING_FILE_EXCEPTION = 112; // file import exception

		
		/** Work_Instance Code */
		public static final int WORK_INSTANCE_NOT_FOUND = 201; //Work_Instance, SQL 
		public static final int WORK_INSTANCE_SETTING_ERROR = 202;	
		
		
		/** Collection_Instance Code */
		public static final int SEPARATOR_UNVALID = 301;
		public static final int COLLECTION_INSTANCE_SETTING_ERROR = 302;

		
		/** Composition Code */
		public static final int CONPOSITION_TYPE_SETTING_ERROR = 401;
		public static final int SUBJECT_SETTING_ERROR = 402;
		public static final int OBJECT_SETTING_ERROR = 403;
		public static final int PREDICATE_SETTING_ERROR = 404;


		/** RDB */
		public static final int SQL_ERROR = 501; 
		public static final int SQL_METADATA_ERROR = 502;

		
		/** Aggregation Code */
		public static final int EXCEL_AGGREGATION_ERROR = 601;
		public static final int DB_AGGREGATION_ERROR = 602;
		public static final int CSV_AGGREGATION_ERROR = 603;
		public static final int JSON_AGGREGATION_ERROR = 604;
		public static final int XML_AGGREGATION_ERROR = 605;
		

		/** Mapping Code */
		public static final int EXCEL_MAPPING_ERROR = 611;
		public static final int DB_MAPPING_ERROR = 612;
		public static final int CSV_MAPPING_ERROR = 613;
		public static final int JSON_MAPPING_ERROR = 614; 	
		public static final int XML_MAPPING_ERROR = 615;	
		
		
		/** Encoding Code */
		public static final int ENCODING_EXCEPTION = 901;	
		
		
		/** I/O Code */
		public static final int IO_EXCEPTION = 902;
		
		
		
	/**
	 * Returns the name of the public field whose value equals code, e.g. 615 gives
	 * XML_MAPPING_ERROR and 0 gives SUCCESS; a code that no field holds gives NOT_DEFINED_ERROR.
	 */
	public static String getString(int code){
		String str = "NOT_DEFINED_ERROR"; 
		
		Field [] tt = MessageCode.class.getFields();
		
		int sz=tt.length;

		for(int i=0;i<sz;i++){
			try {
				
				// The fields are static, so getInt ignores its argument; the search stops at the
				// first match, and an access failure is printed and skipped.
				if(tt[i].getInt(code)==code){
					str=tt[i].getName();
					break;
				}
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
	
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return str;
	}	

}
