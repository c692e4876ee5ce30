/*
 * Converts lists of model objects, and a single user model, to and from JSON text through one
 * shared Gson instance. Each xxxFromString pairs with the xxxToString of the same model, and the
 * reading side builds an ArrayList of that model's class. Gson instances are thread-safe, so the
 * static instance can serve callers on any thread.
 */
package com.evvefen.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvefen.app.models.BankCountry;
import com.evvefen.app.models.BankListModel;
import com.evvefen.app.models.Country;
import com.evvefen.app.models.HistoryModel;
import com.evvefen.app.models.PaymentBillerModel;
import com.evvefen.app.models.PaymentCategoryModel;
import com.evvefen.app.models.TokenAsset;
import com.evvefen.app.models.TokenModel;
import com.evvefen.app.models.UserModel;
import com.evvefen.app.models.WalletModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions for the lists AppPreferences stores as JSON strings. An empty string reads as
 * null, as Gson gives it.
 */
public class StringUtils {

    /**
     * Created once; Gson caches type adapters per instance, so reuse avoids rebuilding them on
     * every conversion.
     */
    private static final Gson gson = new Gson();

    /**
     * The caller's Type fixes T, so the unchecked result is only as right as the Type given; JSON
     * that does not fit it makes Gson throw JsonSyntaxException.
     */
    private static <T> T fromString(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static ArrayList<PaymentBillerModel> billersFromString(String json) {
        // The anonymous TypeToken subclass keeps the full ArrayList<PaymentBillerModel> type,
        // which erasure would drop from a class literal; without it Gson would fill the list with
        // maps instead of billers. The same pattern repeats for each list below.
        return fromString(json, new TypeToken<ArrayList<PaymentBillerModel>>() {
        }.getType());
    }

    public static String billersToString(List<PaymentBillerModel> list) {
        // A null list is written as the text null, which billersFromString reads back as null.
        return gson.toJson(list);
    }

    public static ArrayList<BankCountry> bankCountriesFromString(String json) {
        return fromString(json, new TypeToken<ArrayList<BankCountry>>() {
        }.getType());
    }

    public static String bankCountriesToString(List<BankCountry> list) {
        return gson.toJson(list);
    }

    public static ArrayList<BankListModel> banksFromString(String json) {
        return fromString(json, new TypeToken<ArrayList<BankListModel>>() {
        }.getType());
    }

    public static String banksToString(List<BankListModel> list) {
        return gson.toJson(list);
    }

    public static ArrayList<PaymentCategoryModel> billerCategoriesFromString(String json) {
        return fromString(json, new TypeToken<ArrayList<PaymentCategoryModel>>() {
        }.getType());
    }

    public static String billerCategoriesToString(List<PaymentCategoryModel> list) {
        return gson.toJson(list);
    }

    public static ArrayList<Country> countriesFromString(String json) {
        return fromString(json, new TypeToken<ArrayList<Country>>() {
        }.getType());
    }

    public static String countriesToString(List<Country> list) {
        return gson.toJson(list);
    }

    public static ArrayList<WalletModel> walletsFromString(String json) {
        return fromString(json, new TypeToken<ArrayList<WalletModel>>() {
        }.getType());
    }

    public static String walletsToString(List<WalletModel> list) {
        return gson.toJson(list);
    }

    public static ArrayList<TokenAsset> tokenAssetsFromString(String json) {
        return fromString(json, new TypeToken<ArrayList<TokenAsset>>() {
        }.getType());
    }

    public static String tokenAssetsToString(List<TokenAsset> list) {
        return gson.toJson(list);
    }

    public static ArrayList<TokenModel> tokensFromString(String json) {
        return fromString(json, new TypeToken<ArrayList<TokenModel>>() {
        }.getType());
    }

    public static String tokensToString(List<TokenModel> list) {
        return gson.toJson(list);
    }

    public static ArrayList<HistoryModel> transactionHistoryFromString(String json) {
        return fromString(json, new TypeToken<ArrayList<HistoryModel>>() {
        }.getType());
    }

    public static String transactionHistoryToString(List<HistoryModel> list) {
        return gson.toJson(list);
    }

    public static UserModel userModelFromString(String json) {
        // UserModel is not generic, so its class literal is enough for Gson.
        return fromString(json, UserModel.class);
    }

    public static String userModelToString(UserModel userModel) {
        return gson.toJson(userModel);
    }
}
