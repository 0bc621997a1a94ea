package com.welbevel.rest;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server reply into a JSONObject. A status of 300 or more throws
 * HttpResponseException; a body that is not a JSON object gives null.
 */
public class JsonResponseHandler implements ResponseHandler<JSONObject>
{
	public JSONObject handleResponse( HttpResponse response ) throws IOException
	{
		StatusLine status = response.getStatusLine();
		HttpEntity entity = response.getEntity();
		if( status.getStatusCode() >= 300 )
		{
			EntityUtils.consume( entity );
			throw new HttpResponseException( status.getStatusCode(), status.getReasonPhrase() );
		}
		if( entity == null )
		{
			return null;
		}
		try
		{
			return new JSONObject( EntityUtils.toString( entity, "UTF-8" ) );
		}
		catch( JSONException e )
		{
			e.printStackTrace();
			return null;
		}
	}
}
