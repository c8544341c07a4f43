package com.dorteza.pe.view.contact;

import com.dorteza.pe.chat.entity.JFriend;
import com.dorteza.pe.chat.entity.JPerson;

import java.util.Comparator;

/**
 * Orders friends A to Z by their sort letter, with "#" last; friends under the same letter are
 * ordered by the pinyin of the friend's name.
 */
public class PinyinComparatorForFriend implements Comparator<JFriend> {

	@Override
	public int compare(JFriend o1, JFriend o2) {
		int byLetter = PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
		if (byLetter != 0) {
			return byLetter;
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(nameOf(o1)).compareToIgnoreCase(parser.getSelling(nameOf(o2)));
	}

	private static String nameOf(JFriend friend) {
		JPerson person = friend.getFriPerson();
		return person == null ? null : person.getName();
	}
}
