/*
 * Stand-in for the payment provider's billing service, which cannot be had here: CoreSDK.pay hands
 * it each order. No provider is reached, so every order is answered unpaid; only a test's own call
 * to setPaidForTest marks orders paid.
 */
package billing;

import android.util.Log;

import com.sdk.magic.bean.PayParams;

public class BillingService {

    private static boolean paid;

    public interface PayListener {
        void onResult(boolean paid);
    }

    public static void pay(PayParams order, PayListener listener) {
        Log.i("BillingService", "order " + order.productName + " x" + order.amount + " -> " + (paid ? "paid" : "unpaid"));
        listener.onResult(paid);
    }

    /**
     * Tests only.
     */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
