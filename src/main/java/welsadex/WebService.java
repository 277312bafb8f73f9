/*
 * Holds one process-wide SOAP endpoint. factory checks and pings a URL, then builds the service
 * stub that command later uses to send XML commands with a timeout read from preferences. All
 * state is static, so a second factory call replaces the stub for every caller. command needs an
 * earlier successful factory call, or it fails on the null stub.
 */
package welsadex;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import soapaws.narval_aws_def.Narval_aws_BindingStub;
import soapaws.narval_aws_def.Narval_aws_ServiceLocator;

import werewolf.ressource.MyPreferences;

public class WebService
{
	private static Narval_aws_ServiceLocator      service_locator= null;	
	private static Narval_aws_BindingStub         narval_aws_BindingStub= null;	

	private static final Integer TIME_OUT=MyPreferences.getTimeout();

	/**
	 * Set only after factory succeeds; razUrl clears it but leaves the stub in place.
	 */
	private static String  url= null;
	
	public static void razUrl()
	{
		url= null;
	}
	
	public static String getUrl()
	{
		return url;
	}
	
	public static void factory(String url) throws ServiceException
	{
		System.out.println("Timeout "+TIME_OUT);
		
		String empty_url= "http://";
		
		if ( empty_url.equalsIgnoreCase(url) )
		{
			throw new ServiceException("Empty URL : "+empty_url);			
		}
		
		try
		{
			// The host must answer within 20 seconds before any stub is built.
			if ( ! PingHost.pingURL(url, 20 ) )
			{
				throw new ServiceException("Host not responding to Ping ");	
			}		
			
			service_locator= new Narval_aws_ServiceLocator();

			service_locator.setnarval_aws_PortEndpointAddress(url);
			
			narval_aws_BindingStub= service_locator.getnarval_aws_Port();
			
			// Recorded last, so a failed setup leaves the previous URL in place.
			WebService.url= url;
		}
		catch (java.net.UnknownHostException e2)
		{
			throw new ServiceException("IP Address could not be determined ");
		}
		catch (MalformedURLException e)
		{
			throw new ServiceException("Malformed URL ");
		}
	}
	
	private WebService() throws ServiceException
	{
	}

	static String command(String xml_command) throws RemoteException
	{
		return narval_aws_BindingStub.send_Command(xml_command, TIME_OUT);
	}
}
