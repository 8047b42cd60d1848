/*
 * Tests how JsonReporter dispatches a body. handleResponse sends an object to onObject, an array
 * to onArray, and any other body, raw, to onError. handleError sends an object or array body to
 * its error hook and any other body to onError. Recorder adds one entry per hook call.
 */
package com.net.response.json;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class JsonReporterTest {

	/** Records which hook heard what. */
	static class Recorder extends JsonReporter {
		String heard = "";

		@Override
		public void onObject(JSONObject jo) {
			heard += "object:" + jo.optString("a") + ";";
		}

		@Override
		public void onArray(JSONArray ja) {
			heard += "array:" + ja.length() + ";";
		}

		@Override
		public void onError(Throwable e, String response) {
			heard += "error:" + response + ";";
		}

		@Override
		public void onErrorObject(Throwable e, JSONObject j) {
			heard += "errorObject:" + j.optString("a") + ";";
		}

		@Override
		public void onErrorArray(Throwable e, JSONArray ja) {
			heard += "errorArray:" + ja.length() + ";";
		}
	}

	private static String respond(String body) {
		Recorder r = new Recorder();
		r.handleResponse(body);
		return r.heard;
	}

	private static String fail(String body) {
		Recorder r = new Recorder();
		r.handleError(new RuntimeException("500"), body);
		return r.heard;
	}

	@Test
	public void responseBodiesReachTheirHooks() {
		assertEquals("object:1;", respond("{\"a\":1}"));
		assertEquals("array:2;", respond("[1,2]"));
		assertEquals("error:{oops;", respond("{oops"));
		// 42 is valid JSON, but it is neither an object nor an array, so it goes to onError.
		assertEquals("error:42;", respond("42"));
	}

	@Test
	public void errorBodiesReachTheirHooks() {
		assertEquals("errorObject:x;", fail("{\"a\":\"x\"}"));
		assertEquals("errorArray:0;", fail("[]"));
		assertEquals("error:[1,;", fail("[1,"));
		assertEquals("error:<html>;", fail("<html>"));
		// A null body arrives at onError as an empty string; a null would have been recorded as
		// the text null.
		assertEquals("error:;", fail(null));
	}
}
