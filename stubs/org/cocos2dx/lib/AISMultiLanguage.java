// Stand-in for the maker's language table: English and French in code, English for any other language.
package org.cocos2dx.lib;

import android.content.Context;

public class AISMultiLanguage {

	private static final String[][] TEXTS = {
			{ "en", "Storage access lets the game keep your photo.", "Camera", "Gallery", "Choose an option" },
			{ "fr", "L'accès au stockage permet au jeu de garder ta photo.", "Appareil photo", "Galerie", "Choisis une option" } };
	private static AISMultiLanguage instance;
	private String[] texts = TEXTS[0];

	public static AISMultiLanguage getInstance(Context context) {
		if (instance == null) {
			instance = new AISMultiLanguage();
		}
		return instance;
	}

	public void setLanguage(String language) {
		texts = TEXTS[0];
		for (String[] row : TEXTS) {
			if (row[0].equalsIgnoreCase(language)) {
				texts = row;
			}
		}
	}

	public String getStorageRationaleMessage() {
		return texts[1];
	}

	public String getCamera() {
		return texts[2];
	}

	public String getGallery() {
		return texts[3];
	}

	public String getChooseOption() {
		return texts[4];
	}
}
