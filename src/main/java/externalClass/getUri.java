package externalClass;

import Util.ExternalClass;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class getUri implements ExternalClass {

	
	String path = ".";
	String uriFile = "/dic/wildlifeuri.txt";
	
	Hashtable<String, String> uritable = new Hashtable<String, String>();

	
	public getUri() {
		System.out.println("Wildlife URI is launched..");
	}
	
	public void setPath(String path) {
		this.path = path;
		makeURITable();
	}
	
	public void makeURITable() {
		String line = null;
		FileInputStream fi = null;
		try {
			// Each line needs a label and a URI separated by tabs. A blank line is skipped, a
			// single token throws NoSuchElementException, extra columns are ignored, and a repeated
			// label keeps its last URI.
			fi = new FileInputStream(path + uriFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(fi, "UTF-8"));
			while ((line = br.readLine()) != null) {

				
				StringTokenizer stok = new StringTokenizer(line, "\t", false);
				if(!stok.hasMoreTokens()) continue;
				
				String label = stok.nextToken().trim();
				String uri = stok.nextToken().trim();
				
				uritable.put(label, uri);
				
			} // end of while

		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fi != null) try { fi.close(); } catch (IOException e) { e.printStackTrace(); }
		}

	}
	

	public String getString(String text) {

		// Input and stored labels are both trimmed, so only leading and trailing spaces are
		// ignored.
		String rst = uritable.get(text.trim());
		if(rst != null) {
			return rst;
		} else {
			return "";
		}

	}

	public static void main(String args[]) {

		getUri as = new getUri();

		// setPath is not called, so the table is empty and this prints an empty line.
		String text = "강원도";
		System.out.println(as.getString(text));

	}

}
