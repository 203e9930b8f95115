package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK's error, which no registry here serves.
 */
public class AdError {
	private final String message;

	/**
	 * Message only; the SDK's also takes a code and domain.
	 */
	public AdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
