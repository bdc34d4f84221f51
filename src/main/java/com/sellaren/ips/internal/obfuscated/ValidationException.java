package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mapping exception that can carry a list of error details, which are appended to its message.
 */
public class ValidationException extends JsonMappingException {

	// This is null when created without a list of error details
	private List<ErrorDetail> errors;

	private PendingObjectId details;

	public ValidationException(JsonParser jp, String msg) {
		super(jp, msg);
		// Only this constructor creates the list; with the other, errors stays null, and addError
		// must not be called.
		errors = new ArrayList<ErrorDetail>();
	}

	public ValidationException(JsonParser jp, String msg, ValueDeserializer deserializer,
			PendingObjectId details) {
		super(jp, msg, deserializer);
		this.details = details;
	}

	/**
	 * Add an error detail.
	 */
	public void addError(Object errorMessage, Class<?> classObject, ValueDeserializer setter) {
		errors.add(new ErrorDetail(errorMessage, classObject, setter));
	}

	/**
	 * Does not capture the stack trace; use {@link #captureStackTrace()} for that.
	 */
	@Override
	public synchronized ValidationException fillInStackTrace() {
		return this;
	}

	public PendingObjectId getDetails() {
		return details;
	}

	/**
	 * Return the message followed by all the error details.
	 */
	@Override
	public String getMessage() {
		// A message "Bad" with details A and B gives "BadA, B."; with an empty list it gives
		// "Bad.".
		String message = super.getMessage();
		if (errors == null) {
			return message;
		}
		StringBuilder sb = new StringBuilder(message);
		for (Iterator<ErrorDetail> it = errors.iterator(); it.hasNext();) {
			ErrorDetail detail = it.next();
			sb.append(detail.toString());

			if (it.hasNext()) {
				sb.append(", ");
			}
		}

		sb.append('.');
		return sb.toString();
	}

	
	/**
	 * Needs details, which only the four-argument constructor sets.
	 */
	public Object getKey() {
		return details.getIdKey().key;
	}

	
	public ValidationException captureStackTrace() {
		// Calls the superclass method to bypass the override above, which skips capturing the
		// stack trace.
		super.fillInStackTrace(); // we use directly super class in order to capture stack trace!
		return this;
	}

}
