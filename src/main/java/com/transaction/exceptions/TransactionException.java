package com.transaction.exceptions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonView;

import java.util.UUID;

/**
 * The Class TransactionException.
 */
@JsonIgnoreProperties({ "cause", "message", "stackTrace", "localizedMessage", "suppressed" })
public class TransactionException extends Exception {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 6262828512296376141L;

	/** The unique id. */
	@JsonView
	private final String uniqueID;

	/** The error code. */
	@JsonView
	private final int errorCode;

	/** The exception detail. */
	@JsonView
	private final String exceptionDetail;

	/**
	 * Gets the exception detail.
	 *
	 * @return the exception detail
	 */
	public String getExceptionDetail() {
		return exceptionDetail;
	}

	/**
	 * Gets the unique id.
	 *
	 * @return the unique id
	 */
	public String getUniqueID() {
		return uniqueID;
	}

	/**
	 * Instantiates a new transaction exception.
	 *
	 * @param errorCode       the error code
	 * @param exceptionDetail the exception detail
	 */
	public TransactionException(String exceptionDetail, int errorCode) {
		super(exceptionDetail);
		this.exceptionDetail = exceptionDetail;
		this.errorCode = errorCode;
		// Every exception built here gets a fresh random id, so two exceptions with the same
		// detail and code can still be told apart.
		this.uniqueID = UUID.randomUUID().toString();
	}

	// Reads the "exceptionDetail" property back into the detail, so serialized JSON can be deserialized
	// again; the class annotation keeps cause, stack trace and other Throwable fields out of the
	// JSON.
	@JsonCreator
	public TransactionException(@JsonProperty(value = "exceptionDetail") String exceptionDetail,
			@JsonProperty(value = "errorCode") int errorCode, @JsonProperty(value = "uniqueID") String uniqueID) {
		super(exceptionDetail);
		this.exceptionDetail = exceptionDetail;
		this.errorCode = errorCode;
		// keep the deserialized id, generate one only when it is absent
		this.uniqueID = uniqueID != null ? uniqueID : UUID.randomUUID().toString();
	}
}
