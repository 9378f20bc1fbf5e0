/*
 * Splits an "x/y" value at slashes, parses the first two parts as doubles, and returns the
 * longitude of the point GeoTrans.convert(3, 0, ...) gives back. Input without a slash throws
 * ArrayIndexOutOfBoundsException.
 */
package externalClass;

import Util.ExternalClass;
import Util.GeoPoint;
import Util.GeoTrans;

public class Grs80ToGeoLong implements ExternalClass  {

	public Grs80ToGeoLong() {
		System.out.println("Grs80ToGeoLong is launched..");
	}
	
	@Override
	public void setPath(String path) {
	}

	@Override
	public String getString(String _str) {
		String[] tmp = _str.split("/");
		String x = tmp[0];
		String y = tmp[1];
		
        GeoPoint in_pt = new GeoPoint(Double.valueOf(x), Double.valueOf(y));
        GeoPoint out_pt = GeoTrans.convert(3, 0, in_pt);
		
        return String.valueOf(out_pt.getLong());		
	}
	
	public static void main(String[] args) {
		System.out.println(new Grs80ToGeoLong().getString("211176.55635400000/449871.58921900000"));
	}
}
