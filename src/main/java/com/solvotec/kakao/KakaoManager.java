/*
 * Builds one Kakao client from the ApplicationInfo credentials on first use and returns that same
 * instance afterwards.
 */
package com.solvotec.kakao;

import android.content.Context;

import com.kakao.api.Kakao;
import com.solvotec.util.Util;

public class KakaoManager {

    private static Kakao kakao;
    
    public static Kakao getKakao(Context context) {
        if (kakao != null) {
            return kakao;
        } else {
        	// TODO : 예외처리 해야됨.
        	try {
				kakao = new Kakao(context,
						   ApplicationInfo.ClientID,
						   ApplicationInfo.SecretKey,
						   ApplicationInfo.RedirectURL);
			} catch (Exception e) {
				Util.LogUnity(e.toString());
			}
            
            // Runs only on the call that builds the client.
            kakao.setLogLevel(Kakao.LogLevel.Release);
            return kakao;
        }
    }

}
