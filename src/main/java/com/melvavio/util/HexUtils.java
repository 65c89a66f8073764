/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte with the
 * high nibble first; MacUtil uses both directions.
 */
package com.melvavio.util;

public class HexUtils {
	
	 private final  static char hex[] = {
		    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		
		 public final static byte[] fromHex(String hexStr)
		  {	
		  
		    char[] chars = hexStr.toCharArray();
		    int len = chars.length;

		    byte[] output = new byte[len >> 1];
		    int i = 0;
		    int j = 0;
		    while (i < len)
		    {
		      // Each pair of characters makes one byte: "AB" gives (10<<4)|11 = 171, stored as
		      // byte -85. The input must have even length, or the second read runs past the end of
		      // the array.
		      int f = Character.digit(chars[(i++)], 16) << 4;
		      f |= Character.digit(chars[(i++)], 16);
		      output[(j++)] = ((byte)(f & 0xFF));
		    }
		    return output;
		  }
		 
		 public final static String toHex(byte[] data)
		  {
		    char[] chars = new char[data.length * 2];
		    int i = 0;
		    for (int j = 0; j < data.length; j++)
		    {
		      byte b = data[j];
		      // The byte widens to int with its sign, so & 0xF keeps only the nibble after the
		      // shift; for example, -85 yields 'A' and then 'B'.
		      chars[(i++)] = hex[(b >>> 4 & 0xF)];
		      chars[(i++)] = hex[(b & 0xF)];
		    }
		    return new String(chars);
		  }
}
