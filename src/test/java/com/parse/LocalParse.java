package com.parse;

import com.parse.http.ParseHttpRequest;
import com.parse.http.ParseHttpResponse;
import com.parse.http.ParseNetworkInterceptor;

import java.io.IOException;

/**
 * The host's side of Parse: routes the SDK's requests from its fixed hosted address to the local
 * server stand-in, and resets the SDK so that Aviso can initialize it again in the same process.
 */
public final class LocalParse {

	private static final String HOSTED = "https://api.parse.com/1/";
	private static volatile String server;

	private LocalParse() {
	}

	public static void routeTo(String url) {
		if (Parse.isInitialized()) {
			Parse.destroy();
		}
		// The interceptor is added on the first call only; later calls just swap server, which it
		// reads on each request.
		if (server == null) {
			Parse.addParseNetworkInterceptor(new ParseNetworkInterceptor() {
				@Override
				public ParseHttpResponse intercept(Chain chain) throws IOException {
					ParseHttpRequest request = chain.getRequest();
					// URLs without the hosted prefix pass through unchanged.
					return chain.proceed(new ParseHttpRequest.Builder(request)
							.setUrl(request.getUrl().replace(HOSTED, server)).build());
				}
			});
		}
		server = url;
	}
}
