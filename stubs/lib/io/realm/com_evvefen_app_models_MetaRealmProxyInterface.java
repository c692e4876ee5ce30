/*
 * Stand-in for Realm (io.realm): the accessor interface the annotation processor would generate
 * for models.Meta, one realmGet$/realmSet$ pair per stored field.
 */
package io.realm;

public interface com_evvefen_app_models_MetaRealmProxyInterface {
    String realmGet$mode();
    int realmGet$pageCount();
    int realmGet$perPage();
    int realmGet$startPage();
    Double realmGet$subTotal();
    Double realmGet$totalBonus();
    Double realmGet$totalEarnings();
    int realmGet$totalRecords();
    String realmGet$userRank();
    void realmSet$mode(String value);
    void realmSet$pageCount(int value);
    void realmSet$perPage(int value);
    void realmSet$startPage(int value);
    void realmSet$subTotal(Double value);
    void realmSet$totalBonus(Double value);
    void realmSet$totalEarnings(Double value);
    void realmSet$totalRecords(int value);
    void realmSet$userRank(String value);
}
