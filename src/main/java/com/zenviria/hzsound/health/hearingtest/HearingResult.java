/*
 * A snapshot of one hearing test: a per-frequency dB map for each ear, per-ear Hz ranges, an ear
 * mode and an optional quick-assessment key. toJson flattens it into a single JSON object, with
 * each frequency as its own key prefixed "L_" or "R_". fromJson rebuilds the object, and missing
 * fields fall back to the same defaults the constructor and field initialisers use.
 */
package com.zenviria.hzsound.health.hearingtest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 一次听力测试结果快照 */
public final class HearingResult {

	/** 毫秒时间戳 */
	public long timestamp;
	/** 测试耳朵模式 */
	public int earMode;
	/**
	 * Maps frequency in Hz to a dB value. Each entry is stored as a separate top-level JSON key
	 * rather than as a nested object.
	 */
	public final Map<Float, Integer> leftEarResults  = new HashMap<>();
	public final Map<Float, Integer> rightEarResults = new HashMap<>();

	/** 快速评估挡位（null = 非快速评估会话） */
	public String quickAssessmentKey;

	/** 左耳有效听力范围（最低可听 Hz），-1 表示无左耳数据 */
	public int leftMinHz = -1;
	/** 左耳有效听力范围（最高可听 Hz） */
	public int leftMaxHz = -1;
	/** 右耳有效听力范围（最低可听 Hz），-1 表示无右耳数据 */
	public int rightMinHz = -1;
	/** 右耳有效听力范围（最高可听 Hz） */
	public int rightMaxHz = -1;

	public HearingResult() {
		this.earMode = 2;
	}

	public String toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("timestamp", timestamp);
			o.put("earMode", earMode);
			o.put("leftMinHz", leftMinHz);
			o.put("leftMaxHz", leftMaxHz);
			o.put("rightMinHz", rightMinHz);
			o.put("rightMaxHz", rightMaxHz);
			// The key is omitted when null, so fromJson's optString default gives back null.
			if (quickAssessmentKey != null) {
				o.put("quickAssessmentKey", quickAssessmentKey);
			}
			for (Map.Entry<Float, Integer> e : leftEarResults.entrySet()) {
				// For example, 1000f becomes "L_1000" and 1500.5f becomes "L_1500.5".
				o.put("L_" + keyFreq(e.getKey()), e.getValue());
			}
			for (Map.Entry<Float, Integer> e : rightEarResults.entrySet()) {
				o.put("R_" + keyFreq(e.getKey()), e.getValue());
			}
		} catch (JSONException ignored) {
		}
		return o.toString();
	}

	public static HearingResult fromJson(String json) {
		HearingResult r = new HearingResult();
		try {
			JSONObject o = new JSONObject(json);
			r.timestamp = o.optLong("timestamp", 0L);
			r.earMode = o.optInt("earMode", 2);
			r.leftMinHz = o.optInt("leftMinHz", -1);
			r.leftMaxHz = o.optInt("leftMaxHz", -1);
			r.rightMinHz = o.optInt("rightMinHz", -1);
			r.rightMaxHz = o.optInt("rightMaxHz", -1);
			r.quickAssessmentKey = o.optString("quickAssessmentKey", null);
			// Every key is visited; keys without an "L_" or "R_" prefix are already handled above
			// or ignored.
			Iterator<String> it = o.keys();
			while (it.hasNext()) {
				String k = it.next();
				if (k.startsWith("L_")) {
					float f = parseFreqKey(k.substring(2));
					// getInt throws for a value that is not numeric. The catch then ends parsing
					// and returns the fields read so far.
					r.leftEarResults.put(f, o.getInt(k));
				} else if (k.startsWith("R_")) {
					float f = parseFreqKey(k.substring(2));
					r.rightEarResults.put(f, o.getInt(k));
				}
			}
		} catch (JSONException ignored) {
		}
		return r;
	}

	private static String keyFreq(float f) {
		int whole = (int) f;
		// Whole numbers drop the ".0", so 250f gives "250" while 1500.5f keeps its fraction.
		return f == whole ? String.valueOf(whole) : String.valueOf(f);
	}

	private static float parseFreqKey(String s) {
		try {
			return s.contains(".") ? Float.parseFloat(s) : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			// An unparsable key becomes 0 Hz. That is not in AudiogramView.TEST_FREQS, so such a
			// point is never drawn.
			return 0f;
		}
	}
}
