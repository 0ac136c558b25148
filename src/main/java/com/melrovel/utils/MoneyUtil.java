/*
 * Writes an amount in Chinese capital numerals. toChinese rounds to whole fen, then integerPart
 * writes the yuan in four-digit sections before the jiao and fen.
 */
package com.melrovel.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转换为中文大写, e.g. "100.5" -> "壹佰元伍角", "100" -> "壹佰元整".
 */
public class MoneyUtil {
	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] SECTIONS = { "", "万", "亿", "万亿" };

	public static String toChinese(String str) {
		// Rounds half up to fen. For example, "0.125" becomes 13 fen and "12.344" becomes 1234.
		long fen = new BigDecimal(str.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
		long yuan = fen / 100;
		int jiao = (int) (fen / 10 % 10), cents = (int) (fen % 10);
		StringBuilder sb = new StringBuilder();
		if (yuan > 0) {
			sb.append(integerPart(yuan)).append("元");
		}
		if (jiao == 0 && cents == 0) {
			return (yuan == 0 ? "零元" : sb.toString()) + "整";
		}
		if (jiao > 0) {
			sb.append(DIGITS[jiao]).append("角");
		} else if (yuan > 0) {
			// A zero jiao between yuan and fen is written as one 零. For example, 100.05 becomes
			// 壹佰元零伍分.
			sb.append("零");
		}
		if (cents > 0) {
			sb.append(DIGITS[cents]).append("分");
		}
		return sb.toString();
	}

	// 整数部分, by sections of four digits; zeros inside collapse to one 零
	private static String integerPart(long n) {
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int s = SECTIONS.length - 1; s >= 0; s--) {
			// Takes section s of four digits, counted from the right. For 10005, s=1 gives 1 and
			// s=0 gives 5.
			int section = (int) (n / (long) Math.pow(10000, s) % 10000);
			if (section == 0) {
				zero = sb.length() > 0;
				continue;
			}
			// A 零 goes between sections after an all-zero section or before a section under 1000.
			// For example, 10005 gives 壹万零伍 and 100000005 gives 壹亿零伍.
			if (sb.length() > 0 && (zero || section < 1000)) {
				sb.append("零");
			}
			zero = false;
			boolean started = false, inner = false;
			for (int u = 3; u >= 0; u--) {
				int d = section / (int) Math.pow(10, u) % 10;
				if (d == 0) {
					// A zero counts only after a written digit, so leading zeros give nothing. For
					// example, 1005 gives 壹仟零伍.
					inner = started;
					continue;
				}
				if (inner) {
					sb.append("零");
				}
				inner = false;
				started = true;
				sb.append(DIGITS[d]).append(UNITS[u]);
			}
			sb.append(SECTIONS[s]);
		}
		return sb.toString();
	}
}
