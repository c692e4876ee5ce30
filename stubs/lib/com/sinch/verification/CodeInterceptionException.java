// Stand-in for the Sinch verification SDK: the verification code could not be intercepted.
package com.sinch.verification;

public class CodeInterceptionException extends Exception {
    public CodeInterceptionException(String message) {
        super(message);
    }
}
