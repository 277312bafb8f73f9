package welsadex;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Starts the Narval stand-in of stubs/ on a free loopback port, for the tests.
 */
public class NarvalStandInProcess
{
	private final Process process;
	private final String url;

	public NarvalStandInProcess() throws IOException
	{
		String java= System.getProperty("java.home")+File.separator+"bin"+File.separator+"java";
		process= new ProcessBuilder(java, "stubs/NarvalStandIn.java", "0", "stubs/configurations")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		String line= new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		if ( line == null || ! line.startsWith("listening on 127.0.0.1:") )
		{
			process.destroy();
			throw new IOException("Narval stand-in did not start: "+line);
		}
		url= "http://localhost:"+line.substring(line.lastIndexOf(':')+1)+"/";
	}

	public String getUrl()
	{
		return url;
	}

	/** Starts the stand-in and connects WebService to it. */
	public static NarvalStandInProcess connect() throws Exception
	{
		NarvalStandInProcess narval= new NarvalStandInProcess();
		WebService.factory(narval.getUrl());
		return narval;
	}

	/** Runs a command, reads its result. */
	public static XmlResult run(String ... args) throws Exception
	{
		return new XmlResult(new XmlCommand(args).execute());
	}

	public void stop() throws InterruptedException
	{
		process.destroy();
		process.waitFor();
	}
}
