/*
 * Tests both Signature overloads: the token-and-secret form, which returns the request map with
 * token, timestamp and signature filled in, and the secret-and-map form, which returns only the
 * signature string.
 */
package com.melmetia.app.sign;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignatureTest {
	/**
	 * Shared by two tests, so both overloads must produce the same signature for token tok,
	 * timestamp 1, a=1, b=2 under secret sec.
	 */
	private static final String SIGNED = "058b07930719d6acba662492cee6f81414c1d8810a1365956e2f781e685ebebd";

	@Test
	public void signsRequestAndRemovesSecretAndOldSignature() {
		Map<String, Object> params = new HashMap<>();
		params.put("b", 2);
		params.put("a", "1");
		params.put("timestamp", "1");
		params.put("signature", "old");
		params.put("secret", "sec");
		Map<String, String> result = Signature.signature("tok", "sec", params);
		assertEquals(SIGNED, result.get("signature"));
		assertEquals("tok", result.get("token"));
		assertEquals("1", result.get("timestamp"));
		assertEquals("2", result.get("b"));
		// Five entries are a, b, timestamp, token and signature; the supplied secret and old
		// signature are dropped.
		assertEquals(5, result.size());
		// The caller's map is also expected to lose both keys.
		assertFalse(params.containsKey("secret") || params.containsKey("signature"));
	}

	@Test
	public void addsMillisecondTimestampWhenAbsent() {
		Map<String, String> result = Signature.signature("tok", "sec", new HashMap<>());
		// Thirteen or more digits, as epoch milliseconds have.
		assertTrue(result.get("timestamp").matches("\\d{13,}"));
	}

	@Test
	public void rejectsEmptyOrNullTokenOrSecret() {
		String[][] cases = { { null, "sec" }, { "", "sec" }, { "tok", null }, { "tok", "" } };
		for (String[] c : cases) {
			assertThrows(RuntimeException.class, () -> Signature.signature(c[0], c[1], new HashMap<>()));
		}
	}

	@Test
	public void signsParameterMapSortedByKey() {
		Map<String, Object> params = new HashMap<>();
		params.put("token", "tok");
		params.put("b", 2);
		// A Long 1 must sign the same as the String "1" in the first test.
		params.put("timestamp", 1L);
		params.put("a", "1");
		assertEquals(SIGNED, Signature.signature("sec", params));
	}

	@Test
	public void signsEmptyMapAsEmptyString() {
		assertEquals("8f454156e3f22cb61925eb2b40e7e8aa9929e55410209b9d5bf68229e586712c",
				Signature.signature("sec", new HashMap<String, Object>()));
	}
}
