/*
 * Command-line demo that signs key=value arguments with a token and secret, prints the result,
 * then checks it by re-signing the map without its signature entry.
 */
package com.melmetia.app.sign;

import java.util.HashMap;
import java.util.Map;

/**
 * 示例: Example TOKEN SECRET key=value...
 */
public class Example {
	public static void main(String[] args) {
		Map<String, Object> paramMap = new HashMap<>();
		for (int i = 2; i < args.length; i++) {
			// Limit 2 keeps any later '=' inside the value.
			String[] pair = args[i].split("=", 2);
			paramMap.put(pair[0], pair[1]);
		}
		Map<String, String> signed = Signature.signature(args[0], args[1], paramMap);
		System.out.println(signed);

		Map<String, String> received = new HashMap<>(signed);
		String sign = received.remove("signature");
		System.out.println("match: " + sign.equals(Signature.signature(args[1], received)));
	}
}
