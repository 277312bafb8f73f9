/*
 * Sends commands to the Narval server through one Apache Axis RPC operation. The constructor keeps
 * the endpoint URL and the Service. Each send_Command call then builds a new Call from that
 * Service, aims it at the stored endpoint and declares two typed input parameters and a string
 * return. It invokes the call and returns the server's reply.
 */
package soapaws.narval_aws_def;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;

/**
 * SOAP binding of the Narval server : one RPC operation, send_Command.
 */
public class Narval_aws_BindingStub
{
	/**
	 * Namespace of the operation QName; the operation name alone does not identify it.
	 */
	private static final String NAMESPACE= "urn:narval_aws";

	private URL     endpoint;
	private Service service;

	public Narval_aws_BindingStub(URL endpoint, Service service)
	{
		this.endpoint= endpoint;
		this.service= service;
	}

	/**
	 * Sends a command XML, returns the result XML of the server.
	 */
	public String send_Command(String command, Integer timeout) throws RemoteException
	{
		Call call;
		try
		{
			// A Call is created on each invocation, so nothing set on one call carries into the
			// next.
			call= (Call)service.createCall();
		}
		catch (ServiceException e)
		{
			// The ServiceException is wrapped so that callers only have to handle RemoteException.
			throw new RemoteException("send_Command", e);
		}
		call.setTargetEndpointAddress(endpoint);
		call.setOperationName(new QName(NAMESPACE, "send_Command"));
		call.addParameter("Command", XMLType.XSD_STRING, ParameterMode.IN);
		call.addParameter("Timeout", XMLType.XSD_INT, ParameterMode.IN);
		call.setReturnType(XMLType.XSD_STRING);
		// The values in the array must follow the order of the addParameter calls above: Command
		// first, then Timeout.
		return (String)call.invoke(new Object[] { command, timeout });
	}
}
