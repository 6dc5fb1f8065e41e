/*
 * Drives the activity's billing calls and checks the single line each sends to the Qt side, debug
 * lines aside. launchWithBilling sets billing up first, as the purchase and inventory calls need.
 * Tests then vary whether the device pays, and this stays in the app's preferences for the rest of
 * the test.
 */
package com.melvelio.utils;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import com.android.vending.billing.util.IabHelper;

import org.junit.Test;

public class BillingTest extends LaunchedActivity {
    /**
     * IabResult.toString text for response codes 0 and 1, as the Qt side receives it.
     */
    private static final String OK = "IabResult: Setup successful. (response 0)";
    private static final String CANCELED = "IabResult: User canceled. (response 1)";

    private void launchWithBilling() {
        launch();
        QtAndroidIAPActivity.initIAP("key");
        assertQtGot("qt_iapInitialized(" + OK + ")");
    }

    @Test
    public void secondInitDisposesTheOldHelper() {
        launchWithBilling();
        IabHelper first = activity.mHelper;
        QtAndroidIAPActivity.initIAP("key");
        assertQtGot("qt_iapInitialized(" + OK + ")");
        assertNotSame(first, activity.mHelper);
        // A disposed helper throws on use, which is how the test tells that the old one was
        // disposed and not just replaced.
        assertThrows(IllegalStateException.class, first::subscriptionsSupported);
    }

    @Test
    public void unpaidPurchasesFailAndNothingIsOwned() {
        launchWithBilling();
        QtAndroidIAPActivity.purchaseItem("upgrade");
        // The device does not pay by default, so the purchase is reported cancelled with a null
        // purchase.
        assertQtGot("qt_itemPurchased(null, " + CANCELED + ")");
        QtAndroidIAPActivity.buyAndConsumeItem("coins");
        assertQtGot("qt_itemPurchased(null, " + CANCELED + ")");
        QtAndroidIAPActivity.queryInventory();
        assertQtGot("qt_inventoryListReceived([])");
    }

    @Test
    public void paidPurchasesConsumptionAndSubscriptionReachTheQtSide() {
        launchWithBilling();
        // Kept in preferences, so it applies to the helper that initIAP already made.
        IabHelper.setPaid(activity, true);
        QtAndroidIAPActivity.purchaseItem("upgrade");
        assertQtGot("qt_itemPurchased(Purchase(inapp, upgrade, payload ), IabResult: Success (response 0))");
        QtAndroidIAPActivity.buyAndConsumeItem("coins");
        // The activity sends a payload of consume_item: plus the SKU, and the consumed item leaves
        // the owned set, which is why coins is missing from the inventory below.
        assertQtGot("qt_itemConsumed(Purchase(inapp, coins, payload consume_item:coins), "
                + "IabResult: Successful consume of sku coins (response 0))");
        QtAndroidIAPActivity.subscribeItem("vip");
        assertQtGot("qt_itemSubscribed(Purchase(subs, vip, payload subscription_item:vip), IabResult: Success (response 0))");
        QtAndroidIAPActivity.queryInventory();
        // Sorted SKUs of what is owned: upgrade and vip were bought, and coins was consumed.
        assertQtGot("qt_inventoryListReceived([upgrade, vip])");
    }

    @Test
    public void callsBeforeSetupOrWhileBusyAreRefused() {
        launch();
        for (Runnable call : new Runnable[] {QtAndroidIAPActivity::queryInventory,
                () -> QtAndroidIAPActivity.purchaseItem("upgrade"), () -> QtAndroidIAPActivity.buyAndConsumeItem("coins"),
                () -> QtAndroidIAPActivity.subscribeItem("vip")}) {
            call.run();
            assertQtGot("qt_errorMsg(IAP SETUP NOT DONE)");
        }
        QtAndroidIAPActivity.initIAP("key");
        QtAndroidIAPActivity.subscribeItem("vip");
        // Drops what the first subscribe sent, so the check sees only the second call, which the
        // activity refuses with BUSY.
        qtSide();
        QtAndroidIAPActivity.subscribeItem("vip");
        assertQtGot("qt_errorMsg(BUSY)");
    }
}
