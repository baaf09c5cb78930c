/*
 * Stand-in for the app's server (which cannot be had here): video order pool, rooms, heartbeat and hang-up.
 */
package com.brameria.hshhylyh.backend;

final class VideoApi {

	private final State st;

	private VideoApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		VideoApi h = new VideoApi(st);
	}
}
