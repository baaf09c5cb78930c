/*
 * Stand-in for the app's server (which cannot be had here): clinic team, follows, skills, QR cards, service locations, system messages and the web containers' pages.
 */
package com.brameria.hshhylyh.backend;

final class TeamApi {

	private final State st;

	private TeamApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		TeamApi h = new TeamApi(st);
	}
}
