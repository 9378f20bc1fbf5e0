/*
 * Transliterates a string into Latin-style text, one character at a time, using a notation table
 * loaded from a dictionary file. It can also replace a recognized ending with a mapped word taken
 * from a priority-ranked reserved-word table. setPath must run before getString: it stores the
 * base directory and fills both tables, and getString only reads them, apart from recording
 * reported characters in the ignored set. Non-ASCII characters with no mapping vanish from the
 * output, ASCII characters are copied unchanged, and the result's first character is upper-cased.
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

public class AlvaRa_2 implements ExternalClass {
	/**
	 * Base directory that the dictionary paths below are concatenated onto; for example, "." reads
	 * "./dic/dic_reserved.txt".
	 */
	String path = ".";
	String reservedWordFile = "/dic/dic_reserved.txt";
	String notationFile = "/dic/dic_korean_notation.txt";
	HashSet<String> list = new HashSet<String>();
	
	/**
	 * Maps a priority to the reserved entries with that priority, in file order; each entry is a
	 * one-pair table from word to replacement.
	 */
	Hashtable<Integer, ArrayList<Hashtable<String, String>>> reserved = new Hashtable<Integer, ArrayList<Hashtable<String, String>>>();
	/**
	 * Characters already reported as having no notation, so each one is printed only once per
	 * instance.
	 */
	HashSet<String> ignored = new HashSet<String>();
	/**
	 * Maps a single character to its replacement text; getString uses it for every character above
	 * 127 that it outputs.
	 */
	Hashtable<String, String> notation = new Hashtable<String, String>();
	
	public AlvaRa_2() {
		System.out.println("AlvaRa is launched..");
	}
	
	@Override
	public void setPath(String path) {
		this.path = path;
		
		// Calling setPath again reads both files into the same tables, so reserved lists gain
		// duplicate entries while notation keys are overwritten.
		makeReservedWordTable();
		makeNotationTable();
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
			System.out.println("makeReservedWordTable");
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
	 * Each nonblank line is a character followed by one or more tab-separated replacements, all
	 * put under the same key, so the last field wins. A missing file prints a stack trace and
	 * leaves the table empty.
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
	 * Trims, then upper-cases only the first character, so " ab cd " becomes "Ab cd"; blank input
	 * gives "".
	 */
	private String toFirstUpperCase(String _str) {
		_str = _str.trim();		
		String first = "";
				
		if(_str.length() == 0) return first; 
		
		char[] _tmp = _str.toCharArray();
			
		first = Character.toString(_str.charAt(0)).toUpperCase();
		for(int i = 1; i< _tmp.length; i++) {
			first += Character.toString(_str.charAt(i)); 
		}
		
		return first;
	}

	@Override
	public String getString(String _str) {
		_str = _str.trim();
		_str = _str.replace("\n", "");
		
		Iterator<Integer> iter_reserved = reserved.keySet().iterator();
		// The TreeSet sorts the priorities so they can be walked from largest to smallest, since
		// Hashtable key order is unspecified.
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

					// On a match, the text before the word is transliterated and the mapped value
					// is appended. Example: a 5-character input ending in a 2-character key gives
					// idx 3, so characters 0 to 2 are converted.
					if(_str.endsWith(key)) {
						int idx = _str.lastIndexOf(key);
				
						char[] _tmp = _str.substring(0, idx).toCharArray();
				
						for(int i = 0; i < _tmp.length; i++) {
							// Prefix indices line up with _str, so charAt on the full string reads
							// the prefix characters; anything above 127 goes through the notation
							// table, and ASCII, spaces included, is copied as is.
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
						// one, so a space already there is not doubled.
						if(str.endsWith(" ")) {
							return toFirstUpperCase(str + suffix);
						}else {
							return toFirstUpperCase(str + " " + suffix);
						}
					}			
				}
			}
		}
		
		// Reached when no reserved word ends the input or the table is empty; the whole string is
		// then transliterated the same way.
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
	
	public static void main(String[] args) {
		AlvaRa_2 as = new AlvaRa_2();
		as.setPath(System.getProperty("user.dir"));
		String _str = "홍길동";
		
		System.out.println(as.getString(_str));
	}
}
