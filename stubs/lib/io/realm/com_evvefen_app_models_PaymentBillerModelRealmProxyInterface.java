/*
 * Stand-in for Realm (io.realm): the accessor interface the annotation processor would generate
 * for models.PaymentBillerModel, one realmGet$/realmSet$ pair per stored field.
 */
package io.realm;

public interface com_evvefen_app_models_PaymentBillerModelRealmProxyInterface {
    String realmGet$categoryname();
    void realmSet$categoryname(String value);
    String realmGet$categorydescription();
    void realmSet$categorydescription(String value);
    String realmGet$categoryid();
    void realmSet$categoryid(String value);
    String realmGet$billerid();
    void realmSet$billerid(String value);
    String realmGet$billername();
    void realmSet$billername(String value);
    String realmGet$customerfield1();
    void realmSet$customerfield1(String value);
    String realmGet$customerfield2();
    void realmSet$customerfield2(String value);
    String realmGet$supportemail();
    void realmSet$supportemail(String value);
    String realmGet$narration();
    void realmSet$narration(String value);
    String realmGet$shortName();
    void realmSet$shortName(String value);
    String realmGet$surcharge();
    void realmSet$surcharge(String value);
    String realmGet$currencyCode();
    void realmSet$currencyCode(String value);
    String realmGet$currencySymbol();
    void realmSet$currencySymbol(String value);
    String realmGet$networkId();
    void realmSet$networkId(String value);
    String realmGet$productCode();
    void realmSet$productCode(String value);
    String realmGet$logoUrl();
    void realmSet$logoUrl(String value);
}
