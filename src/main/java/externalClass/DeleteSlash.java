/*
 * Replaces every slash in the value with an underscore; setPath needs nothing.
 */
package externalClass;

import Util.ExternalClass;

public class DeleteSlash implements ExternalClass {
	@Override
	public void setPath(String path) {
	}

	@Override
	public String getString(String _str) {
		_str = _str.replace("/", "_");
		return _str;
	}
}
