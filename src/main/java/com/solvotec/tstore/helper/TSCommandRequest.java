/*
 * Immutable command request pairing a method name with a Parameter of app ID, optional action and
 * product IDs. Instances come only from the static factories, and a TSConverter serializes them to
 * JSON.
 */
package com.solvotec.tstore.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Request Command
 */
public class TSCommandRequest {

	public final String method;

	public final Parameter param;

	private TSCommandRequest(String method, Parameter param) {
		this.method = method;
		this.param = param;
	}

	
	/**
	 * Make TSCommand Request.
	 * 
	 * @param method
	 * @param param
	 * @return Request class
	 */
	public static TSCommandRequest makeRequest(String method, Parameter param) {
		
		return new TSCommandRequest(method, param);
	}

	/**
	 * Request Parameter.
	 * 
	 * @param appid
	 * @param product_id
	 * @param action			for method = "ChangeProductProperties"
	 * @see TSCommandRequest#makeRequest(String, Parameter)
	 */
	public static class Parameter {
		public final String appid;
		/**
		 * Created empty and filled from the varargs in order; a null array leaves it empty, while
		 * null elements are added as they are.
		 */
		public final List<String> product_id = new ArrayList<String>();
		public final String action;

		private Parameter(String appid, String action, String... pids) {
			this.appid = appid;
			this.action = action;
			if( pids != null ){
				for( String arg : pids ){
					this.product_id.add(arg);
				}
			}
		}
		
		private Parameter(String appid, String... pids) {
			this.appid = appid;
			this.action = null;
			if( pids != null ){
				for( String arg : pids ){
					this.product_id.add(arg);
				}
			}
		}
		
		/**
		 * Varargs form with no action; makeParam(id, "a", "b") gives product_id [a, b].
		 */
		public static Parameter makeParam(String appid, String... pids) {
			
			return new Parameter(appid, pids);
		}
		
		
		/**
		 * An explicit String[] third argument selects this overload because it matches without
		 * varargs expansion, e.g. makeParam(id, "cancel_subscription", new String[]{sku}).
		 */
		public static Parameter makeParam(String appid, String action, String[] pids) {
			
			return new Parameter(appid, action, pids);
		}
	}

}
