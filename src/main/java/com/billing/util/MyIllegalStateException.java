/*
 * A checked exception that can carry an optional message and nothing else.
 */
package com.billing.util;

public class MyIllegalStateException extends Exception {

	private static final long serialVersionUID = 1L;

	public MyIllegalStateException() {
	}

	public MyIllegalStateException(String message) {
		super(message);
	}
}
