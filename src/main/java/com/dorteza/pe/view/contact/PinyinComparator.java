package com.dorteza.pe.view.contact;

import com.dorteza.pe.api.model.entity.Contact;

import java.util.Comparator;

/**
 * Orders contacts A to Z by their sort letter, with "#" (names not starting with a letter) last;
 * contacts under the same letter are ordered by the pinyin of their names.
 */
public class PinyinComparator implements Comparator<Contact> {

	@Override
	public int compare(Contact o1, Contact o2) {
		int byLetter = compareLetters(o1.getSortLetters(), o2.getSortLetters());
		if (byLetter != 0) {
			return byLetter;
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.getName()).compareToIgnoreCase(parser.getSelling(o2.getName()));
	}

	/**
	 * Compares two sort letters, putting "#" and missing letters after every letter.
	 */
	static int compareLetters(String l1, String l2) {
		boolean other1 = l1 == null || "#".equals(l1);
		boolean other2 = l2 == null || "#".equals(l2);
		if (other1 || other2) {
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		return l1.compareTo(l2);
	}
}
