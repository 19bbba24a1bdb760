/*
 * Callback the host app implements to print an order's receipt.
 */
package com.prisalia.sicpaysdk.printer;

import org.json.JSONObject;

/**
 * 支付成功后打印小票，由接入方实现
 */
public interface PrisaliaTicketInterface {

    void printTicket(String printerName, JSONObject orderInfo);
}
