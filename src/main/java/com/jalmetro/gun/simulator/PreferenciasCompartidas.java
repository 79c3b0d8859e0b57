package com.jalmetro.gun.simulator;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean settings kept in the default shared preferences, the same file Aviso and LaserSelect
 * use. An unset key reads true, so a setting is on until it is switched off.
 */
public class PreferenciasCompartidas {

	/**
	 * Keys are shared with every other reader of the default preferences, e.g. isAudio and
	 * isVibrate.
	 */
	public static boolean leerBoolean(Context context, String clave) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(clave, true);
	}

	public static void guardarBoolean(Context context, String clave, boolean valor) {
		// commit() writes the file before it returns, on the calling thread.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(clave, valor).commit();
	}
}
