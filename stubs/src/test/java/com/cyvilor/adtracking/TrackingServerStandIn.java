/*
 * Stand-in for the ad tracking server, not its code: it listens on this machine at the tracking
 * URL's port (src/test/resources/hosts maps the URL's host here), answers 200 to each /d.aspx
 * request and logs its method and body under the tag "TrackingServer".
 */
package com.cyvilor.adtracking;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TrackingServerStandIn implements HttpHandler
{
	public static final String TAG = "TrackingServer";
	private static final int PORT = 8888;

	private final HttpServer m_server;
	private final BlockingQueue<String> m_requests = new LinkedBlockingQueue<String>();

	private TrackingServerStandIn() throws IOException
	{
		m_server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		m_server.createContext("/d.aspx", this);
	}

	/** Starts listening; Stop ends it. */
	public static TrackingServerStandIn Start() throws IOException
	{
		TrackingServerStandIn tracker = new TrackingServerStandIn();
		tracker.m_server.start();
		return tracker;
	}

	public void Stop()
	{
		m_server.stop(0);
	}

	/** The next request received, as "METHOD body"; null when none comes within the seconds given. */
	public String NextRequest(long seconds) throws InterruptedException
	{
		return m_requests.poll(seconds, TimeUnit.SECONDS);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		String request = exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		Log.i(TAG, request);
		m_requests.add(request);
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}
}
