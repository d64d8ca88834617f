/*
 * Holds shared static login settings, each starting as an empty string.
 */
package com.solvotec.kakao;

public class ApplicationInfo
{
	public static String ClientID = "";
	public static String SecretKey = "";
	public static String RedirectURL= "";
}
