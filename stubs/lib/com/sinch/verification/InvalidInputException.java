// Stand-in for the Sinch verification SDK: the phone number given is not valid.
package com.sinch.verification;

public class InvalidInputException extends Exception {
    public InvalidInputException(String message) {
        super(message);
    }
}
