/*
 * Holds one HTTP client and a base URL that every subclass request shares. read issues a GET,
 * passes the response to JsonResponseHandler and returns the parsed object; if any exception it
 * catches occurs, it logs it and returns null.
 */
package com.welbevel.rest;

import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class RestClient
{
	private HttpClient mHttp;
	private String mBaseUrl;
	
	public RestClient( String pBaseUrl )
	{
		mHttp = new DefaultHttpClient();
		mBaseUrl = pBaseUrl;
	}
	
	public void create( String method )
	{
		
	}
	
	// Fetches a JSONObject from the server. The returned JSONObject
	// is built to whatever level the equivalent JSON was built to on
	// the server
	public JSONObject read( String method )
	{
		// The path is the base URL, a slash, the method and a .json suffix, so base B with method
		// messages/7 gives B/messages/7.json.
		HttpGet get = new HttpGet( mBaseUrl + "/" + method + ".json" );
		
		try
		{
			ResponseHandler<JSONObject> responseHandler = new JsonResponseHandler();
			JSONObject result = mHttp.execute(get, responseHandler );
			if( result != null )
			{
				Log.v("RestClient", result.toString() );
				return result;
			}
		}
		catch( HttpResponseException e )
		{
			// This exception carries the HTTP status code, which is logged before control falls
			// through to the null return.
			Log.v("RestClient", "Server responded with: " + e.getStatusCode() );
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// Reached after any caught exception and when the handler returns null.
		Log.v("RestClient", "Returning NULL JSONObject");
		return null;
	}
	
	public void update( String method )
	{
		
	}
	
	public void delete( String method )
	{
		
	}
}
