/*
 * Stand-in for the app's server (which cannot be had here): instant-messaging groups, common phrases and health knowledge.
 */
package com.brameria.hshhylyh.backend;

final class ImApi {

	private final State st;

	private ImApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		ImApi h = new ImApi(st);
	}
}
