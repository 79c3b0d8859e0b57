/*
 * Launch screen that fetches a remote settings record from Parse behind a loading dialog and
 * updates the ad network codes read by Anuncios and AnunciosNew. It then either shows a notice or
 * moves on to Principal. The notice appears only when the record is active, the primeraVez
 * preference is still true and the device locale matches the record's country list. Every other
 * outcome, including no network and any fetch or read error, calls inicia_principal, which starts
 * Principal and finishes this activity. From the notice, the OK button opens the record's URL and
 * returns to Principal afterwards; the delayed close icon goes there directly.
 */
package com.jalmetro.gun.simulator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.parse.GetCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class Aviso extends Activity implements View.OnClickListener {
	private TextView tituloView;
	private TextView contenidoView;
	private Button aceptar;
	private ImageView cancelar;
	private String titulo = "";
	private String contenido = "";
	private String boton = "";
	private int cont = 0;
	private SharedPreferences prefe;
	String url = null;
	public static int pantalla = 1;
	/**
	 * These defaults hold until the remote record supplies non-null values; Anuncios reads them as
	 * single-letter network codes.
	 */
	public static String TIPOANUNCIO = "a";
	public static String TIPOBANNER = "a";
	public static String TIPOANUNCIOSEC = "t";
	static final String PARSE_APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
	static final String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
	/**
	 * Id of the record in the Parse "Aviso" class that onCreate fetches.
	 */
	static final String ObjectID = "R3MPa3dAmY";
	static final String AD_UNIT_ID_1 = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	static final String BANNER_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	static final String TAPPX_KEY = "YOUR_TAPPX_KEY";
	static final String DEV_HASH = "YOUR_MOBILECORE_DEV_HASH";
	static final String APP_ID = "YOUR_STARTAPP_APP_ID";
	static final String DEVELP_ID = "YOUR_STARTAPP_DEVELOPER_ID";
	boolean activo = false;
	String tipoaviso;
	String pais;
	ProgressDialog pDialog;
	/**
	 * locale is the device locale as text, such as "es_MX". Both the country check and the message
	 * choice match against it by substring.
	 */
	String locale, interstitial, banner, interstitialsec;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// Must be set before lanza_broadcast, which reads and writes these preferences.
		prefe = PreferenceManager.getDefaultSharedPreferences(this);
		lanza_broadcast();
		pDialog = new ProgressDialog(this);
		pDialog.setIndeterminate(true);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		// The dialog cannot be cancelled, so the screen waits until the fetch callback or an error
		// path dismisses it.
		pDialog.show();
		try {
			if (isInternetAllowed(this)) {

				
				Parse.initialize(this, PARSE_APPLICATION_ID, PARSE_CLIENT_KEY);

				ParseQuery<ParseObject> query = ParseQuery.getQuery("Aviso");

				query.getInBackground(ObjectID,  new GetCallback<ParseObject>() {
					
					public void done(ParseObject object, ParseException e) {
						if (e == null) {
							pDialog.dismiss();
							try {
								locale = getResources().getConfiguration().locale
										.toString();
								interstitial = (String) object.get("Interstitial");
								banner = (String) object.get("Banner");
								interstitialsec = (String) object.get("Interstitialsec");
								
								// A missing column keeps the current code instead of clearing it.
								if(interstitial!=null)
								TIPOANUNCIO=interstitial;
								if(banner!=null)
								TIPOBANNER=banner;
								if(interstitialsec!=null)
								TIPOANUNCIOSEC=interstitialsec;
								url = (String) object.get("Url");
								// A missing Activo throws when cast to boolean, and the catch
								// below then goes to the main screen. The ad codes set above stay
								// changed.
								activo = (Boolean) object.get("Activo");
								pais = (String) object.get("Pais");
								tipoaviso = (String) object.get("Tipoaviso");
							} catch (Exception ex) {
								inicia_principal();
								return;
							}
							
							// The notice is offered only while primeraVez is still true and the
							// record is active.
							if (prefe.getBoolean("primeraVez", true) && activo) {
								if (pais != null) {
									if (pais.length() != 0) {
										String[] listaPaises = pais.split(",");
										boolean existe = false;
										for (int i = 0; i < listaPaises.length; i++) {
											// Once a match is found, the remaining entries are
											// skipped.
											if (!existe) {
												if (locale
														.contains(listaPaises[i])
														|| "todos"
																.equals(listaPaises[i])) {
													existe = true;
												}
											}
										}
										if (existe) {
											// The preference is cleared before the notice is
											// shown, so the notice is offered at most once while
											// these preferences last.
											prefe.edit()
													.putBoolean("primeraVez",
															false).commit();
											inicia_aviso();

										} else {
											inicia_principal();
										}
									}else{
										inicia_principal();

									}
								}else{
									inicia_principal();

								}
							}else{
								inicia_principal();

							}
								
						} else {
							//Quiere decir algun error
							pDialog.dismiss();
							inicia_principal();

						}
					}
				});
				
			}else{
				pDialog.dismiss();
				inicia_principal();

			}
		} catch (Exception e) {
			pDialog.dismiss();
			inicia_principal();
		}
	}

	@SuppressLint("NewApi")
	public void inicia_aviso() {
		// Available from API 11; stops taps outside this window from closing it before the user
		// chooses.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setFinishOnTouchOutside(false);
		setContentView(R.layout.aviso);
		// Tipoaviso "1" gives the new-version message; any other value, null included, gives the
		// recommendation message.
		if ("1".equals(tipoaviso)) {
			titulo = "Oops";
			contenido = "There is a new version available more optimized for Android > 2.3 and have more features \n"
					+ "Donwload the new version\n" + "Its FREE";
			
			// The checks run in sequence and each match overwrites contenido. With no matching
			// code the English text stays, and with several matches the last one wins.
			if (locale.contains("es")) {
				contenido = "Hay una nueva version disponible mas optimizada para Android > 2.3 y tiene mas opciones.\n"
						+ "Descarga la nueva version\n"
						+ "Es Gratis !";
			}
			if (locale.contains("fr")) {
				contenido = "Une nouvelle version améliorée avec plus d'options est disponible pour Android > 2.3.\n"
						+ "Télécharge la nouvelle version.\n" + "C'est gratuit !";
			}
			if (locale.contains("ru")) {
				contenido = "Существует новая версия более оптимальная для Андроида >2.3 "
						+ "имеет больше инструментов.\n"
						+ "Скачай новую версию бесплатно.!";
			}
			if (locale.contains("it")) {
				contenido = "É disponibile una nuova versione ottimizzata per Android > 2.3 "
						+ "possiede piú strumenti\n" + "Scarica la nuova versione.\n"
						+ "è gratis!";
			}
			if (locale.contains("uk")) {
				contenido = "Доступна нова, бiльш оптимiзована версiя для Андроiд >  2.3 яка "
						+ "маэ бiльше инструментiв.\n" + "Завантажуй нову версiю.";
			}
			if (locale.contains("tr")) {
				contenido = "Daha fazla Android> 2.3 daha fazla araç var için optimize edilmiş "
						+ "mevcut yeni bir sürümü var.\n" + "Yeni sürümünü indirin.\n"
						+ "Bu Bedava var.";
			}
			if (locale.contains("pl")) {
				contenido = "Jest nowa "
						+ ", zoptymalizowana  wersja dla systemu Android> 2.3 ma więcej narzędzi.\n"
						+ "Pobierz nową wersję.\n" + "Za darmo";
			}
			if (locale.contains("bg")) {
				contenido = "Налице е нова  оптимизирана версия за Android> 2.3 "
						+ "има повече инструменти.\n" + "Изтеглете новата версия.\n"
						+ "Безплатно.";
			}

			if (locale.contains("pt")) {
				contenido = "Há uma nova versão disponível mais otimizado para Android> 2.3 e tem mais opções\n"
						+ "Baixe a nova versão\n" + "É grátis!";
			}
			if (locale.contains("de")) {
				contenido = "Es gibt eine neue Version optimiert für Android> 2.3 verfügbar, "
						+ "die weitere Optionen hast.\n" + "Downloaden Sie die neue Version\n"
						+ "Es ist kostenlos!";
			}
			boton = "OK";
		} else {
			titulo = "Stop";
			contenido = "You need to download this other application if you like free applications.\n"
					+ "We recommend it";
			
			if (locale.contains("es")) {
				contenido = "Tú necesitas descargar esta otra aplicacion si te gustan las aplicaciones gratuitas .\n"
						+ "Te la recomendamos";
			}
			if (locale.contains("fr")) {
				contenido = "Vous devez télécharger cette autre application si vous aimez les applications gratuites.\n"
						+ "Nous recommandons";
			}
			if (locale.contains("ru")) {
				contenido = "Вы должны скачать этот другое приложение, если Вам нравится бесплатных приложений.\n"
						+ "Мы рекомендуем его";
			}
			if (locale.contains("it")) {
				contenido = "È necessario scaricare altre applicazioni, se volete applicazioni gratuite.\n"
						+ "Lo consigliamo";
			}
			if (locale.contains("uk")) {
				contenido = "Ви повинн\u0456 завантажити цей \u0456нший додаток, якщо Вам подобається безкоштовних додатк\u0456в.\n"
						+ "Ми рекомендуємо його";
			}
			if (locale.contains("tr")) {
				contenido = "Sen ücretsiz uygulamalar isterseniz bu diğer uygulamayı indirmeniz gerekir.\n"
						+ "Biz bunu tavsiye";
			}
			if (locale.contains("pl")) {
				contenido = "Należy pobrać tę inną aplikację, jeśli lubisz darmowe aplikacje.\n"
						+ "Polecamy";
			}
			if (locale.contains("bg")) {
				contenido = "Вие трябва да изтеглите тази друга заявка, ако искате безплатни приложения.\n"
						+ "Ние го препоръчвам";
			}

			if (locale.contains("pt")) {
				contenido = "Você precisa baixar este outro aplicativo se você gosta de aplicações gratuitas.\n"
						+ "Recomendamos";
			}
			if (locale.contains("de")) {
				contenido = "Sie müssen diese andere Anwendung herunterladen, wenn Sie kostenlose Anwendungen wie.\n"
						+ "Wir empfehlen";
			}
			boton = "OK";
		}

		tituloView = (TextView) findViewById(R.id.titulo);
		contenidoView = (TextView) findViewById(R.id.contenido);
		aceptar = (Button) findViewById(R.id.ok);
		cancelar = (ImageView) findViewById(R.id.button_close);
		tituloView.setText(titulo);
		contenidoView.setText(contenido);
		aceptar.setText(boton);
		aceptar.setOnClickListener(this);
		cancelar.setOnClickListener(this);
		// The close icon starts hidden and inert and is revealed after 2000 ms, so the user cannot
		// dismiss the notice at once.
		cancelar.setVisibility(View.GONE);
		cancelar.setClickable(false);
		Handler handler2 = new Handler();
		handler2.postDelayed(new Runnable() {
			@Override
			public void run() {

				cancelar.setVisibility(View.VISIBLE);
				cancelar.setClickable(true);

			}
		}, 2000);

	}

	public void inicia_principal() {
		// Finishing removes this screen from the back stack, so pressing back in Principal does
		// not return here.
		Intent i = new Intent(getApplicationContext(), Principal.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ok:
			lanza_boton();
			break;
		case R.id.button_close:
			inicia_principal();
			break;
		default:
			break;
		}
	}

	public void lanza_boton() {

		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		try {

			// A null or bad url throws here; the fallback then starts an ACTION_VIEW with no data,
			// and where nothing handles that either, moves on to the main screen.
			intent.setData(Uri.parse(url));
			// Request code 1 makes onActivityResult move on to Principal once the viewer returns.
			startActivityForResult(intent, 1);

		} catch (Exception ex) {

			Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW);

			try {
				startActivityForResult(intent2, 1);
			} catch (ActivityNotFoundException e) {
				inicia_principal();
			}

		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any result for that request moves on, including a cancel.
		if (requestCode == 1) {
			inicia_principal();
		}

	}

	public void onBackPressed() {
		super.onBackPressed();
		// super finishes this activity and Principal is still started, so back leads to the main
		// screen rather than out of the app.
		inicia_principal();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Each analytics start here is paired with the stop in onStop below.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}
	private boolean isInternetAllowed(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		// Returns false when there is no active network at all, since getActiveNetworkInfo then
		// returns null.
		return ni != null && ni.isAvailable() && ni.isConnected();
	}
	public void lanza_broadcast(){
		if (prefe.getBoolean("primeraVezBroad", true)) {
			// one-time broadcast on first launch
			prefe.edit().putBoolean("primeraVezBroad", false).commit();
			// The explicit intent names the receiver class, so only that receiver in this app gets
			// the broadcast.
			sendBroadcast(new Intent(this, ReceiverBootCompleted.class));


		}

	}
}
