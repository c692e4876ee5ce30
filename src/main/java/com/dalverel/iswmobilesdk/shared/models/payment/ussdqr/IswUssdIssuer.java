/*
 * Pairs an issuer code with a name. Without a declared constructor, both fields start null.
 */
package com.dalverel.iswmobilesdk.shared.models.payment.ussdqr;

public class IswUssdIssuer {
    public String code;
    public String name;
}
