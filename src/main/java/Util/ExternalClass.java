/*
 * Contract for pluggable helpers that return a string for a named function.
 */
package Util;

public interface ExternalClass {
	public String getString(String functionName);
	public void setPath(String path);
}
