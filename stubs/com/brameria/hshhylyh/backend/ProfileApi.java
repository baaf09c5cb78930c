/*
 * Stand-in for the app's server (which cannot be had here): certification, profile and service settings (main/*).
 */
package com.brameria.hshhylyh.backend;

final class ProfileApi {

	private final State st;

	private ProfileApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		ProfileApi h = new ProfileApi(st);
	}
}
