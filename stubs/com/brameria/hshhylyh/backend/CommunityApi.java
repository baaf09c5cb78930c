/*
 * Stand-in for the app's server (which cannot be had here): community subjects, Q&A, friends, reports and system messages.
 */
package com.brameria.hshhylyh.backend;

final class CommunityApi {

	private final State st;

	private CommunityApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		CommunityApi h = new CommunityApi(st);
	}
}
