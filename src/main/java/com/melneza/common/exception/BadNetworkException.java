/*
 * Checked exception that carries the cause of a failed request and adds no message of its own.
 */
package com.melneza.common.exception;

/**
 * A request that could not be made, or whose answer could not be read.
 */
public class BadNetworkException extends Exception {

    private static final long serialVersionUID = 1L;

    public BadNetworkException(Throwable cause) {
        super(cause);
    }
}
