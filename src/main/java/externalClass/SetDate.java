/*
 * Normalizes date text to year-month-day with dashes. getString strips spaces, turns eight plain
 * digits straight into yyyy-MM-dd, and rejects lengths 0, 4 and 6. Other input goes through
 * getHangul, which swaps 년 and 월 for dashes and drops 일. Dots then become dashes and a trailing
 * dash is dropped. The position of the last dash picks the zero padding, and anything that matches
 * no case prints a notice and yields an empty string.
 */
package externalClass;

import Util.ExternalClass;

public class SetDate implements ExternalClass {

	public SetDate() {
		System.out.println("SetDate is launched..");
	}

	@Override
	public void setPath(String path) {
	}
	
	// Converts a date written with 년/월/일 into dash-separated form, padding single-digit months and days
	private String getHangul(String text) {
		
		String str = text.replaceAll(" ", "");
		str = str.replaceAll("년", "-");
		str = str.replaceAll("월", "-");
		str = str.replaceAll("일", "");
		
		if(str.length() > 7) {
			
			// A last dash at index 6 means a one-digit month: "1982-3-9" becomes "1982-03-9", and
			// because that has 9 characters the day is padded too, giving "1982-03-09".
			if(str.lastIndexOf("-") == 6) {
				
				String tmp = null;
				String tmp1 = str.substring(0, 5);
				String tmp2 = str.substring(5);
				tmp = tmp1 + "0" + tmp2;
				if(tmp.length() == 9) {
					tmp1 = tmp.substring(0, 8);
					tmp2 = tmp.substring(8);
					tmp = tmp1 + "0" + tmp2;
					return tmp;
				} else {
					return tmp;
				}
			} else if(str.lastIndexOf("-") == 7) {

				String tmp = null;
				String tmp1 = str.substring(0, 8);
				String tmp2 = str.substring(8);
				if(!tmp2.equals("")) {
					if(tmp2.length() == 1){

						tmp = tmp1 + "0" + tmp2;

					} else {

						// Keeping only two characters drops any tail, so "1982-03-05?" becomes
						// "1982-03-05".
						tmp = tmp1 + tmp2.substring(0,2);
					}
					return tmp;
				}
			}
			return str;
		}
		// Seven characters or fewer after the replacements return the original text, so "2011년7월"
		// comes back unchanged and getString later rejects it.
		return text;
	}


	public String getString(String text) {
		
		String str = text.replaceAll(" ", "");
		int len = str.length();
		boolean bool = true;
		char ch;
		
		for(int i = 0; i < len; i++) {
			
			ch = str.charAt(i);
			bool = bool & Character.isDigit(ch);
			
		}
		
		// No range check is made, so "19821117" simply splits into "1982-11-17".
		if(bool && len == 8) {
			return str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6);
		} else if(len == 0) {
			return "";
		} else if(len == 4) {
			System.out.println(text + " invalid...");
			return "";
		} else if(len == 6) {
			System.out.println(text + " invalid...");
			return "";
		}
		str = getHangul(text);
		str = str.replaceAll(" ", "");
		str = str.replace(".", "-");
		
		// drop a trailing separator
		int i = str.lastIndexOf("-");
		// For "2012.7.16." the dots become "2012-7-16-", the last dash sits at the end and is cut,
		// and the month is then padded to give "2012-07-16".
		if(str.length() == i+1) {
			str = str.substring(0, i);
		}
		
		// A 10-character result is returned without checking its digits.
		if(str.length() == 10) {
			return str;
		} else if(str.lastIndexOf("-") == 6) {
			
			String tmp = null;
			String tmp1 = str.substring(0, 5);
			String tmp2 = str.substring(5);
			tmp = tmp1 + "0" + tmp2;
			if(tmp.length() == 9) {
				tmp1 = tmp.substring(0, 8);
				tmp2 = tmp.substring(8);
				tmp = tmp1 + "0" + tmp2;
				return tmp;
			} else {
				return tmp;
			}
		} else if(str.lastIndexOf("-") == 7) {

			String tmp = null;
			String tmp1 = str.substring(0, 8);
			String tmp2 = str.substring(8);
			if(tmp2.length() == 1){

				tmp = tmp1 + "0" + tmp2;

			} else {

				tmp = tmp1 + tmp2.substring(0,2);
			}
			return tmp;
		} else {
			
			System.out.println(text + " invalid...");
			return "";
		}
	}
	

	public static void main(String args[]) {
		SetDate sd = new SetDate();
		System.out.println(sd.getString("1991. 5.28 "));
		System.out.println(sd.getString("1982년 03월 04일 "));
		System.out.println(sd.getString("1982년 03월 05일?"));
		System.out.println(sd.getString("2005.5.2."));
		System.out.println(sd.getString("2012.7.16."));
		System.out.println(sd.getString("1982년 3월 05일"));
		System.out.println(sd.getString("1982년 3월 9일"));
		System.out.println(sd.getString("19821117"));
		System.out.println(sd.getString("2012-6"));
		System.out.println(sd.getString("2010년 1월"));
		System.out.println(sd.getString("2011년7월"));
		System.out.println(sd.getString(""));

	}



}
