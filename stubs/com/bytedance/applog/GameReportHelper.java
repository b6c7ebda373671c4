// Stand-in for the AppLog (Juliang) analytics SDK: a client with no server. The game events, handed to AppLog.
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEvent("register", "method=" + method + " is_success=" + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.onEvent("purchase", "content_type=" + contentType + " content_name=" + contentName
                + " content_id=" + contentId + " content_num=" + contentNumber + " payment_channel=" + paymentChannel
                + " currency=" + currency + " is_success=" + isSuccess + " currency_amount=" + currencyAmount);
    }
}
