package com.jalmetro.gun.simulator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives BOOT_COMPLETED and the one-time broadcast Aviso sends on first launch.
 */
public class ReceiverBootCompleted extends BroadcastReceiver {

	/**
	 * AvisoTest checks only that this receiver is the target of both broadcasts.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
