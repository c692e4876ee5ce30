/*
 * Three deployment targets for IswSdkConfig, whose four-argument constructor picks TEST.
 */
package com.dalverel.iswmobilesdk.shared.models.core;

public enum Environment {
    TEST,
    SANDBOX,
    PRODUCTION
}
