package com.lorvano.common.exception;

/**
 * base api exception
 */
public class BaseException extends RuntimeException {

    /**
     * api exception
     *
     * @param msg the exception msg
     */
    public BaseException(final String msg) {
        // Unchecked, so callers are not forced to catch it.
        super(msg);
    }

}
