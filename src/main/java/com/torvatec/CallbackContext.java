/*
 * Accepts success and error reports as bytes, ints, JSON arrays, strings or a PluginResult, but no
 * body stores or forwards anything, so each call returns without effect.
 */
package com.torvatec;

import org.json.JSONArray;

// Dummy class: all methods are no-ops.

public class CallbackContext {

    public void success(byte[] message) {
    }

	public void success(int i) {
		
	}
	
	public void success() {
		
	}
	public void success(JSONArray message) {
		
	}
	
	public void error(String message) {
		
	}
	
	public void sendPluginResult(PluginResult pluginResult) {

	}
	public void error(int i) {

	}

}
