/*
 * Signs request parameters with HMAC-SHA256. The token-taking overload fills in token and a
 * millisecond timestamp, drops any signature or secret entry, and passes a key-sorted copy to the
 * TreeMap overload. That overload joins entries as key=value pairs separated by & and returns the
 * hex digest, so every path signs keys in sorted order.
 */
package com.melmetia.app.sign;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.apache.commons.codec.digest.HmacUtils;

public class Signature {
	/**
	 * 生成签名
	 */
	public static Map<String, String> signature(
			String token,
			String secret,
			Map<String,Object> paramMap) {
		// A null or empty token or secret throws before the caller's map is changed.
		if (token == null || token.equals("") || secret == null
				|| secret.equals("")) {
			throw new RuntimeException("传入规定的token与secret");
		}

		// 对参数进行排序，然后加密
		if (paramMap.containsKey("signature")) {
			// Entries are removed from and added to the caller's own map, so the caller sees these
			// changes.
			paramMap.remove("signature");
		}
		if (!paramMap.containsKey("token")) {
			paramMap.put("token", token);
		}
		if (!paramMap.containsKey("timestamp")) {
			paramMap.put("timestamp", new Date().getTime() + "");
		}
		if (paramMap.containsKey("secret")) {
			paramMap.remove("secret");
		}

		TreeMap<String, String> treeMap = new TreeMap<>();
		HashMap<String, String> resultMap = new HashMap<>();

		for (Entry<String, ?> entry : paramMap.entrySet()) {

			// A null value throws NullPointerException here.
			treeMap.put(entry.getKey(), entry.getValue().toString());
			resultMap.put(entry.getKey(), entry.getValue().toString());
		}

		// This call resolves to the TreeMap overload. For example, {b=2, a=1} is signed as
		// "a=1&b=2".
		String sign = signature(secret, treeMap);

		resultMap.put("signature", sign);
		return resultMap;
	}

	/**
	 * 按规定规则对参数进行签名加密
	 */
	public static String signature(String secret, Map<String, ?> paramMap) {

		TreeMap<String, String> treeMap = new TreeMap<>();
		for (Entry<String, ?> entry : paramMap.entrySet()) {
			treeMap.put(entry.getKey(), entry.getValue().toString());
		}
		return signature(secret, treeMap);
	}

	/**
	 * 按规定规则对参数进行签名加密
	 * 
	 * @param treeMap
	 *            已策划排序的map（参数包含token,timestamp）
	 */
	public static String signature(String secret, TreeMap<String, String> treeMap) {

		StringBuffer sb = new StringBuffer();
		for (Entry<String, String> entry : treeMap.entrySet()) {
			sb.append(entry.getKey()).append("=").append(entry.getValue())
					.append("&");
		}
		// 去掉末尾多余的 "&"
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}

		// The secret is the HMAC key, and an empty map signs the empty string.
		return HmacUtils.hmacSha256Hex(secret, sb.toString());
	}

	

}
