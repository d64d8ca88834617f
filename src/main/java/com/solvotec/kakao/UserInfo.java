/*
 * Holds an access token and a refresh token as static strings that start empty.
 */
package com.solvotec.kakao;

public class UserInfo {
	
	public static String AccessToken = "";
	public static String RefreshToken = "";
}
