/*
 * Represents one poll outcome as one of three nested final subclasses: Complete, Pending or Error.
 * Each wraps the CodeConfirmResponse it came from, and Error also carries a message. Callers tell
 * the outcomes apart by type, for example with instanceof, since the abstract base holds no state.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.ussdqr;

public abstract class PollStatus {

    public PollStatus() {

    }

    public static final class Complete extends PollStatus {

        public final CodeConfirmResponse transaction;

        public Complete(CodeConfirmResponse confirmResponse) {
            this.transaction = confirmResponse;
        }
    }

    public static final class Pending extends PollStatus {
        public final CodeConfirmResponse transaction;


        public Pending(CodeConfirmResponse confirmResponse) {
            transaction = confirmResponse;
        }
    }

    public static final class Error extends PollStatus {

        public final CodeConfirmResponse transaction;
        public final String errorMsg;

        public Error(CodeConfirmResponse confirmResponse, String errorMsg) {
            transaction = confirmResponse;
            this.errorMsg = errorMsg;
        }
    }

}
