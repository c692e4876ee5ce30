// Stand-in for the Freshchat support-chat SDK: thrown when a call is not allowed in the SDK's current state.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
