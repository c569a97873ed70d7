/*
 * Checks that TransactionException survives a JSON round trip through DataUtilities, keeping its
 * message, detail and unique id, and that JSON without an id still yields an exception with a new
 * id.
 */
package com.transaction.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import com.util.data.DataUtilities;

class TransactionExceptionTest {

	@Test
	void jsonRoundTripKeepsMessageDetailIdAndCode() throws Exception {
		TransactionException te = new TransactionException("boom", 42);
		String json = DataUtilities.objectToJson(te);
		TransactionException back = DataUtilities.jsonToObject(json, TransactionException.class);
		assertEquals("boom", back.getMessage());
		assertEquals("boom", back.getExceptionDetail());
		assertEquals(te.getUniqueID(), back.getUniqueID());
		// Serialising the copy again must give identical text, so no field is lost or changed by
		// the round trip.
		assertEquals(json, DataUtilities.objectToJson(back));
	}

	@Test
	void jsonWithoutIdGetsAFreshOne() throws Exception {
		TransactionException back = DataUtilities.jsonToObject("{\"exceptionDetail\":\"m\",\"errorCode\":1}",
				TransactionException.class);
		assertEquals("m", back.getMessage());
		assertNotNull(back.getUniqueID());
		// Thirty-six characters is the length of a standard hyphenated UUID string.
		assertEquals(36, back.getUniqueID().length());
	}
}
