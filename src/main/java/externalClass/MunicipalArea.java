/*
 * Looks up the higher-level area for a space-separated place name, using a dictionary loaded from
 * a file under the base directory. setPath must run first: makeTable fills the name-to-area table
 * and setWord fills the set of names that need more context. getString picks the second word, or
 * the only one, and ambiguousName decides whether to look it up alone or together with the word
 * before it. An unknown name gives an empty string.
 */
package externalClass;

import Util.ExternalClass;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class MunicipalArea implements ExternalClass  {	
	String path = ".";
	String filename = "/dic/dic_municipal.txt";
	HashSet<String> list = new HashSet<String>();
	/**
	 * Maps each name after the first field of a line to that first field; a name on several lines
	 * keeps the last line's value.
	 */
	Hashtable<String, String> table = new Hashtable<String, String>();
	
	// District names that occur in more than one city
	private void setWord() {
		list.add("강서구");				
		list.add("남구");				
		list.add("동구");				
		list.add("북구");				
		list.add("서구");				
		list.add("중구");				
		list.add("고성군");
		list.add("고성");			
	}

	public MunicipalArea() {
		System.out.println("MunicipalArea is launched..");
	}
	
	@Override
	public void setPath(String path) {
		this.path = path;
		makeTable();
		
		setWord();
	}
	
	public void makeTable() {
		String line = null;

		FileInputStream fi = null;
		try {
			fi = new FileInputStream(path + filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(fi , "UTF-8"));
			
			while((line = br.readLine()) != null) {
				StringTokenizer stok = new StringTokenizer(line, "\t", false);
				if(!stok.hasMoreTokens()) continue;
				String token = null;
				String title = stok.nextToken().trim();
				
				while(stok.hasMoreTokens()) {
					token = stok.nextToken().trim();
					table.put(token, title);
				}
			}			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fi != null) try { fi.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	}
	
	/**
	 * A listed name is looked up together with its preceding word, as the first two words joined
	 * by one space, for example "A 중구" rather than "중구". A one-word input is looked up as given,
	 * untrimmed.
	 */
	private String ambiguousName(String token, String _str) {
		String area = null;
		
		if(list.contains(token)) {
			StringTokenizer stok = new StringTokenizer(_str, " ", false);
			String token2 = null;
			
			int cnt = stok.countTokens();
						
			if(cnt > 1) {
				token2 = stok.nextToken();
				token2 += " " + stok.nextToken();				
				area = table.get(token2);
			}else {
				area = table.get(_str);
			}
		}else {
			area = table.get(token);
		}
		
		return area;
	}
	
	@Override
	public String getString(String _str) {
		String area = null;
		
		StringTokenizer stok = new StringTokenizer(_str, " ", false);
		String token = null;
		
		int cnt = stok.countTokens();
		
		// Examples: "A B C" looks up B and ignores C, while "A" looks up A.
		if(cnt == 0) {
			return "";
		}else if(cnt < 2) {
			token = stok.nextToken().trim();
			area = ambiguousName(token, _str);			
		}else {
			stok.nextToken();
			token = stok.nextToken().trim();
			area = ambiguousName(token, _str);			
		}

		// An input that is itself in the ambiguous set and found nothing prints a notice before ""
		// is returned.
		if(area == null && list.contains(_str)) {
			area = "";
			System.out.println("# " + _str + " 의 지명이 애매합니다. 확인해 주세요...");
		}else if(area == null) {
			area = "";
		}
		
		return area;
	}
	
	public static void main(String[] args) {
		MunicipalArea as = new MunicipalArea();
		as.setPath(System.getProperty("user.dir"));
		
		String _str = "서울특별시 관악구";
		
		System.out.println(as.getString(_str));
	}
}
