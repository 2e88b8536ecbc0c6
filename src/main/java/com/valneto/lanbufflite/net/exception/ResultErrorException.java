package com.valneto.lanbufflite.net.exception;

/**
 * A reply whose status is not success; the message is the server's msg.
 */
public class ResultErrorException extends RuntimeException {

    public ResultErrorException(String message) {
        super(message);
    }
}
