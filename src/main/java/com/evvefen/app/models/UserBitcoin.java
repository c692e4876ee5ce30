package com.evvefen.app.models;

/**
 * The user's bitcoin details nested in the user object; no field of it is read by the app.
 */
public class UserBitcoin {
}
