/*
 * Stand-in for the KT Olleh SDK's API response (see KTInAppActivity); the plug-in only logs it.
 */
package com.kt.olleh.inapp.net;

public class Response
{
}
