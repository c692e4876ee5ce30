// Stand-in for the Sinch verification SDK: the verification service reported an error.
package com.sinch.verification;

public class ServiceErrorException extends Exception {
    public ServiceErrorException(String message) {
        super(message);
    }
}
