/*
 * Turns shell-style command words into an XML Command document, with one Name element and zero or
 * more CDATA Argument elements. It keeps the space-joined shell text alongside the XML and sends
 * the XML through the shared web service. Both forms are built once in the constructor. The
 * helpers store xml_shell_command as a side effect and return the shell text.
 */
package welsadex;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XmlCommand
{
	private static final int IDX__CMD_NAME= 0;
	private static final int IDX__FIRST_ARG= 1;
	
	private String xml_shell_command= null ;
	private String shell_arg= null ;

	/**
	 * No arguments means the command "Help". Several arguments are taken as already split, while a
	 * single argument is split on whitespace.
	 */
	public XmlCommand(String ... args)
	{				
		if ( null == args || 0 == args.length )
		{
			args= new String[] { "Help" };
		}
		
		// Multi arguments
		if ( args.length > 1)
		{
			shell_arg= multi_args(args);
		}
		// Single argument
		else 
		{
			shell_arg= one_arg(args[IDX__CMD_NAME]);			
		}
	}
	
	private String multi_args(String ...args)
	{
		StringBuilder args_shell= new StringBuilder();
		StringBuilder xml_shell= new StringBuilder();
		
		xml_shell.append("<Command>");
		xml_shell.append(nameElement(args[IDX__CMD_NAME]));
		args_shell.append(args[IDX__CMD_NAME]);

		// Example: ("get", "a b") gives the shell text "get a b" but keeps "a b" as one Argument
		// in the XML.
		for(int idx=IDX__FIRST_ARG; idx < args.length; idx++ )	
		{
			xml_shell.append(argumentElement(args[idx]));
			args_shell.append(" "+args[idx]);	
		}
		xml_shell.append("</Command>");
		xml_shell_command= xml_shell.toString();
		return args_shell.toString();
	}
	
	private String one_arg(String args_shell)
	{
		Vector<String> vector_cmd= new Vector<String>();
		
		// Splits on default whitespace, so "set x 5" gives the name set and the arguments x and 5.
		// An all-blank string yields an empty <Command></Command>.
		StringTokenizer st = new StringTokenizer(args_shell);
		
		while (st.hasMoreTokens())
		{
			vector_cmd.add(st.nextToken());
		}
		
		StringBuilder xml_shell_cmd= new StringBuilder();
		
		xml_shell_cmd.append("<Command>");
		if ( ! vector_cmd.isEmpty() )
		{
			xml_shell_cmd.append(nameElement(vector_cmd.elementAt(IDX__CMD_NAME)));
			
			for (int idx=1; idx < vector_cmd.toArray().length; idx++)
			{		
				xml_shell_cmd.append(argumentElement(vector_cmd.elementAt(idx)));
			}
		}
		xml_shell_cmd.append("</Command>");
		
		xml_shell_command= xml_shell_cmd.toString();
		
		// Returned unchanged, including its original spacing.
		return args_shell;
	}
	
	private static String nameElement(String name)
	{
		// The name text is entity-escaped, and a null becomes the text "null".
		return "<Name>"+new XMLOutputter().escapeElementEntities(String.valueOf(name))+"</Name>";
	}
	
	// "]]>" would end the CDATA section: it is split across two sections
	private static String argumentElement(String argument)
	{
		// Example: a]]>b becomes <![CDATA[a]]]]><![CDATA[>b]]>, which parses back to a]]>b.
		return "<Argument><![CDATA["+String.valueOf(argument).replace("]]>", "]]]]><![CDATA[>")+"]]></Argument>";
	}
	
	public String getXml()
	{
		return xml_shell_command;
	}
	
	public String beautifyXmlCommand()
	{
		try
		{
			// Falls back to the raw XML when it cannot be parsed or printed.
			return beautifyXml ( xml_shell_command );
		}
		catch (JDOMException ex)
		{			
			return xml_shell_command;
		}
		catch (IOException ex)
		{
			return xml_shell_command;
		}
	}	
	
	public static String beautifyXml( String string_cmd ) throws IOException, JDOMException
	{
	    StringWriter out= new StringWriter();
	    
		SAXBuilder sxb_config = new SAXBuilder();
		// External entities are never resolved
		sxb_config.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sxb_config.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
	    Document xml_doc_config= sxb_config.build(new StringReader(string_cmd));

		// A parse error above propagates. A failure while printing is swallowed, and whatever was
		// written so far is returned.
		try
	    {
			XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
	        sortie.output(xml_doc_config, out);
	    }
	    catch (java.io.IOException e)
	    {
	    	
	    }
	    
		return out.toString();
	}
	
	public String execute() throws RemoteException
	{
		// Requires WebService.factory to have succeeded first.
		return WebService.command(xml_shell_command);
	}
	
	@Override
	public String toString()
	{
		return getXml();
	}
	
	public String getShellArg()
	{
		return shell_arg;
	}
}
