/*
 * Pairs a Status value with a string, JSON object or byte-array payload in its constructor
 * signatures, but no constructor keeps its arguments and setKeepCallback stores nothing, so
 * instances carry no state.
 */
package com.torvatec;

import org.json.JSONObject;

// Dummy class: constructors and methods are no-ops.
public class PluginResult {

    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }
	public PluginResult(Status status, String message) {
	}
	void setKeepCallback(boolean b) {
		
	}
	public PluginResult(Status noResult, JSONObject jso) {
	}
	
	public PluginResult(Status status, byte[] message) {
	}
}
