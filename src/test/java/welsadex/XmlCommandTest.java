/*
 * Checks how XmlCommand builds its XML and shell line. The first word becomes Name, each further
 * word becomes a CDATA Argument, and a single string split on spaces gives the same XML as
 * separate strings.
 */
package welsadex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XmlCommandTest
{
	@Test
	public void severalArgumentsCommand()
	{
		XmlCommand cmd= new XmlCommand("set", "action", "start", "acq");
		assertEquals("<Command><Name>set</Name><Argument><![CDATA[action]]></Argument>"
				+"<Argument><![CDATA[start]]></Argument><Argument><![CDATA[acq]]></Argument></Command>", cmd.getXml());
		assertEquals("set action start acq", cmd.getShellArg());
	}

	@Test
	public void oneStringCommand()
	{
		XmlCommand cmd= new XmlCommand("get state acq");
		assertEquals("<Command><Name>get</Name><Argument><![CDATA[state]]></Argument>"
				+"<Argument><![CDATA[acq]]></Argument></Command>", cmd.getXml());
		assertEquals("get state acq", cmd.getShellArg());
	}

	@Test
	public void noArgumentIsHelp()
	{
		// With no arguments, the command is Help.
		XmlCommand cmd= new XmlCommand();
		assertEquals("<Command><Name>Help</Name></Command>", cmd.getXml());
		assertEquals("Help", cmd.getShellArg());
	}
}
