/*
 * Loads the user's location from the server's location resource through the inherited read, and
 * keeps the country name, country code, region, city and decoded country icon bytes for the
 * getters. The getters return null until a get call fills the fields, and get is the only method
 * that writes them.
 */
package com.welbevel.rest;

import com.welbevel.tools.Base64;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a users geographic location
 *
 */
public class GeoLocation extends RestClient
{
	private String mCountry;
	private String mCountryCode;
	private String mRegion;
	private String mCity;
	private byte[] mCountryIcon;
	
	public GeoLocation( String pBaseUrl )
	{
		super( pBaseUrl );
	}
	
	/* **********************************************************************
	 * 
	 * Getters
	 * 
	 * **********************************************************************
	 */
	
	public String getCountry()
	{
		return mCountry;
	}
	
	public String getCountryCode()
	{
		return mCountryCode;
	}
	
	public String getRegion()
	{
		return mRegion;
	}
	public String getCity()
	{
		return mCity;
	}
    
	public byte[] getCountryIcon()
    {
    	return mCountryIcon;
    }
	
	/* **********************************************************************
	 * 
	 * Serialization / Deserialization
	 * 
	 * **********************************************************************
	 */
	
	public boolean get()
	{
		boolean retvar = false;

		JSONObject location = super.read( "location" );
		if( location != null )
		{
			try
			{
				// Fields are assigned one at a time, so if a later key is missing, the earlier
				// fields keep their new values while get returns false.
				mCountry = location.getString("country_name");
				mCountryCode = location.getString("country_code");
				mCity = location.getString("city");
				mRegion = location.getString("region");
				try
				{
					mCountryIcon = Base64.decode( location.getString("country_icon") );
				}
				catch( IOException e )
				{
					e.printStackTrace();
				}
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
