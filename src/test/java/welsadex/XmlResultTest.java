/*
 * Parses literal result documents with XmlResult, with no server involved. The tests check the
 * status flags, the sub-system and actor lists, the attributes read per argument name, how error
 * messages are built, and the exceptions thrown for unreadable input.
 */
package welsadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import welsadex.exception.XmlResultException;

public class XmlResultTest
{
	@Test
	public void subSystemsResult() throws Exception
	{
		XmlResult result= new XmlResult("<result cmd=\"get\" status=\"ok\">"
				+"<data name=\"sub_systems\" sub_system_number=\"2\"><value>acq</value><value>test_domi</value></data></result>");
		assertTrue(result.isOk());
		assertTrue(result.isCmd_Get());
		assertTrue(result.isSubSystems());
		// The count comes from the sub_system_number attribute, and the names come from the value
		// elements.
		assertEquals(2, result.getSubSystemCount());
		assertEquals(Arrays.asList("acq", "test_domi"), result.getSubSystems());
	}

	@Test
	public void noSubSystemResult() throws Exception
	{
		XmlResult result= new XmlResult("<result cmd=\"get\" status=\"ok\"><data name=\"sub_systems\" sub_system_number=\"0\"/></result>");
		assertFalse(result.isSubSystems());
		// With a count of 0 and no values, the list is null, not empty, so callers must check for
		// null.
		assertNull(result.getSubSystems());
	}

	@Test
	public void actorsResult() throws Exception
	{
		XmlResult result= new XmlResult("<result cmd=\"get\" status=\"ok\">"
				+"<data name=\"actors\" actors_number=\"2\"><value>producer</value><value>consumer</value></data></result>");
		assertTrue(result.isActors());
		assertEquals(Arrays.asList("producer", "consumer"), result.getActors());
	}

	@Test
	public void argumentsResult() throws Exception
	{
		// Two data elements; each attribute reader picks its element by the name attribute.
		XmlResult result= new XmlResult("<result cmd=\"get\" status=\"ok\">"
				+"<data name=\"buffer_size\" mode=\"read_write\" monitor=\"request\" editor=\"none\" run_parameter=\"true\" type=\"integer\" size=\"4\"><value>1024</value></data>"
				+"<data name=\"files\" mode=\"read_only\" monitor=\"none\" editor=\"file\" run_parameter=\"false\">"
				+"<value directory=\"true\" regular_file=\"false\">tmp</value><value directory=\"false\" regular_file=\"true\">a.xml</value></data>"
				+"</result>");
		assertEquals("read_write", result.getAccessMode("buffer_size"));
		assertEquals("request", result.getMonitorMode("buffer_size"));
		assertEquals("none", result.getArgEditor("buffer_size"));
		assertEquals("true", result.getRunParameter("buffer_size"));
		assertEquals(Arrays.asList("1024"), result.getValues("buffer_size"));
		assertEquals("integer", result.getType("buffer_size"));
		assertEquals("4", result.getSize("buffer_size"));
		// If an attribute is absent, the reader returns null.
		assertNull(result.getSize("files"));
		assertEquals("read_only", result.getAccessMode("files"));
		assertEquals("file", result.getArgEditor("files"));
		assertEquals("false", result.getRunParameter("files"));
		// getXmlValues returns the value elements themselves, so their attributes and text stay
		// readable.
		assertEquals("true", result.getXmlValues("files").get(0).getAttributeValue("directory"));
		assertEquals("a.xml", result.getXmlValues("files").get(1).getText());
	}

	@Test
	public void errorMessages() throws Exception
	{
		XmlResult standard= new XmlResult("<result cmd=\"set\" status=\"error\"><message type=\"standard\">"
				+"<severity>error</severity><text>action start not allowed</text></message></result>");
		assertTrue(standard.isError());
		assertTrue(standard.isNotOk());
		// A standard message is the severity and the text joined by a space: "error" + " " +
		// "action start not allowed".
		assertEquals("error action start not allowed", standard.getErrorMessage());

		XmlResult unexpected= new XmlResult("<result cmd=\"get\" status=\"error\"><message type=\"unexpected exception\">"
				+"<exception_name>CONSTRAINT_ERROR</exception_name><exception_message>index check</exception_message></message></result>");
		// An unexpected exception message is exception_name and exception_message joined by a
		// space.
		assertEquals("CONSTRAINT_ERROR index check", unexpected.getErrorMessage());
	}

	@Test
	public void syntaxError() throws Exception
	{
		XmlResult result= new XmlResult("<result cmd=\"foo\" status=\"syntax_error\"/>");
		assertTrue(result.isSyntaxError());
		assertFalse(result.isError());
		// A syntax error is not an error and carries no message, so getErrorMessage gives null.
		assertNull(result.getErrorMessage());
	}

	@Test
	public void unreadableResults()
	{
		try
		{
			new XmlResult("<result cmd=\"get\"/>");
			fail("no status");
		}
		catch (XmlResultException e)
		{
			// A result with no status attribute throws XmlResultException with the code
			// EXCEPTION__Null.
			assertEquals("EXCEPTION__Null", e.getMessage());
		}
		try
		{
			new XmlResult("not xml");
			fail("not xml");
		}
		catch (XmlResultException e)
		{
			// Input that is not XML throws XmlResultException with a different code,
			// EXCEPTION__Java.
			assertEquals("EXCEPTION__Java", e.getMessage());
		}
	}
}
