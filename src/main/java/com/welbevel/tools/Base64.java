package com.welbevel.tools;

import java.io.IOException;

/**
 * Base64 decoding on the platform's codec.
 */
public class Base64
{
	/**
	 * Throws IOException when the text is not Base64.
	 */
	public static byte[] decode( String pText ) throws IOException
	{
		try
		{
			return android.util.Base64.decode( pText, android.util.Base64.DEFAULT );
		}
		catch( IllegalArgumentException e )
		{
			throw new IOException( "Not Base64: " + pText, e );
		}
	}
}
