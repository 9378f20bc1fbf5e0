package Vocabulary;

/**
 * A prefix and the namespace it stands for, as a rule's setBaseURI and setURI give them.
 */
public class DataSet {
	private String prefix;
	private String namespace;
	
	public DataSet(String prefix, String namespace){
		this.prefix = prefix;
		this.namespace = namespace;
	}
	
	public String getPrefix(){
		return prefix;
	}
	
	public String getNamespace(){
		return namespace;
	}
}
