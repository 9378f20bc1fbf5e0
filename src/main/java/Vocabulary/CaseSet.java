/*
 * Immutable holder of a condition's if, then and else strings, set once and read through getters.
 */
package Vocabulary;

public class CaseSet {
	private String _if;
	private String _then;
	private String _else;
	
	public CaseSet(String _if, String _then, String _else){
		this._if = _if;
		this._then = _then;
		this._else = _else;
	}
	
	public String getIf(){
		return _if;
	}
	
	public String getThen(){
		return _then;
	}
	
	public String getElse(){
		return _else;
	}
}
