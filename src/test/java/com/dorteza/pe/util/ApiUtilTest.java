/*
 * Checks that ApiUtil builds its API hosts from the ipaddress string saved in the user model.
 * Before each test, freshUser sets the static userModel to null so that no address saved by
 * another test remains.
 */
package com.dorteza.pe.util;

import static org.junit.Assert.assertEquals;

import com.dorteza.pe.api.model.ModelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilTest {

	@Before
	public void freshUser() {
		ReflectionHelpers.setStaticField(ModelManager.class, "userModel", null);
	}

	@Test
	public void hostsComeFromTheSavedAddress() {
		assertEquals("", ApiUtil.getApiHostNew());
		ModelManager.getUserModel().saveString("ipaddress", "http://127.0.0.1:8080/HYB/rest/");
		assertEquals("http://127.0.0.1:8080/HYB/rest/", ApiUtil.getApiHostNew());
		assertEquals(ApiUtil.getApiHostNew(), ApiUtil.getApiHostJOB());
		assertEquals(ApiUtil.getApiHostNew(), ApiUtil.getApiHostPublic());
		assertEquals("http://127.0.0.1:8080/", ApiUtil.getBaseHost());
	}
}
