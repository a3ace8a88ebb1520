/*
 * Wraps HTTP GET and POST through a per-instance Apache DefaultHttpClient, plus HttpURLConnection
 * helpers and a WebView-based fetch that returns a page's rendered HTML. The Apache calls store
 * their request, response and body in instance fields, which lets abort cancel the latest request
 * and means one instance handles one request at a time. The retrying overloads call the
 * single-attempt ones through Util.runWithRetries. sendGetWebView loads a page on the main thread
 * and gets its HTML back through a JavaScript bridge. Most of these calls wrap their text in an
 * HttpResult.
 */
package com.fenvolia.common.web;

import android.content.Context;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.rx.RxSchedulers;

import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.Util;

import callbacks.AppFilter;
import callbacks.Callback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
	public HttpRequest() {
		this(false);
	}
	/**
	 * Both the connect timeout and the socket read timeout use MAX_TIME, which is 10000 ms, so
	 * each is 10 seconds.
	 */
	public HttpRequest(boolean allowAllHosts) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, MAX_TIME);
		HttpConnectionParams.setSoTimeout(httpParameters, MAX_TIME);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		localContext = new BasicHttpContext();
		// When allowAllHosts is set, a client is built with its own scheme registry that registers
		// only https on port 443. Its SSL factory uses the browser-compatible hostname verifier.
		if (allowAllHosts) {
			final X509HostnameVerifier verifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
			final SchemeRegistry schemeReg = new SchemeRegistry();
			SSLSocketFactory ssl = SSLSocketFactory.getSocketFactory();
			ssl.setHostnameVerifier(verifier);
			schemeReg.register(new Scheme("https", ssl, 443));
			// SingleClientConnManager keeps one connection, which matches this class running one
			// request at a time.
			ClientConnectionManager manager = new SingleClientConnManager(httpClient.getParams(), schemeReg);
			this.httpClient = new DefaultHttpClient(manager, httpClient.getParams());
		} else {
			this.httpClient = httpClient;
		}
	}
	/**
	 * Called before each retry with the current try number, which lets callers log progress or
	 * change state between tries.
	 */
	public static interface HttpRequestRetryAction{
		void doAction(int retries);
	}
	
	public HttpResult sendPost(String url, List<NameValuePair> urlParameters, String body, String contentType, int maxTries, int maxSecondsPerTry, final HttpRequestRetryAction actionForRetries) throws Exception{
		return sendPost(url, urlParameters, body, null, contentType, maxTries, maxSecondsPerTry, actionForRetries);
	}
	public static class Header extends Pair<String, String>{

		public Header(String first, String second) {
			super(first, second);
		}
		
			
	}
	public static class Headers extends ArrayList<Header>{
		
	}
	/**
	 * headers must not be null, because the loop iterates over them. An empty varargs call just
	 * sets no properties.
	 */
	private HttpURLConnection getHttpURLConnection(String urlString, String method, Header[] headers) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod(method);
		for (Header header : headers) {
			connection.setRequestProperty(header.first, header.second);				
		}
		return connection;
	}
	/**
	 * Reads the stream in 4096-character chunks using the platform default charset, then closes
	 * the stream itself.
	 */
	private String readStream(InputStream stream) throws IOException{
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		char[] chars = new char[4096];
		int read;
		StringBuffer response = new StringBuffer();  
		while((read = reader.read(chars)) != -1) {  
		    response.append(chars, 0, read);  
		}  
		stream.close();
		return response.toString();
	}

	/**
	 * HttpURLConnection.getInputStream throws IOException for error status codes, so those never
	 * return a body here. The finally block disconnects in either case.
	 */
	public String sendNew(String urlString, String method, Header... headers) throws IOException {
		HttpURLConnection connection = getHttpURLConnection(urlString, method, headers);
		try {
			InputStream stream = connection.getInputStream();
			return readStream(stream);
		} finally {
			connection.disconnect();
		}
		
	}
	/**
	 * Returns null when the retried call produced no text, and otherwise wraps the text in an
	 * HttpResult.
	 */
	public HttpResult sendPost(String url, List<NameValuePair> urlParameters, String body, File fileToPost, String contentType, int maxTries, int maxSecondsPerTry, final HttpRequestRetryAction actionForRetries) throws Exception{
		String result = Util.runWithRetries(new AppFilter<Integer, String>() {
			@Override
			public String call(Integer currentTry) throws Exception {
				if (currentTry > 0)
					actionForRetries.doAction(currentTry);
				return sendPost(url, urlParameters, body, fileToPost, contentType);
			}
		}, maxTries, maxSecondsPerTry*1000);
		if (result == null)
			return null;
		return new HttpResult(result);
	}
	
	public String sendPost(String url, List<NameValuePair> urlParameters, String body, File fileToPost, String contentType, final NameValuePair... headers) throws ParseException, IOException{
		// Resets the shared fields so that an earlier response cannot leak into this call's
		// result.
		ret = null;
		httpClient.getParams().setParameter("http.protocol.cookie-policy", "rfc2109");
		httpPost = new HttpPost(url);
		response = null;
		httpPost.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/13.0.782.215 Safari/535.1");
		httpPost.setHeader("Accept", "application/json,text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
		// File uploads also get a Content-Disposition header carrying the file's name, plus an
		// accept-encoding header.
		if (fileToPost != null){
			httpPost.setHeader("Content-Disposition", "attachment; filename=\"" + fileToPost.getName() + "\"");
			httpPost.setHeader("accept-encoding", "gzip");
		}
			
		if (contentType != null) {
			httpPost.setHeader("Content-Type", contentType);				
		} else {
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		}
		// The extra headers are set last, and setHeader replaces existing values, so they override
		// the defaults above, Content-Type included.
		if (headers != null)
			for (NameValuePair nameValuePair : headers) {
				httpPost.setHeader(nameValuePair.getName(), nameValuePair.getValue());
			}
		HttpEntity entity = null;
		try {
			// The body source is picked in a fixed order: body, then urlParameters, then
			// fileToPost, then an empty string. If both body and urlParameters are given, the
			// parameters are ignored.
			if (body != null){
				entity = new StringEntity(body, HTTP.UTF_8);
			} else if (urlParameters != null){
				entity = new UrlEncodedFormEntity(
					urlParameters, HTTP.UTF_8);				
			} else if (fileToPost != null){
				entity = new FileEntity(fileToPost, contentType);
			} else {
				entity = new StringEntity("", HTTP.UTF_8);
			}
		} catch (UnsupportedEncodingException e) {
			entity = null;
		}
		httpPost.setEntity(entity);

		// Posts run with localContext, which is shared across calls on this instance. The GETs
		// below run without it.
		response = httpClient.execute(httpPost, localContext);
		if (response != null) {
			ret = EntityUtils.toString(response.getEntity());
		}

		return ret;

	}	
	WebView webView;
    /**
     * A JavaScript bridge that the page calls through window.HtmlViewer. It passes the HTML to
     * whichever worker sendGetWebView last stored in caller.
     */
    private class MyJavaScriptInterface {
    	
        @JavascriptInterface
        public void getHtml(String html) {
        	caller.setResult(html);
        }

    }
	/**
	 * A ParseException or IOException becomes HttpResult(null), which reports isSuccess false.
	 * Other runtime exceptions still propagate.
	 */
	public HttpResult sendGetNoExceptions(String url) {
		try {
			return sendGet(url);
		} catch (ParseException e) {
			return new HttpResult(null);
		} catch (IOException e) {
			return new HttpResult(null);
		}
	}
	public HttpResult sendGetWebView(Context app, String source, int timeout) throws IOException {
		return sendGetWebView(app, source, timeout, 0);
	}
	/**
	 * Loads the page or raw HTML in a WebView and returns its DOM as HTML. The result is null when
	 * both waits below time out.
	 */
	public HttpResult sendGetWebView(final Context context, final String urlString, int timeout, int waitWebPageAfterLoadMs) throws IOException {
		if (Util.isEmpty(urlString)) return new HttpResult("No source").setSuccess(false); 
        // The first wait covers page loading, onPageFinished, the optional delay and the bridge
        // call, all within timeout.
        String html = CallbackFuture.getNoExceptionsStatic(timeout, new Callback<CallbackFuture.FuncTask.FuncWorker>() {
	          	
	          @Override
	          public void run(final CallbackFuture.FuncTask.FuncWorker caller) {
	        	  // The WebView is created and driven on the main thread, because WebView has to
	        	  // be used from that thread.
	        	  new MainThreadPoster().post(new Runnable() {
	              @Override
	              public void run() {
		        		// Stored so the bridge reports to this wait's worker and not to a worker
		        		// from an earlier call.
		        		HttpRequest.this.caller = caller;
		        		webView = new WebView(context);
		        	    webView.addJavascriptInterface(new MyJavaScriptInterface(), "HtmlViewer");
		        		WebSettings webSettings = webView.getSettings();
		        		webSettings.setJavaScriptEnabled(true);
		        		webSettings.setDomStorageEnabled(true);
		        		webView.setWebViewClient(new WebViewClient()
		        		{
		        		    public void onPageFinished(WebView view, String loadedUrl) {
		        		        super.onPageFinished(view, loadedUrl);
		        		        
		        		        // A positive delay sleeps on a background thread and then asks for
		        		        // the HTML back on the main thread, so the page has time to run
		        		        // its scripts first.
		        		        if (waitWebPageAfterLoadMs>0) {
		        		        	RxSchedulers.runInBackground(() -> {
										Util.sleep(waitWebPageAfterLoadMs);
                                        RxSchedulers.runOnMainThread(() -> {
                                            getHtml(view);
                                        });
                                    });
		        		        } else {
		        		        	getHtml(view);
		        		        }
		        		        
		        		    }
		        		});
		        		// anything that is not a file or http(s) URL is loaded as raw HTML
		        		if (urlString.startsWith("file://") || urlString.startsWith("http"))
		        			webView.loadUrl(urlString);
		        		else
		        			webView.loadDataWithBaseURL("blarg://ignored", urlString, "text/html; charset=utf-8", "UTF-8", "");
		        	}
	        	  });
	          }
	        });
		// If the page never reported its HTML in time, a second wait with the same timeout asks
		// the current WebView directly, without waiting for onPageFinished.
		if (html == null) {
	        html = CallbackFuture.getNoExceptionsStatic(timeout, new Callback<CallbackFuture.FuncTask.FuncWorker>() {
		          	
		          @Override
		          public void run(final CallbackFuture.FuncTask.FuncWorker caller) {
		  			new MainThreadPoster().post(new Runnable() {

						@Override
						public void run() {
			        		HttpRequest.this.caller = caller;
			        		getHtml(webView);
						}
						
					});
		          }
		        });
		}
		// The WebView is destroyed on the main thread after both waits, whatever the result.
		final WebView loaded = webView;
		if (loaded != null) new MainThreadPoster().post(loaded::destroy);
		return new HttpResult(html);
	}

	/**
	 * Injects a javascript: URL that wraps the html element's innerHTML in <html> tags and passes
	 * it to the HtmlViewer bridge.
	 */
	private static void getHtml(WebView view) {
		view.loadUrl("javascript:window.HtmlViewer."
		        + "getHtml('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
	}
	/**
	 * Uses HttpURLConnection with Util.prepareConnection instead of the Apache client, so none of
	 * the instance fields or cookies are involved.
	 */
	public HttpResult sendGetNew(String urlString) throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		Util.prepareConnection(url, connection);
		connection.setRequestMethod("GET");
		try {
			InputStream stream = connection.getInputStream();
			return new HttpResult(readStream(stream));
		} finally {
			connection.disconnect();
		}
		
	}
	/**
	 * Returns the open body stream only for HTTP 200. Any other status returns null, and the
	 * caller has to close a returned stream.
	 */
	public InputStream getHttpStream(String urlString)  throws IOException {
	    InputStream in = null;
	    int response = -1;               
	    URL url = new URL(urlString); 
	    URLConnection conn = url.openConnection();
	     Util.prepareConnection(url, conn);
	    // A URL that does not open an HttpURLConnection, such as file:, fails here before any
	    // request is made.
	    if (!(conn instanceof HttpURLConnection))                     
	        throw new IOException("Not an HTTP connection");
	    
	    try{
	        HttpURLConnection httpConn = (HttpURLConnection) conn; 
	        httpConn.setAllowUserInteraction(false);
	        httpConn.setInstanceFollowRedirects(true);
	        httpConn.setRequestMethod("GET");
	        httpConn.connect(); 
	        response = httpConn.getResponseCode();                 
	        if (response == HttpURLConnection.HTTP_OK) {
	            in = httpConn.getInputStream();                                 
	        }                     
	    }
	    catch (Exception ex) {
	        throw new IOException("Error connecting");            
	    }
	    return in;     
	}
	/**
	 * The caller owns the returned stream and writes the request body to it. This method does not
	 * read the response.
	 */
	public OutputStream getOutputStream(String url, String method, Header... headers) throws IOException{
		HttpURLConnection connection = getHttpURLConnection(url, method, headers);
		// the body is streamed as it is written; the connection stays open for the caller's writes
		connection.setDoOutput(true);
		// A chunk length of 0 selects the default chunk size, so the body length does not need to
		// be known in advance.
		connection.setChunkedStreamingMode(0);
		try {
			return connection.getOutputStream();
		} catch (IOException e) {
			connection.disconnect();
			throw e;
		}
	}
	/**
	 * Returns null when every try failed or when the last result had no body text.
	 */
	public HttpResult sendGet(final String url, final List<NameValuePair> urlParameters, int maxTries, int maxSecondsPerTry, final HttpRequestRetryAction actionForRetries) throws Exception {
		HttpResult result = Util.runWithRetries(new AppFilter<Integer, HttpResult>() {
			@Override
			public HttpResult call(Integer currentTry) throws Exception {
				if (currentTry > 0)
					actionForRetries.doAction(currentTry);
				return sendGet(url, urlParameters);
			}
		}, maxTries, maxSecondsPerTry*1000);
		if (result == null || result.getResult() == null)
			return null;
		return result;
	}
	public HttpResult sendGet(final String url, int maxTries, int maxSecondsPerTry, final HttpRequestRetryAction actionForRetries) throws Exception {
		HttpResult result = Util.runWithRetries(new AppFilter<Integer, HttpResult>() {
			@Override
			public HttpResult call(Integer currentTry) throws Exception {
				if (currentTry > 0)
					actionForRetries.doAction(currentTry);
				return sendGet(url);
			}
		}, maxTries, maxSecondsPerTry*1000);
		if (result == null || result.getResult() == null)
			return null;
		return result;
	}
	public HttpResult sendGet(String url) throws ParseException, IOException {
		return sendGet(url, null);
	}
	private static final int MAX_TIME = 10000;
	/**
	 * The parameter list is copied, so the caller's list is never changed by the added v pair.
	 */
	public HttpResult sendGet(String url, List<NameValuePair> urlParameters, NameValuePair... headers) throws ParseException, IOException{
		if (urlParameters == null){
			urlParameters = new ArrayList<NameValuePair>();
		} else {
			urlParameters = new ArrayList<NameValuePair>(urlParameters);
		}
		urlParameters.add(new BasicNameValuePair("v", "20140704"));
		String urlParametersString = URLEncodedUtils.format(urlParameters, HTTP.UTF_8);
		// The encoded pairs are joined with & if the URL already has a query string, and with ?
		// otherwise.
		url += (url.contains("?")?"&":"?") + urlParametersString;
		
		httpGet = new HttpGet(url);
		if (headers != null)
			for (NameValuePair nameValuePair : headers) {
				httpGet.setHeader(nameValuePair.getName(), nameValuePair.getValue());
			}
		// Runs without localContext, so GETs do not share the posts' HTTP context.
		response = httpClient.execute(httpGet);
		if (response != null) {
			ret = EntityUtils.toString(response.getEntity(), "UTF-8");
		}
		HttpResult result = new HttpResult(ret);
		result.setRetries(0);
		return result;
	}

	public void clearCookies() {
		httpClient.getCookieStore().clear();
	}

	/**
	 * Cancels the most recent GET and POST stored in the fields, which lets another thread stop a
	 * call that is still running.
	 */
	public void abort() {
		try {
			if (httpClient != null) {
				System.out.println("Abort.");
				if (httpPost != null) httpPost.abort();
				if (httpGet != null) httpGet.abort();
			}
		} catch (Exception e) {
			System.out.println("Foursquare Intents" + e);
		}
	}

    /**
     * The worker that the JavaScript bridge reports to. It is replaced on every sendGetWebView
     * call.
     */
    CallbackFuture.FuncTask.FuncWorker caller;
	private String ret;
	HttpResponse response = null;
	HttpPost httpPost = null;
	HttpGet httpGet = null;

	DefaultHttpClient httpClient;
	HttpContext localContext;


}
