/*
 * Checks the lookups DBProvider reads from its bundled databases. It covers the customer statuses
 * with and without the key "0" entry, the province and city queries, and the stored-call check
 * before and after a call is recorded.
 */
package com.dorteza.pe.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.city.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The lookups that the app reads from the databases it copies out of its assets. */
@RunWith(RobolectricTestRunner.class)
public class DBProviderTest {

	@Test
	public void customerStatusesWithAndWithoutTheAnyEntry() {
		List<PairItem> all = DBProvider.selectCusStatus();
		List<PairItem> real = DBProvider.selectCusStatusNo();
		assertEquals("0", all.get(0).getKey());
		// The list without the catch-all entry is the full list minus one, and none of its keys is
		// "0".
		assertEquals(all.size() - 1, real.size());
		for (PairItem p : real) {
			assertFalse("0".equals(p.getKey()));
		}
	}

	@Test
	public void provincesAndTheirCities() {
		City chengdu = DBProvider.selectCityByName("成都");
		City sichuan = DBProvider.selectProvinceOfCity(chengdu.getId());
		assertEquals("四川", sichuan.getN());
		String[] provinces = DBProvider.selectProvince();
		assertEquals("不限", provinces[0]);
		assertTrue(Arrays.asList(provinces).contains("四川"));
		assertTrue(DBProvider.selectCityStrOfProvince(sichuan.getId()).contains("成都"));
		// An unknown city name yields a City whose id is null, not a null City.
		assertNull(DBProvider.selectCityByName("无此城").getId());
	}

	@Test
	public void aStoredCallIsFoundByItsPhoneAndCustomer() {
		ContactPhone call = new ContactPhone();
		call.setCusid("9001");
		call.setPhone("13855556666");
		// The check answers true while no such record is stored.
		assertTrue(DBProvider.isExistsRe(call));
		DBProvider.insertPhoneRecord(call);
		// After the call is inserted with the same customer and phone, the check turns false.
		assertFalse(DBProvider.isExistsRe(call));
	}
}
