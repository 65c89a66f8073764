/*
 * Converts a 15-character identifier to 18 characters by inserting "19" after the sixth character
 * and appending a computed check character. Input of any other length is only upper-cased, and a
 * null argument throws NullPointerException.
 */
package com.melvavio.util;

public class PidUtil {
   public static String convertPid(String _pid){
	   if(_pid.length()==15){
	       String validId="";
	       String pidPrefix=_pid.substring(0, 6);
	       String pidSuffix=_pid.substring(6, 15);
	       String pidAll=pidPrefix+"19"+pidSuffix;
	       // Subtracting 48 ('0') turns each character into its digit value. The 17 digits are
	       // multiplied by fixed weights and summed, and the sum modulo 11 selects the check
	       // character in the switch below.
	       int idCardValue = (int)(pidAll.charAt(0)-48)*7+(int)(pidAll.charAt(1)-48)*9+
	       (int)(pidAll.charAt(2)-48)*10+(int)(pidAll.charAt(3)-48)*5+(int)(pidAll.charAt(4)-48)*8+
	       (int)(pidAll.charAt(5)-48)*4+(int)(pidAll.charAt(6)-48)*2+(int)(pidAll.charAt(7)-48)*1+
	       (int)(pidAll.charAt(8)-48)*6+(int)(pidAll.charAt(9)-48)*3+(int)(pidAll.charAt(10)-48)*7+
	       (int)(pidAll.charAt(11)-48)*9+(int)(pidAll.charAt(12)-48)*10+(int)(pidAll.charAt(13)-48)*5+
	       (int)(pidAll.charAt(14)-48)*8+(int)(pidAll.charAt(15)-48)*4+(int)(pidAll.charAt(16)-48)*2;
	       idCardValue = idCardValue%11;
	       switch(idCardValue){
	         case 0:validId="1"; break;
	         case 1:validId="0"; break;
	         case 2:validId="X"; break;
	         case 3:validId="9"; break;
	         case 4:validId="8"; break;
	         case 5:validId="7"; break;
	         case 6:validId="6"; break;
	         case 7:validId="5"; break;
	         case 8:validId="4"; break;
	         case 9:validId="3"; break;
	         case 10:validId="2"; break;
	       }
	       _pid=pidAll+validId;
	   }
	   return _pid.toUpperCase();
   }
   public static void main(String[] args){
	   // This argument has 18 characters, so it skips the conversion and prints unchanged.
	   System.out.println(convertPid("11010119900101002X"));
   }
}
