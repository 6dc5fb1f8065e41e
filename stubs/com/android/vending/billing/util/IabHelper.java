// Stand-in for the app store's billing client. It is the store of this device: what the device owns, and
// whether it pays, are kept in the app's preferences, so they outlive a helper. Setup succeeds, no store
// screen opens, and a purchase is cancelled (unpaid) unless a test has switched the store to paid.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.TreeSet;

public class IabHelper {
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_USER_CANCELED = 1;
    static final int RESPONSE_ITEM_NOT_OWNED = 8;

    private final SharedPreferences account;
    private final SharedPreferences owned;
    private boolean disposed = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Only tests call this: whether purchases on this device are paid. */
    public static void setPaid(Context context, boolean paid) {
        account(context).edit().putBoolean("paid", paid).commit();
    }

    private static SharedPreferences account(Context context) {
        return context.getSharedPreferences("billing-account", Context.MODE_PRIVATE);
    }

    /**
     * The public key is ignored here; the real helper keeps it to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
        account = account(context);
        owned = context.getSharedPreferences("billing-store", Context.MODE_PRIVATE);
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        listener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
    }

    public void dispose() {
        disposed = true;
    }

    public boolean subscriptionsSupported() {
        checkNotDisposed();
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        checkNotDisposed();
        Inventory inventory = new Inventory(new ArrayList<>(new TreeSet<>(owned.getAll().keySet())));
        listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    /**
     * The real helper opens the store's purchase screen and reports through handleActivityResult;
     * this one finishes at once from the paid flag.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        if (!account.getBoolean("paid", false)) {
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELED, "User canceled."), null);
            return;
        }
        owned.edit().putString(sku, itemType).commit();
        listener.onIabPurchaseFinished(new IabResult(RESPONSE_OK, "Success"), new Purchase(itemType, sku, extraData));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkNotDisposed();
        if (!owned.contains(purchase.getSku())) {
            listener.onConsumeFinished(purchase, new IabResult(RESPONSE_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
            return;
        }
        owned.edit().remove(purchase.getSku()).commit();
        listener.onConsumeFinished(purchase, new IabResult(RESPONSE_OK, "Successful consume of sku " + purchase.getSku()));
    }

    /**
     * Always false here, whereas the real helper returns true for its own request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of.");
        }
    }
}
