/*
 * Callback for the outcome of a payment, with separate success and failure notifications that
 * carry no data.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

public interface PaymentResultListener {
	
	public void onSuccess();
	public void onFailure();

}
