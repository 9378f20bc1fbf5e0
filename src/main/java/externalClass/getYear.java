package externalClass;

import Util.ExternalClass;

public class getYear implements ExternalClass {

	
	public getYear() {
		System.out.println("getYear is launched..");
	}

	@Override
	public void setPath(String path) {
	}
	
	// Returns the first four characters if they are all digits, otherwise an empty string
	@Override
	public String getString(String text) {

		char charVal;

		if(text.length() > 0) {
			if(text.length() > 4) {

				text = text.substring(0, 4);

			}
		}
		for(int i = 0; i < text.length(); i++) {

			charVal = text.charAt(i);

			// 48 to 57 are the ASCII digits. Digit input shorter than four characters, like "98",
			// is returned unchanged.
			if(charVal >= 48 && charVal <= 57) {

			} else {

				text = "";
				break;
			}
		}
		return text;
	}


}
