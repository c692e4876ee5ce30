/*
 * Receives each PollStatus through its one method, handlePollStatus.
 */
package com.dalverel.iswmobilesdk.shared.services;

import com.dalverel.iswmobilesdk.shared.models.payment.ussdqr.PollStatus;

public interface PollStatusListener {
    void handlePollStatus(PollStatus status);
}
