/*
 * Stand-in for the app's server (which cannot be had here): schedule, appointments, patients and reference catalogues.
 */
package com.brameria.hshhylyh.backend;

final class ClinicApi {

	private final State st;

	private ClinicApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		ClinicApi h = new ClinicApi(st);
	}
}
