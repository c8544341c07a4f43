package com.dorteza.pe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorteza.pe.api.model.ModelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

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
		// an address saved without the closing "/" still joins with relative paths
		ModelManager.getUserModel().saveString("ipaddress", "http://127.0.0.1:8080/WaMobileServer/rest");
		assertEquals("http://127.0.0.1:8080/WaMobileServer/rest/", ApiUtil.getApiHostNew());
	}

	@Test
	public void parametersAreEncodedAndSignedInKeyOrder() {
		HashMap<String, String> a = new HashMap<String, String>();
		a.put("name", "张 三");
		a.put("age", "30");
		assertEquals("age=30&name=%E5%BC%A0+%E4%B8%89", ApiUtil.obtainParameterListUseUrlEncode(a));
		assertEquals(MD5.Md5("age=30&name=张 三"), ApiUtil.getSignKeyCode(a));

		HashMap<String, String> b = new HashMap<String, String>(a);
		b.put("empty", "");
		assertEquals("an empty value does not change the signature", ApiUtil.getSignKeyCode(a), ApiUtil.getSignKeyCode(b));

		HashMap<String, String> form = ApiUtil.sortEncryptionPost(a);
		assertEquals(ApiUtil.getSignKeyCode(a), form.get("sig"));
		assertEquals("30", form.get("age"));
	}

	@Test
	public void extraParamsAreTheDeviceFields() {
		assertEquals("xwasowa", ApiUtil.getExtraParams().get("app"));
		String query = ApiUtil.getExtraParams(false);
		assertTrue(query.startsWith("&app=xwasowa&"));
		assertTrue(ApiUtil.getExtraParams(true).startsWith("?app=xwasowa&"));
	}

	@Test
	public void onlyNonBlankFiltersAreSent() {
		assertTrue(ApiUtil.isAddToParams("3"));
		assertFalse(ApiUtil.isAddToParams(null));
		assertFalse(ApiUtil.isAddToParams(" "));
	}
}
