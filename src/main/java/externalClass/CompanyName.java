/*
 * Cleans a company name and transliterates it. setPath stores the base directory and fills three
 * structures: the priority-ranked reserved-word table, the per-character notation table and the
 * fixed list of designations. getString first passes the input through refineName, which strips
 * the first designation found. It then either replaces a recognized ending with its mapped word or
 * transliterates the whole string, and upper-cases the first character of the result. Characters
 * with no notation are dropped and reported once each.
 */
package externalClass;

import Util.ExternalClass;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class CompanyName implements ExternalClass {
	/**
	 * Base directory that the dictionary paths below are concatenated onto; for example, "." reads
	 * "./dic/dic_korean_notation.txt".
	 */
	String path = ".";
	String reservedWordFile = "/dic/dic_reserved.txt";
	String notationFile = "/dic/dic_korean_notation.txt";
	HashSet<String> list = new HashSet<String>();
	
	/**
	 * Maps a priority to the one-pair word-to-replacement tables with that priority, kept in file
	 * order.
	 */
	Hashtable<Integer, ArrayList<Hashtable<String, String>>> reserved = new Hashtable<Integer, ArrayList<Hashtable<String, String>>>();
	/**
	 * Characters already reported as missing from the notation table, so each one is printed only
	 * once per instance.
	 */
	HashSet<String> ignored = new HashSet<String>();
	/**
	 * Maps a single character to its replacement text for every character above 127.
	 */
	Hashtable<String, String> notation = new Hashtable<String, String>();
	/**
	 * Designations that refineName tries in list order; the first one contained in the name
	 * decides the cut.
	 */
	ArrayList<String> refine = new ArrayList<String>();
	
	public CompanyName() {
		System.out.println("CompanyName Module is launched..");
	}
	
	@Override
	public void setPath(String path) {
		this.path = path;
		
		makeReservedWordTable();
		makeNotationTable();
		// Calling setPath again appends a second copy of every reserved entry and designation;
		// lookups still hit the earlier copy first, so results stay the same.
		makeRefine();
	}
	
	/**
	 * Each line needs at least three tab-separated fields: word, mapped value and integer
	 * priority. A blank line is skipped; a shorter line, or a priority that is not an integer,
	 * throws out of setPath. A missing file only leaves the table empty.
	 */
	public void makeReservedWordTable() {
		String line = null;
		
		FileInputStream fi = null;
		try {
			fi = new FileInputStream(path + reservedWordFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(fi , "UTF-8"));
			
			while((line = br.readLine()) != null) {
				StringTokenizer stok = new StringTokenizer(line, "\t", false);
				if(!stok.hasMoreTokens()) continue;
				
				String title = stok.nextToken().trim();
				String eng = stok.nextToken().trim();
				int priority = Integer.valueOf(stok.nextToken());
				
				Hashtable<String, String> inner = new Hashtable<String, String>();
				inner.put(title, eng);
	
				// Lines sharing a priority accumulate in one list in file order, which is the
				// order getString tries them in.
				if(reserved.containsKey(priority)) {
					ArrayList<Hashtable<String, String>> list = reserved.get(priority);
					
					list.add(inner);
					reserved.put(priority, list);
				} else {
					ArrayList<Hashtable<String, String>> list = new ArrayList<Hashtable<String, String>>();
					
					list.add(inner);
					reserved.put(priority, list);					
				}
			}
			
		} catch (FileNotFoundException e) {
			System.out.println("There is no reserved word ");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fi != null) try { fi.close(); } catch (IOException e) { e.printStackTrace(); }
		}		
	}

	/**
	 * Each nonblank line is a character followed by tab-separated replacements, all put under one
	 * key, so the last field wins. A missing file prints a stack trace and leaves the table empty.
	 */
	public void makeNotationTable() {
		String line = null;

		FileInputStream fi = null;
		try {
			fi = new FileInputStream(path + notationFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(fi , "UTF-8"));
			
			while((line = br.readLine()) != null) {
				StringTokenizer stok = new StringTokenizer(line, "\t", false);
				if(!stok.hasMoreTokens()) continue;
				String token = null;
				String title = stok.nextToken().trim();
				
				while(stok.hasMoreTokens()) {
					token = stok.nextToken().trim();
					notation.put(title, token);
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
	 * Longer and parenthesized forms come before their shorter pieces because refineName stops at
	 * the first entry found. With "(주식회사)ABC", trying "주식회사" first would find it at index 1 and
	 * keep only "(", while the 6-character parenthesized form, found at index 0, is cut off to
	 * leave "ABC".
	 */
	public void makeRefine() {
		refine.add("(사회복지법인)");
		refine.add("(주식회사)");
		refine.add("(유한회사)");
		refine.add("(재단법인)");
		refine.add("(사단법인)");				
		refine.add("사회복지법인)");
		refine.add("주식회사)");
		refine.add("유한회사)");
		refine.add("재단법인)");
		refine.add("사단법인)");
		refine.add("민간단체)");
		refine.add("사회복지법인");
		refine.add("주식회사");
		refine.add("유한회사");
		refine.add("재단법인");
		refine.add("사단법인");
		refine.add("(사복)");
		refine.add("(주)");
		refine.add("(유)");
		refine.add("(재)");
		refine.add("(사)");
		refine.add("사복");
		refine.add("주)");
		refine.add("유)");
		refine.add("재)");
		refine.add("사)");		
	}
	
 	/**
 	 * Trims, then upper-cases only the first character; blank input comes back as "".
 	 */
 	private String toFirstUpperCase(String _str) {
		_str = _str.trim();
		if(_str.length() == 0) return _str;
		
		char[] _tmp = _str.toCharArray();
		
		String first = Character.toString(_str.charAt(0)).toUpperCase();
		for(int i = 1; i< _tmp.length; i++) {
			first += Character.toString(_str.charAt(i)); 
		}
		
		return first;
	}
	
	// Strips the first matching corporate designation: a leading one is cut off, otherwise everything from it on is dropped.
	private String refineName(String _str) {
		String tmp = null;
		
		_str = _str.trim();
		_str = _str.replace("\n", "");
		// Quotes are removed everywhere before matching, so a quoted name and its unquoted form
		// give the same result.
		_str = _str.replace("\"", "");
		
		for(int i=0; i< refine.size(); i++) {
			tmp = refine.get(i);
			int sz = tmp.length();
			
			if(_str.contains(tmp)) {
				int _sz = _str.indexOf(tmp);
				// Example: "ABC (주)" finds "(주)" at index 4, keeps "ABC " and trims it to "ABC". A
				// name made only of a designation, such as "주식회사", becomes empty.
				if(_sz==0) {
					_str = _str.substring(sz);
				}else {
					_str = _str.substring(0, _sz);
				}
				
				return _str.trim();
			}
		}
		
		return _str.trim();
	}

	@Override
	public String getString(String _str) {
		// refineName already trims and removes line feeds and quotes, so no further cleanup
		// happens here.
		_str = refineName(_str);
		
		Iterator<Integer> iter_reserved = reserved.keySet().iterator();
		TreeSet<Integer> ts = new TreeSet<Integer>();
		String str = "";
		
		int k;
		while(iter_reserved.hasNext()) {
			k = iter_reserved.next();
			ts.add(k);
		}
		
		Iterator<Integer> it = ts.descendingIterator();
		
		// Reserved words are tried from the highest priority down; the first suffix match wins.
		while(it.hasNext()) {
			int pri = it.next();
			
			ArrayList<Hashtable<String, String>> list = reserved.get(pri);
			
			for(int n = 0; n < list.size(); n++) {
				Hashtable<String, String> tmp = list.get(n);
				String suffix = "";
					
				Iterator<String> iter = tmp.keySet().iterator();
				String key;
				String value;
				
				while(iter.hasNext()) {
					key = iter.next();
					value = tmp.get(key);

					// On a match, only the characters before the word are transliterated, and the
					// mapped value is appended after them.
					if(_str.endsWith(key)) {
						int idx = _str.lastIndexOf(key);
				
						char[] _tmp = _str.substring(0, idx).toCharArray();
				
						for(int i = 0; i < _tmp.length; i++) {
							// Prefix indices line up with _str; characters above 127 go through
							// the notation table, and ASCII, spaces included, is copied as is.
							if(_str.charAt(i) > 127) {
								String nn = notation.get(Character.toString(_str.charAt(i)));
								if(nn == null) {
									nn = "";
									if(!ignored.contains(Character.toString(_str.charAt(i)))) {
										System.out.println("[" + Character.toString(_str.charAt(i)) + "] is not translated..Please check this character..");
									}
		
									ignored.add(Character.toString(_str.charAt(i)));
								}
		
								str += nn;
							}else {
								str += _str.charAt(i);
							}
					
						}
				
						suffix = value;
		
						// A space is added only when the converted prefix doesn't already end in
						// one.
						if(str.endsWith(" ")) {
							return toFirstUpperCase(str + suffix);
						}else {
							return toFirstUpperCase(str + " " + suffix);
						}
					}			
				}
			}
		}
		
		// Reached when no reserved word ends the cleaned name; the whole name is transliterated
		// instead.
		char[] _tmp = _str.toCharArray();
		
		for(int i = 0; i < _tmp.length; i++) {
			if(_str.charAt(i) > 127) {				
				String nn = notation.get(Character.toString(_str.charAt(i)));
				if(nn == null) {
					nn = "";
					
					if(!ignored.contains(Character.toString(_str.charAt(i)))) {
						System.out.println("[" + Character.toString(_str.charAt(i)) + "] is not translated..Please check this character..");
					}
					
					ignored.add(Character.toString(_str.charAt(i)));
				}
				
				str += nn;				
			}else {
				str += _str.charAt(i);
			}
					
		}
		
		return toFirstUpperCase(str);
	}
	
	public static void main(String[] arg) {
		CompanyName cn = new CompanyName();
		cn.setPath(System.getProperty("user.dir"));
		
		String _str = "역촌역";
		
		System.out.println(cn.getString(_str));
	}
}
