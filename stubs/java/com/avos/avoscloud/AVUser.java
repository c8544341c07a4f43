/* Stand-in for LeanCloud's AVUser: a user object kept in memory like any AVObject. */
package com.avos.avoscloud;

public class AVUser extends AVObject {
	public static <T extends AVUser> AVQuery<T> getQuery(Class<T> clazz) {
		return new AVQuery<T>(clazz);
	}
}
