/*
 * Checks whether a host, named directly or taken from a URL, answers an InetAddress reachability
 * probe within a timeout given in seconds.
 */
package welsadex;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class PingHost
{
	public static final int DEFAULT_TIMEOUT=30;
	
	public static boolean ping(String hostname, int timeout) throws java.net.UnknownHostException, MalformedURLException
	{
		// Null or empty input is reported as an unknown host instead of being probed.
		if (hostname == null || hostname.length() == 0)
			throw new UnknownHostException();

		// A zero or negative timeout falls back to 30 seconds.
		if ( timeout <= 0 )
		{
			timeout = DEFAULT_TIMEOUT;
		}

		InetAddress ceHost = InetAddress.getByName(hostname);
		
		try {
			// The timeout is in seconds, so 30 becomes 30000 ms for isReachable.
			return ceHost.isReachable(timeout * 1000);
		} catch (IOException e) {
			// A probe I/O failure is printed and then reported as unreachable by the false below.
			e.printStackTrace();
		}
		
		return false;
	}

	public static boolean pingURL(String url, int timeout) throws java.net.UnknownHostException, MalformedURLException
	{
		if (url == null || url.length() == 0)
			throw new UnknownHostException();

		if ( timeout <= 0 )
		{
			timeout = DEFAULT_TIMEOUT;
		}
			
		// Only the host part of the URL is probed, so the port and path play no part. A malformed
		// URL throws MalformedURLException.
		URL pingURL = new URL(url);

		String hostname = pingURL.getHost() ;
		
		InetAddress ceHost = InetAddress.getByName(hostname);
		
		try {
			return ceHost.isReachable(timeout * 1000);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return false;
	}
}
