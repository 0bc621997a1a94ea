/*
 * Fetches one server message by id through the inherited read, from the path messages/<id>, and
 * keeps its text for getMessageText.
 */
package com.welbevel.rest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a message sent by the master server
 *
 */
public class ServerMessage extends RestClient
{
	private String mMessageText;
	
	public ServerMessage( String pBaseUrl )
	{
		super( pBaseUrl );
	}
	
	/* **********************************************************************
	 * 
	 * Getters
	 * 
	 * **********************************************************************
	 */
	
	public String getMessageText()
	{
		return mMessageText;
	}
	
	/* **********************************************************************
	 * 
	 * Serialization / Deserialization
	 * 
	 * **********************************************************************
	 */
	
	public boolean get( String id )
	{
		boolean retvar = false;

		// The id is appended as given, so id 7 requests messages/7.
		JSONObject message = super.read( "messages/" + id  );
		if( message != null )
		{
			try
			{
				// The text must be nested as message then text. If either level is missing,
				// JSONException is thrown, get returns false and the previous text stays.
				mMessageText = message.getJSONObject("message").getString("text");
				retvar = true;
			}
			catch( JSONException e )
			{
				e.printStackTrace();
			}
		}
		
		return retvar;
	}
}
