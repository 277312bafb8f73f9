/*
 * Parses a server reply written in XML and exposes its status, command name, per-data values and
 * attributes, and error messages. The constructor reads the root's cmd and status attributes. Only
 * for an ok status does it then fill one Hashtable per data attribute, keyed by each data
 * element's name; for an error status it records the message type instead. The getters read these
 * tables, so on a non-ok or null reply the data getters find null tables. The subsystem and actor
 * helpers read a reply whose single data entry has a given name as a list.
 */
package welsadex;

import welsadex.exception.XmlResultException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XmlResult
{
	/**
	 * Expected reply shape: a root with cmd and status attributes and data children. Each data
	 * child has a name, optional mode, monitor, type, size, editor and run_parameter attributes,
	 * and value children. On error the root has a message child with a type attribute.
	 */
	static final String XML_TAG_ROOT__RESULT= "result";
	static final String XML_TAG_ROOT_ATTRIBUT__CMD= "cmd";
	static final String XML_TAG_ROOT_ATTRIBUT__STATUS= "status";
	
	static final String XML_TAG_ELEMENT__DATA= "data";
	static final String XML_TAG_ATTRIBUT__DATA_SUB_SYSTEM_NUMBER= "sub_system_number";
	static final String XML_TAG_ATTRIBUT__DATA_ACTORS_NUMBER= "actors_number";
	static final String XML_TAG_ATTRIBUT__DATA__NAME= "name";
	static final String XML_TAG_ATTRIBUT__DATA__MODE= "mode";
	static final String XML_TAG_ATTRIBUT__DATA__MONITOR= "monitor";
	static final String XML_TAG_ATTRIBUT__DATA__TYPE= "type";	
	static final String XML_TAG_ATTRIBUT__DATA__SIZE= "size";
	static final String XML_TAG_ATTRIBUT__DATA__EDITOR= "editor";
	static final String XML_TAG_ATTRIBUT__DATA__RUN_PARAMETER= "run_parameter";

	static final String XML_TAG_ELEMENT__VALUE= "value";
	
	static final String XML_TAG_ELEMENT__MESSAGE= "message";
	static final String XML_TAG_ATTRIBUT__MESSAGE_TYPE= "type";
	
	/**
	 * Statuses are compared case-insensitively. xml_exception is assigned locally for a null reply
	 * and is not read from the XML.
	 */
	static final String STATUS_OK= "ok";
	static final String STATUS_ERROR= "error";
	static final String STATUS_SYNTAX_ERROR="syntax_error";
	static final String STATUS_XML_EXCEPTION="xml_exception";
	
	/**
	 * Unexpected-exception messages carry exception_name and exception_message children; standard
	 * ones carry severity and text.
	 */
	static final String MESSAGE__UNEXPECTED_EXCEPTION= "unexpected exception";
	static final String XML_TAG_ELEMENT__EXCEPTION_NAME= "exception_name";
	static final String XML_TAG_ELEMENT__EXCEPTION_MESSAGE= "exception_message";
	
	static final String MESSAGE__TYPE_STANDARD= "standard";
	static final String XML_TAG_ELEMENT__SEVERITY= "severity";
	static final String XML_TAG_ELEMENT__TEXT= "text";
	
	static final String MESSAGE__TYPE_HELP= "help";
	static final String XML_TAG_ELEMENT__SYNTAX= "syntax";
		
	private String xml_shell_result= null ;
	
	private Element result_element= null;
	
	private String status;
	private String cmd;
	private String message_type;

	/**
	 * Each table maps a data name to one attribute or list. Optional attributes are stored only
	 * when present, so their getters return null for data that lacks them.
	 */
	private Hashtable<String,String> ht_data_names;
	private Hashtable<String,Vector<String>> ht_data_values;

	private Hashtable<String,List<Element>> ht_data_xml_values;
	
	private Hashtable<String,String> ht_data_access_modes;
	private Hashtable<String,String> ht_data_monitor_modes;
	private Hashtable<String,String> ht_data_run_parameters;
	private Hashtable<String,String> ht_data_arg_editors;
	
	private Hashtable<String,String> ht_data_types;
	private Hashtable<String,String> ht_data_sizes;
	
	public XmlResult(String result) throws XmlResultException
	{
		xml_shell_result= result;
		
		// A null reply is not an error here: the status becomes xml_exception and every table
		// stays null.
		if ( null == result )
		{
			status= STATUS_XML_EXCEPTION;
			return;
		}
		else
		{		
		    // Création d'une instance de SAXBuilder
			SAXBuilder sxb_config = new SAXBuilder();
			// External entities are never resolved
			sxb_config.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sxb_config.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		    try
		    {
		        // Création du document Config
		        Document doc_config= sxb_config.build(new StringReader(result));
		        
		        result_element = doc_config.getRootElement();
		    }
		    catch (JDOMException e)
		    {
		    	e.printStackTrace();
				// Parse failures surface as XmlResultException with a fixed code; the cause is
				// only printed.
				throw new XmlResultException("EXCEPTION__Java");
		    }
		    catch (IOException e)
		    {
		    	e.printStackTrace();
		    	 throw new XmlResultException("EXCEPTION__Java");
		    }
		}
	    
	    // setStatus runs first because the branch below depends on it. A missing or empty status
	    // throws.
	    setStatus();
	    
	    if ( isOk() )
	    {	    	
	    	// setNames runs before setCmd, so a data element without a name fails with
	    	// NullPointerException from Hashtable before the cmd check. setCmd then rejects a
	    	// missing or empty cmd.
	    	setNames();
	    	
	    	setCmd();
	    		    	
	    	setAccessModes();
	    	
	    	setMonitorModes();
	    	
	    	setRunParameters();
	    	
	    	setArgEditors();
	    	
		    setTypes();	 
		    
		    setSizes();
		    		    
	    	setValues();
	    	
	    	setXmlValues();
	    }
	    else if ( isError() )
	    {
	    	// An error reply needs a message child, or setMessageType fails on the null element.
	    	setMessageType();
	    }
	    else if ( isSyntaxError() )
	    {
	    	
	    }
	}
	
	public String getXml()
	{
		return xml_shell_result;
	}
	
	public String beautifyXmlResult()
	{
		try
		{
			// Returns the raw text if it does not parse or print.
			return beautifyXml ( xml_shell_result );
		}
		catch (JDOMException ex)
		{			
			return xml_shell_result;
		}
		catch (IOException ex)
		{
			return xml_shell_result;
		}
	}	
	
	public static String beautifyXml( String string_result ) throws IOException, JDOMException
	{
	    StringWriter out= new StringWriter();
	    
		SAXBuilder sxb_config = new SAXBuilder();
		// External entities are never resolved
		sxb_config.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sxb_config.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
	    // Parse errors propagate. A print failure is swallowed, and whatever was written is
	    // returned.
	    Document xml_doc_config= sxb_config.build(new StringReader(string_result));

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
	
	private void setNames()
	{
		ht_data_names = new Hashtable<String,String>();

		List<Element> list_data = result_element.getChildren(XML_TAG_ELEMENT__DATA);

		for (Element element_data: list_data)
	    {
			String name = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__NAME);
	    	
	    	// Only the key matters, so duplicate names collapse into one entry.
	    	ht_data_names.put(name, name);
	    }
	}
	
	public Enumeration<String> enumNames()
	{
		return ht_data_names.keys();
	}
		
	public void printNames()
	{
		Enumeration<String> e = enumNames();
		
		while ( e.hasMoreElements() )
		{
			System.out.println("Name "+e.nextElement());
		}
	}
	
	private void setCmd() throws XmlResultException
	{
		cmd= result_element.getAttributeValue(XML_TAG_ROOT_ATTRIBUT__CMD);
		
		if ( cmd == null )
		{
			throw new XmlResultException("EXCEPTION__Null");
		}
		else if ( cmd.equals("") )
		{
			throw new XmlResultException("EXCEPTION__Empty");
		}
	}
	
	public String getCmd()
	{
		// Null unless the reply was ok and passed setCmd.
		return cmd;
	}
	
	public boolean isCmd_Set()
	{
		return ( "set".equalsIgnoreCase(cmd) );
	}
	
	public boolean isCmd_Get()
	{
		return ( "get".equalsIgnoreCase(cmd) );
	}
		
	private void setStatus() throws XmlResultException
	{
		// special_domi and load replies count as ok even without a status attribute, skipping its
		// checks.
		if ( "special_domi".equalsIgnoreCase(result_element.getAttributeValue(XML_TAG_ROOT_ATTRIBUT__CMD)) )
		{
			status = STATUS_OK;
			return;
		}
		if ( "load".equalsIgnoreCase(result_element.getAttributeValue(XML_TAG_ROOT_ATTRIBUT__CMD)) )
		{
			status = STATUS_OK;
			return;
		}
		
		status= result_element.getAttributeValue(XML_TAG_ROOT_ATTRIBUT__STATUS);
		
		if ( status == null )
		{
			throw new XmlResultException("EXCEPTION__Null");
		}
		else if ( status.equals("") )
		{
			throw new XmlResultException("EXCEPTION__Empty");
		}
	}
	
	public String getStatus()
	{
		return status;
	}
	
	public boolean isOk()
	{
		return ( STATUS_OK.equalsIgnoreCase(status) );
	}

	/**
	 * Also true for a null reply and for every error status.
	 */
	public boolean isNotOk()
	{
		return ! ( STATUS_OK.equalsIgnoreCase(status) );
	}

	public boolean isError()
	{
		return ( STATUS_ERROR.equalsIgnoreCase(status) );
	}

	public boolean isSyntaxError()
	{
		return ( STATUS_SYNTAX_ERROR.equalsIgnoreCase(status) );
	}

	public boolean isStatusXmlException()
	{
		return ( STATUS_XML_EXCEPTION.equalsIgnoreCase(status) );
	}
	
	private void setValues()
	{
		ht_data_values= new Hashtable<String,Vector<String>>();

		List<Element> list_data = result_element.getChildren(XML_TAG_ELEMENT__DATA);
		
		for (Element element_data: list_data)
	    {
		    Vector<String> values= new Vector<String>();
		    
	    	List list_value = element_data.getChildren(XML_TAG_ELEMENT__VALUE);
	    	
	    	for ( Object element_list_value : list_value )
	    	{
	    		Element  element_value= (Element)element_list_value;	    		
	    		// getTextNormalize trims and collapses inner whitespace, so "  a   b " is stored
	    		// as "a b".
	    		values.add( element_value.getTextNormalize() );	    		
	    	}
	    	
	    	// A later data element with the same name replaces the earlier values.
	    	ht_data_values.put(element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__NAME),values);
	    }
	}
	
	/**
	 * Returns null for an unknown name. On a reply that was not ok it throws NullPointerException,
	 * because the table was never built.
	 */
	public Vector<String> getValues(String data_name)
	{
		return ht_data_values.get(data_name);
	}
	
	public Hashtable<String,Vector<String>> getDataValues()
	{	
		return ht_data_values;
	}
	
	public Enumeration<Vector<String>> enumValues()
	{
		return ht_data_values.elements();
	}
	
	/**
	 * Joins every value of every data entry with single spaces. For example, [a,b] and [c] give "a
	 * b c" or "c a b", since table order is unspecified. The trailing space is dropped, and no
	 * values give "".
	 */
	public String  stringDatasValues()
	{
		Vector<String>       values;
		Enumeration<String>  value;

		StringBuilder sb= new StringBuilder();
		
		Enumeration<Vector<String>> e = enumValues();
		
		while ( e.hasMoreElements() )
		{
			values= e.nextElement();
			
			value= values.elements();
			
			while( value.hasMoreElements() )
			{
				sb.append(value.nextElement()+" ");
			}
		}
		
		if ( sb.length() > 0 )
		{
			sb.deleteCharAt(sb.length()-1);
		}
		
		return sb.toString();
	}	
	
	private void setXmlValues()
	{
		ht_data_xml_values= new Hashtable<String,List<Element>>();

		List<Element> list_data = result_element.getChildren(XML_TAG_ELEMENT__DATA);
		
		for (Element element_data: list_data)
	    {
			String name= element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__NAME);
		    
	    	// Keeps the value elements themselves, for callers that need more than their text.
	    	List<Element> list_values = element_data.getChildren(XML_TAG_ELEMENT__VALUE);
	    		    	
	    	ht_data_xml_values.put(name, list_values);
	    }
	}
	
	public List<Element> getXmlValues(String data_name)
	{
		return ht_data_xml_values.get(data_name);
	}

	public Hashtable<String,List<Element>> getDataXmlValues()
	{	
		return ht_data_xml_values;
	}
	
	private void setAccessModes()
	{
		ht_data_access_modes= new Hashtable<String,String>();

		List<Element> list_data = result_element.getChildren(XML_TAG_ELEMENT__DATA);
		
		for (Element element_data: list_data)
	    {
			String name = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__NAME);
			String mode = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__MODE);
			
			if ( mode != null )
			{
				ht_data_access_modes.put(name, mode);
			}
	    }
	}
	
	public String getAccessMode(String name)
	{
		return ht_data_access_modes.get(name);
	}

	private void setMonitorModes()
	{
		ht_data_monitor_modes= new Hashtable<String,String>();
		
		List<Element> list_data = result_element.getChildren(XML_TAG_ELEMENT__DATA);
		
		for (Element element_data: list_data)
	    {
			String name = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__NAME);
			String monitor = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__MONITOR);
			
			if ( monitor != null )
			{				
				ht_data_monitor_modes.put(name, monitor);				
			}
	    }
	}
	
	public String getMonitorMode(String name)
	{
		return ht_data_monitor_modes.get(name);
	}

	private void setRunParameters()
	{
		ht_data_run_parameters= new Hashtable<String,String>();

		List<Element> list_data = result_element.getChildren(XML_TAG_ELEMENT__DATA);
		
		for (Element element_data: list_data)
	    {
			String name = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__NAME);
			String run_parameter = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__RUN_PARAMETER);
			
			if ( run_parameter != null )
			{
				ht_data_run_parameters.put(name, run_parameter);
			}
	    }
	}
	
	public String getRunParameter(String name)
	{
		return ht_data_run_parameters.get(name);
	}

	private void setArgEditors()
	{
		ht_data_arg_editors= new Hashtable<String,String>();
		
		List<Element> list_data = result_element.getChildren(XML_TAG_ELEMENT__DATA);
		
		for (Element element_data: list_data)
	    {
			String name = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__NAME);
			String editor = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__EDITOR);
			
			if ( editor != null )
			{
				ht_data_arg_editors.put(name, editor);				
			}
	    }
	}
	
	public String getArgEditor(String name)
	{
		return ht_data_arg_editors.get(name);
	}
	
	private void setTypes()
	{
		ht_data_types= new Hashtable<String,String>();
		
		List<Element> list_data = result_element.getChildren(XML_TAG_ELEMENT__DATA);
		
		for (Element element_data: list_data)
	    {
			String name = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__NAME);
			String type = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__TYPE);
			
			if ( type != null )
			{				
				ht_data_types.put(name, type);				
			}
	    }
	}
	
	public String getType(String name)
	{
		return ht_data_types.get(name);		
	}

	private void setSizes()
	{
		ht_data_sizes= new Hashtable<String,String>();
		
		List<Element> list_data = result_element.getChildren(XML_TAG_ELEMENT__DATA);
		
		for (Element element_data: list_data)
	    {
			String name = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__NAME);
			String size = element_data.getAttributeValue(XML_TAG_ATTRIBUT__DATA__SIZE);
			
			if ( size != null )
			{				
				ht_data_sizes.put(name, size);				
			}
	    }
	}
	
	public String getSize(String name)
	{
		return ht_data_sizes.get(name);		
	}

	private void setMessageType()
	{
		Element message_element= result_element.getChild(XML_TAG_ELEMENT__MESSAGE);
		
		message_type= message_element.getAttributeValue(XML_TAG_ATTRIBUT__MESSAGE_TYPE);
	}
	
	/**
	 * Builds "name message" or "severity text" from the message children. Any other message type,
	 * or a reply that was not an error, gives null.
	 */
	public String getErrorMessage()
	{
		if ( MESSAGE__UNEXPECTED_EXCEPTION.equalsIgnoreCase(message_type) )
		{
			Element message_element= result_element.getChild(XML_TAG_ELEMENT__MESSAGE);
		
			Element exception_name=message_element.getChild(XML_TAG_ELEMENT__EXCEPTION_NAME);
			Element exception_message=message_element.getChild(XML_TAG_ELEMENT__EXCEPTION_MESSAGE);

			// A missing exception_name or exception_message child throws NullPointerException
			// here.
			return exception_name.getTextNormalize()+" "+exception_message.getTextNormalize();
		}
		else if ( MESSAGE__TYPE_STANDARD.equalsIgnoreCase(message_type) )
		{
			Element message_element= result_element.getChild(XML_TAG_ELEMENT__MESSAGE);
		
			Element severity=message_element.getChild(XML_TAG_ELEMENT__SEVERITY);
			Element text=message_element.getChild(XML_TAG_ELEMENT__TEXT);

			return severity.getTextNormalize()+" "+text.getTextNormalize();
		}
		
		return null;
	}
	
	public int getSubSystemCount()
	{
		// Reads the first data child. A missing count attribute makes parseInt throw
		// NumberFormatException.
		Element data_element = result_element.getChild(XML_TAG_ELEMENT__DATA);		
	    
		String count = data_element.getAttributeValue(XML_TAG_ATTRIBUT__DATA_SUB_SYSTEM_NUMBER);
		
	    return Integer.parseInt( count );
	}
	
	/**
	 * Only valid for ok replies, because enumNames needs the names table. An ok reply with no data
	 * makes nextElement throw NoSuchElementException.
	 */
	private boolean isSubSystemResult()
	{
		// this is a subsystem result if the first( and unique )  
		// Data is named "sub_systems"
		return "sub_systems".equalsIgnoreCase(enumNames().nextElement());
	}
	
	public boolean isSubSystems()
	{
		if ( isSubSystemResult() )
		{
			// Example: one data entry named sub_systems with sub_system_number="0" gives false,
			// even if it has values.
			return getSubSystemCount() > 0;
		}
		
		return false;		
	}
	
	public Vector<String> getSubSystems()
	{
		if ( isSubSystems() )
		{
			// Returns the value list of the first table entry, which is the sub_systems data when
			// it is the only one.
			return enumValues().nextElement();
		}
		
		return null;
	}
	
	public int getActorsCount()
	{
		Element data_element = result_element.getChild(XML_TAG_ELEMENT__DATA);		
	    
		String count = data_element.getAttributeValue(XML_TAG_ATTRIBUT__DATA_ACTORS_NUMBER);
		
	    // Same parsing as getSubSystemCount, using the actors_number attribute.
	    return Integer.parseInt( count );
	}
		
	/**
	 * Same rules as isSubSystemResult, for the name actors.
	 */
	private boolean isActorResult()
	{
		// this is a actor result if the first( and unique )  
		// Data is named "actors"
		return "actors".equalsIgnoreCase(enumNames().nextElement());
	}
	
	public boolean isActors()
	{
		if ( isActorResult() )
		{
			return getActorsCount() > 0;
		}
		
		return false;		
	}
	
	public Vector<String> getActors()
	{
		if ( isActors() )
		{
			// With a single actors data entry, this is that entry's value list.
			return enumValues().nextElement();
		}
		
		return null;
	}
}
