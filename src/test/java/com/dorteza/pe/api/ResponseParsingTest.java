/*
 * Plain JUnit tests without Robolectric that feed JSON strings straight to JSONConsumer and
 * XParser. They cover a list envelope with rows, a truncated body, and a bare array read into
 * entities.
 */
package com.dorteza.pe.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorteza.pe.api.model.Store;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.parser.json.JSONConsumer;
import com.dorteza.pe.api.parser.json.XParser;
import com.dorteza.pe.exception.BaseException;

import org.junit.Test;

import java.util.List;

/** The JSON envelopes of both backends, read into their stores the way the HTTP clients read them. */
public class ResponseParsingTest {

	@Test
	public void crmListEnvelopeFillsTheStoreAndEachRowKeepsItsJson() throws Exception {
		Store store = JSONConsumer.consume(new XParser<Store>() {},
				"{\"status\":false,\"total\":12,\"rows\":[{\"id\":7,\"name\":\"东方商贸\"},{\"id\":8,\"name\":\"西城物流\"}]}");
		assertFalse(store.isStatus());
		// The total comes from the envelope's field (12), not from the number of rows (2).
		assertEquals(12, store.getTotal());
		assertEquals(2, store.getRows().size());
		assertEquals("东方商贸", store.getRows().get(0).getName());
		// Each row keeps its own JSON text alongside the parsed fields.
		assertTrue(store.getRows().get(1).getJson().contains("西城物流"));
	}

	@Test
	public void malformedBodyBecomesABaseException() throws Exception {
		try {
			// The body stops inside the rows array, so parsing fails partway through.
			JSONConsumer.consume(new XParser<Store>() {}, "{\"status\":false,\"rows\":[");
			fail();
		} catch (BaseException e) {
			assertTrue(e.getMessage().startsWith("Error parsing JSON response"));
		}
	}

	@Test
	public void aJsonArrayIsReadIntoAListOfItsRows() throws Exception {
		// The element class is passed explicitly here, so a plain XParser instance is enough
		// without an anonymous subclass.
		List<Customer> rows = new XParser<Customer>().parseArray("[{\"id\":7,\"name\":\"东方商贸\"},{\"id\":8,\"name\":\"西城物流\"}]",
				Customer.class);
		assertEquals(2, rows.size());
		assertEquals("东方商贸", rows.get(0).getName());
		// Ids are read as Integer objects, hence the comparison with Integer.valueOf.
		assertEquals(Integer.valueOf(8), rows.get(1).getId());
	}
}
