package com.dorteza.pe.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorteza.pe.api.model.Store;
import com.dorteza.pe.api.parser.json.JSONConsumer;
import com.dorteza.pe.api.parser.json.XParser;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.exception.BaseException;

import org.junit.Test;

/** The JSON envelopes of both backends, read into their stores the way the HTTP clients read them. */
public class ResponseParsingTest {

	@Test
	public void crmListEnvelopeFillsTheStoreAndEachRowKeepsItsJson() throws Exception {
		Store store = JSONConsumer.consume(new XParser<Store>() {},
				"{\"status\":false,\"total\":12,\"rows\":[{\"id\":7,\"name\":\"东方商贸\"},{\"id\":8,\"name\":\"西城物流\"}]}");
		assertFalse(store.isStatus());
		assertEquals(12, store.getTotal());
		assertEquals(2, store.getRows().size());
		assertEquals("东方商贸", store.getRows().get(0).getName());
		assertTrue(store.getRows().get(1).getJson().contains("西城物流"));
	}

	@Test
	public void crmErrorStatusIsTrue() throws Exception {
		Store store = JSONConsumer.consume(new XParser<Store>() {}, "{\"status\":true,\"total\":0,\"rows\":[]}");
		assertTrue(store.isStatus());
	}

	@Test
	public void socialEnvelopeCarriesItsStatusCodeAndPerson() throws Exception {
		PersonStore ok = JSONConsumer.consume(new XParser<PersonStore>() {},
				"{\"status\":\"200\",\"errorMsg\":\"\",\"rows\":{\"id\":5,\"mobile\":\"13800000000\"}}");
		assertEquals("200", ok.getStatus());
		assertEquals(Integer.valueOf(5), ok.getRows().getId());

		PersonStore refused = JSONConsumer.consume(new XParser<PersonStore>() {},
				"{\"status\":\"406\",\"errorMsg\":\"wrong password\"}");
		assertEquals("406", refused.getStatus());
		assertEquals("wrong password", refused.getErrorMsg());
	}

	@Test
	public void malformedBodyBecomesABaseException() throws Exception {
		try {
			JSONConsumer.consume(new XParser<Store>() {}, "{\"status\":false,\"rows\":[");
			fail();
		} catch (BaseException e) {
			assertTrue(e.getMessage().startsWith("Error parsing JSON response"));
		}
	}
}
