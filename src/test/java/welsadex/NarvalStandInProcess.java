package welsadex;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.rules.ExternalResource;

/**
 * The Narval stand-in of stubs/ on a free loopback port, for the tests: as a rule,
 * started and connected to WebService before the tests, stopped after them.
 */
public class NarvalStandInProcess extends ExternalResource
{
	private Process process;
	private String url;

	/** Starts the stand-in. */
	public NarvalStandInProcess start() throws IOException
	{
		String java= System.getProperty("java.home")+File.separator+"bin"+File.separator+"java";
		// Runs stubs/NarvalStandIn.java as a single-file source with the tests' own java. Port 0
		// lets the system choose a free port, read back from the first output line; stderr goes to
		// the test output.
		process= new ProcessBuilder(java, "stubs/NarvalStandIn.java", "0", "stubs/configurations")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the first line; null if the process ends without printing one.
		String line= new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		if ( line == null || ! line.startsWith("listening on 127.0.0.1:") )
		{
			// Destroyed before throwing, so no process outlives a failed start.
			process.destroy();
			throw new IOException("Narval stand-in did not start: "+line);
		}
		url= "http://localhost:"+line.substring(line.lastIndexOf(':')+1)+"/";
		return this;
	}

	public String getUrl()
	{
		return url;
	}

	/** Starts the stand-in and connects WebService to it. */
	@Override
	protected void before() throws Exception
	{
		start();
		WebService.factory(url);
	}

	@Override
	protected void after()
	{
		stop();
	}

	/** Runs a command, reads its result. */
	public static XmlResult run(String ... args) throws Exception
	{
		// Arguments go to XmlCommand as given; a single string is split into words there.
		return new XmlResult(new XmlCommand(args).execute());
	}

	public void stop()
	{
		// Waits for the process to end; an interrupt is passed on by restoring the thread's flag.
		process.destroy();
		try
		{
			process.waitFor();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
