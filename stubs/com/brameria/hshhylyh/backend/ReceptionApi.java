/*
 * Stand-in for the app's server (which cannot be had here): reception, bookings, payment and the account-management screens.
 */
package com.brameria.hshhylyh.backend;

final class ReceptionApi {

	private final State st;

	private ReceptionApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		ReceptionApi h = new ReceptionApi(st);
	}
}
