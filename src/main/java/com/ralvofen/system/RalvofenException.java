package com.ralvofen.system;

public class RalvofenException extends Exception {

	public RalvofenException(String message) {
		super(message);
	}

	public RalvofenException(String message, Throwable cause) {
		super(message, cause);
	}
}
