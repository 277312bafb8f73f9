package soapaws.narval_aws_def;

import javax.xml.rpc.ServiceException;

/**
 * Locator of the SOAP service of the Narval server (urn:narval_aws),
 * an Apache Axis 1.4 client service.
 */
public class Narval_aws_ServiceLocator extends org.apache.axis.client.Service
{
	private String narval_aws_Port_address= null;

	public void setnarval_aws_PortEndpointAddress(String address)
	{
		narval_aws_Port_address= address;
	}

	/**
	 * The address must be set first. A null or malformed address ends as ServiceException.
	 */
	public Narval_aws_BindingStub getnarval_aws_Port() throws ServiceException
	{
		try
		{
			return new Narval_aws_BindingStub(new java.net.URL(narval_aws_Port_address), this);
		}
		catch (java.net.MalformedURLException e)
		{
			throw new ServiceException(e);
		}
	}
}
