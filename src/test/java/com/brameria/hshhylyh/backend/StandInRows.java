/*
 * Lets tests outside the backend package put a file into the server's state under a fresh id, and
 * get back the relative URL it is served at.
 */
package com.brameria.hshhylyh.backend;

/** For tests in other packages: what only this package reaches of the stand-in (its stored files). */
public final class StandInRows {

	private StandInRows() {
	}

	/** Stores a file as an upload to the stand-in does; returns the path it is served under. */
	public static String addFile(BackendServer server, String fileName, String type, byte[] data) {
		String id = server.getState().newId();
		server.getState().files.put(id, new Req.Upload("file", fileName, type, data));
		return "/files/" + id + "/" + fileName;
	}
}
