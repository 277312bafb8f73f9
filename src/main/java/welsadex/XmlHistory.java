/*
 * Records each issued command, and later its result, in a static log kept in creation order. Each
 * entry is keyed by a sequence number starting at 1. Constructing an entry assigns the next number
 * and registers it, and the static getters look entries up by that number.
 */
package welsadex;

import welsadex.exception.SingleKeyXmlCommandException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import junit.framework.Assert;

public class XmlHistory
{
	private static int  key_idx_count= 0;
	private int         key_idx= -1;
	
	private static Hashtable<Integer, Integer> key_hashtable= new Hashtable<Integer, Integer>();
	private static LinkedHashMap<Integer, XmlHistory> historyXmlCommand_linkedHashMap= new LinkedHashMap<Integer, XmlHistory>();
	
	private XmlCommand xmlCommand= null;
	private XmlResult  xmlResult= null;
	
	private Date  logDate= new Date();
	
	public XmlHistory(XmlCommand xml_command)
	{
		// Add an entry to the History
		key_idx= ++key_idx_count;
		
		try
		{
			setKeyIdx(key_idx);// Fatal Error
			
			xmlCommand= xml_command;
			
			// Add this new History event to the LinkedHashMap
			historyXmlCommand_linkedHashMap.put(key_idx, this);

		}
		catch (SingleKeyXmlCommandException ex)
		{
			ex.printStackTrace();
			
			// Assert.fail throws AssertionFailedError, so a reused key aborts construction after
			// the entry has been numbered but before it is logged.
			Assert.fail("Fatal Error in 'welsadex.XmlHistory()' : key_idx : "+key_idx+" is duplicate! ");
		}
	}
	
	private void setKeyIdx(int key_idx) throws SingleKeyXmlCommandException
	{
		// key_hashtable holds every key ever issued, so this rejects any reuse.
		if( key_hashtable.containsKey(key_idx) )
		{
			throw new SingleKeyXmlCommandException();
		}
		this.key_idx = key_idx; 
		key_hashtable.put(this.key_idx,this.key_idx);
	}
	
	public int getKeyIdx()
	{
		return key_idx;		
	}

	public void setXmlResult(XmlResult xml_result)
	{
		xmlResult= xml_result;
	}
	
	public XmlCommand getXmlCommand()
	{
		return xmlCommand;
	}
	
	public String getLogDate()
	{		
		DateFormat formatter = DateFormat.getDateTimeInstance();
		// Formatted in the default locale's date-time style at call time. logDate itself is the
		// construction time.
		return formatter.format( logDate );
	}
	
	public static XmlResult getXmlResult( Integer key_idx )
	{
		// For an unknown key, get returns null and this line throws NullPointerException. An entry
		// that never had setXmlResult called yields null.
		return historyXmlCommand_linkedHashMap.get(key_idx).xmlResult;
	}

	public static XmlCommand getXmlCommand( Integer key_idx )
	{
		return historyXmlCommand_linkedHashMap.get(key_idx).xmlCommand;
	}
	
	public static Vector<XmlHistory> getHistoryXmlCommands()
	{
		// Returns a new Vector in creation order; entries added later do not appear in it.
		return new Vector<XmlHistory>(historyXmlCommand_linkedHashMap.values());
	}
}
