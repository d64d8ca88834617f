/*
 * Sends one HTTP request synchronously and logs the response body at verbose level. The
 * query-style params string is split into name/value pairs, then sent as a UTF-8 form body for
 * POST or set as client parameters for any other method type. Exceptions are caught and printed,
 * so the caller learns nothing of failure.
 */
package com.cyvilor.adtracking;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

public class HttpCall 
{
	// Http call Method
	// params is a query string such as 'abc=x&efg=xx'
	public static void Send(String url,String params, String MethodType)
	{		
		// Any exception, including a null params or MethodType, network errors or a bad URL, is
		// caught below and only printed.
		try  {
			HttpClient client = new DefaultHttpClient();
			
			// The match ignores case, so "post" also posts; every other value, "PUT" included,
			// falls to the GET branch.
			if(MethodType.equalsIgnoreCase("POST"))
			{
				List<NameValuePair>	paramsLists = new ArrayList<NameValuePair>();
				
				String[] paramsList = params.split("&");
				
				for(String aparametor : paramsList)
				{
					// Only pieces with exactly one '=' are kept: "a=1=2" splits into three parts
					// and "flag" and "a=" into one, so all are skipped, while "=x" is kept with an
					// empty name.
					String[] parametor = aparametor.split("=");
					
					if(parametor.length==2)
					{
						final String name = parametor[0]; //"abc"
						final String value= parametor[1]; //"x" 
						
						paramsLists.add(new BasicNameValuePair(name,value));
					}

				}

				// The pairs are form-encoded in UTF-8 here, so a value with spaces or symbols is
				// escaped in the body.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsLists,"UTF-8");
				
				HttpPost post = new HttpPost(url);
				post.setEntity(entity);
			
				
				HttpResponse responsePOST = client.execute(post);
				HttpEntity resEntity = responsePOST.getEntity();
				if (resEntity != null) {    
					Log.v("HttpCall",EntityUtils.toString(resEntity));
				}
				
			}
			else // "GET"
			{// for GET
				// The pairs go into the request's HttpParams rather than being appended to the
				// URL, which is sent as given.
				BasicHttpParams aparams = new BasicHttpParams();
				
				String[] paramsList = params.split("&");
				
				for(String aparametor : paramsList)
				{
					String[] parametor = aparametor.split("=");
					
					if(parametor.length==2)
					{
						final String name = parametor[0]; //"abc"
						final String value= parametor[1]; //"x" 
					
						aparams.setParameter(name, value);
					}

				}
				
				HttpGet get = new HttpGet(url);
				get.setParams(aparams);
				
				HttpEntity resEntity = client.execute(get).getEntity();
				
				if (resEntity != null) {    
					Log.v("HttpCall",EntityUtils.toString(resEntity));
				}				
			}
			
		}
		 catch (Exception e) {
			 e.printStackTrace();
	    }
	}
		
}// class
