/*
 * Vocabulary of IRIs used to read transformation rules from the model: work types, source and
 * result settings, mapping-rule properties, metadata and conditional parts. Each field is the base
 * IRI followed by a local name. Fields are per-instance, so every new TRO builds its strings at
 * construction, and callers compare or look them up by string value, as Excutor does with DBTrans,
 * isEnabled and collect.
 */
package Vocabulary;

public class TRO {
	
	/**
	 * Must stay the first field, because initializers run in textual order and a field placed
	 * above it would be built from null. The fields are public and not final, so changing this
	 * after construction does not update the IRIs already built from it.
	 */
	public String baseURI = "http://li-st.com/tro/";
	//트랜스포메이션 타입
	public String ExcelTrans = baseURI+"ExcelTrans"; //엑셀변환
	public String DBTrans = baseURI+"DBTrans"; //DB변환	
	public String XMLTrans = baseURI+"XMLTrans"; //XML변환	
	public String CSVTrans = baseURI+"CSVTrans"; //CSV변환	
	public String JSONTrans = baseURI+"JSONTrans"; //JSON변환
	
	//셀타입
	public String Cell = baseURI+"Cell"; //셀
	public String Value = baseURI+"Value"; //값
	
	//원본 데이터 타입
	public String Attribute = baseURI+"Attribute"; //속성
	public String Element = baseURI+"Element"; //요소
	public String InputString = baseURI+"InputString"; //문자	
	/**
	 * Three source-type IRIs declared on one line, with the same base as the rest.
	 */
	public String Excel = baseURI+"Excel", CSV = baseURI+"CSV", DB = baseURI+"DB";
	
	//매핑 규칙
	public String Result = baseURI+"Result";  //결과파일경로

	public String hasOriginalSource = baseURI+"hasOriginalSource"; //원문 파일경로 프로퍼티
	public String filePath = baseURI+"filePath"; //파일경로 프로퍼티
	public String serialize = baseURI+"serialize"; //serialize 프로퍼티
	public String setBaseURI = baseURI+"setBaseURI"; //URI상수 설정 프로퍼티	
	public String setURI = baseURI+"setURI"; //URI설정 프로퍼티	

	public String hasSchema = baseURI+"hasSchema"; //Schema 프로퍼티
	
	public String db_user = baseURI+"db_user"; //user 프로퍼티
	public String db_password = baseURI+"db_password"; //password 프로퍼티	
	public String db_url = baseURI+"db_url"; //url 프로퍼티
	public String db_driver = baseURI+"db_driver"; //driver 프로퍼티
	public String driverName = baseURI+"driverName"; //driver 이름 프로퍼티
	
	public String api_url = baseURI+"api_url"; //API url 프로퍼티

	public String resultType = baseURI+"resultType"; //결과파일 타입 프로퍼티

	/**
	 * Excutor runs a work only if it has a resource value for this property.
	 */
	public String collect = baseURI+"collect"; //parsing rule 실행 프로퍼티
	
	public String prefixName = baseURI+"prefixName"; //프리픽스 이름
	public String namespace = baseURI+"namespace"; //주소 이름
	
	/**
	 * Read as a boolean literal; Excutor treats a work without it as enabled.
	 */
	public String isEnabled = baseURI+"isEnabled"; //사용유무 프로퍼티
	
	public String query = baseURI+"query";
	public String sheetNumber = baseURI+"sheetNumber";
	public String startRowNumber = baseURI+"startRowNumber";
	public String separater = baseURI+"separater";
	public String rootObject = baseURI+"rootObject";
	public String parentObject = baseURI+"parentObject";
	public String recursiveRoot = baseURI+"recursiveRoot";
	
	public String refersTo = baseURI+"refersTo";
	public String conformWith = baseURI+"conformWith";
	
	public String hasSubject = baseURI+"hasSubject";
	public String hasPredicate = baseURI+"hasPredicate";
	public String hasObject = baseURI+"hasObject";
	
	public String resourceName = baseURI+"resourceName";	
	public String reversePredicate = baseURI+"reversePredicate";	

	public String if_not_null = baseURI+"if_not_null";	

	public String dataTypeOfObject = baseURI+"dataTypeOfObject";	
	public String langTypeOfObject = baseURI+"langTypeOfObject";	

	public String classNameOfSubject = baseURI+"classNameOfSubject";	
	public String classNameOfObject = baseURI+"classNameOfObject";	
	
	public String prefixOfSubject = baseURI+"prefixOfSubject";	
	public String suffixOfSubject = baseURI+"suffixOfSubject";	
	public String suffixOfSubject_Resource = baseURI+"suffixOfSubject_Resource";
	public String prefixOfObject = baseURI+"prefixOfObject";	
	public String suffixOfObject = baseURI+"suffixOfObject";	
	public String suffixOfObject_Resource = baseURI+"suffixOfObject_Resource";	
	
	public String tokenizer = baseURI+"tokenizer";	
	
	public String externalUtility_subject = baseURI+"externalUtility_subject";	
	public String externalUtility_predicate = baseURI+"externalUtility_predicate";	
	public String externalUtility_object = baseURI+"externalUtility_object";	
	
	public String className = baseURI+"className";	
	
	public String publisher = baseURI+"publisher";	
	public String source = baseURI+"source";	
	public String creator = baseURI+"creator";	
	public String hasLicense = baseURI+"hasLicense";	
	public String license = baseURI+"license";	
	
	public String if_subject = baseURI+"if_subject";	
	public String if_predicate = baseURI+"if_predicate";	
	public String if_object = baseURI+"if_object";	
	
	/**
	 * Fields get the tro_ prefix because if and else are Java keywords and cannot be field names.
	 */
	public String tro_if = baseURI+"if";
	public String tro_then = baseURI+"then";
	public String tro_else = baseURI+"else";
}
