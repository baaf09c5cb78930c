/*
 * Stand-in for the app's server (which cannot be had here): phone consultation, free-clinic orders and the topic forum.
 */
package com.brameria.hshhylyh.backend;

final class ConsultApi {

	private final State st;

	private ConsultApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		ConsultApi h = new ConsultApi(st);
	}
}
