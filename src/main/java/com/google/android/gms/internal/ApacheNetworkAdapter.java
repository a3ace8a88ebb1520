/*
 * Adapts an Apache HttpClient stack to the Network interface. It runs the request, copies every
 * response header into a HeaderPair list and returns a NetworkResponse. The response carries a
 * body stream and length only when the response has an entity.
 */
package com.google.android.gms.internal;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

final class ApacheNetworkAdapter extends Network
{
  private final HttpClientStack httpStack;

  ApacheNetworkAdapter(HttpClientStack httpStack)
  {
    this.httpStack = httpStack;
  }

  @Override
  public final NetworkResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
  	throws IOException, NetworkException
  {
    HttpResponse httpResponse;
  	try {
  		httpResponse = this.httpStack.performRequest(request, additionalHeaders);
  	} catch (ConnectTimeoutException connectTimeoutException) {
  		throw new SocketTimeoutException(connectTimeoutException.getMessage());
  	}

  	 int statusCode = httpResponse.getStatusLine().getStatusCode();
  	 
  	 Header[] headers = httpResponse.getAllHeaders();
  	 	
  	 List<HeaderPair> headerPairs = new ArrayList<>(headers.length);
  	 
  	 for (int index = 0; index < headers.length; index++) {
  	 	Header httpHeader = headers[index];
  	 	headerPairs.add(new HeaderPair(httpHeader.getName(), httpHeader.getValue()));
  	 }

  	 // With no entity there is nothing to read, so the response carries only the status and
  	 // headers.
  	 if (httpResponse.getEntity() == null) {
  	 	return new NetworkResponse(statusCode, headerPairs);
  	 }

  	 long contentLength = httpResponse.getEntity().getContentLength();
  	 // Rejects lengths that do not survive the cast to int. For example, 3,000,000,000 casts to a
  	 // negative int that differs from the original. An unknown length of -1 fits and passes.
  	 if ((int)contentLength != contentLength) {
  	 	throw new IOException("Response too large: " + contentLength);
  	 }

  	 return new NetworkResponse(statusCode, headerPairs, (int) httpResponse.getEntity().getContentLength(), httpResponse.getEntity().getContent());
  }
}
