// Stand-in for the Sinch verification SDK: passed to onInitiated; callers read nothing from it.
package com.sinch.verification;

public final class InitiationResult {
}
