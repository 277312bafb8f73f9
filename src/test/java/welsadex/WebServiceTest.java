package welsadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static welsadex.NarvalStandInProcess.run;

import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.xml.rpc.ServiceException;

import org.junit.ClassRule;
import org.junit.Test;

public class WebServiceTest
{
	@ClassRule
	public static NarvalStandInProcess narval= new NarvalStandInProcess();


	@Test
	public void launchAndConfigure() throws Exception
	{
		// "launch" passes each word as its own string, while most other commands pass one string
		// that XmlCommand splits on spaces.
		assertTrue(run("launch", "acq", "localhost").isOk());
		assertTrue(run("get sub_systems").getSubSystems().contains("acq"));
		assertTrue(run("set", "configuration_file", "data_rate_fifo.xml", "acq").isOk());
		assertTrue(run("set action configure acq").isOk());

		XmlResult actors= run("get actors acq");
		assertEquals(Arrays.asList("data_rate", "fifo"), actors.getActors());

		XmlResult arguments= run("get arguments acq fifo");
		assertEquals(Arrays.asList("1024"), arguments.getValues("fifo_size"));
		assertEquals("read_write", arguments.getAccessMode("fifo_size"));
		assertEquals("true", arguments.getRunParameter("fifo_size"));
		assertEquals("file", arguments.getArgEditor("dump_file"));

		XmlResult state= run("get arguments acq");
		assertEquals(Arrays.asList("configured"), state.getValues("state"));
		// After configure, the only actions the server should offer are load and unconfigure.
		assertEquals(Arrays.asList("load", "unconfigure"), state.getValues("list_actions"));
		assertEquals(Arrays.asList("data_rate_fifo.xml", "file_writer.xml"), state.getValues("configuration_files"));
	}

	@Test
	public void refusedActionAndReadOnlyArgument() throws Exception
	{
		run("launch", "refused", "localhost");
		XmlResult result= run("set action start refused");
		assertTrue(result.isError());
		// The message is the severity and the text joined by one space.
		assertEquals("error action start is not allowed in state initial", result.getErrorMessage());
		// The state can't be set directly; it changes only through actions.
		assertTrue(run("set state running refused").isError());
		assertEquals(Arrays.asList("initial"), run("get state refused").getValues("state"));
		// Launching a name that already exists is an error.
		assertTrue(run("launch", "refused", "localhost").isError());
		// An unknown command gives the syntax_error status, which is separate from error.
		assertTrue(run("unknown command").isSyntaxError());
	}

	@Test
	public void configureWithMissingFileThenFullReset() throws Exception
	{
		run("launch", "broken", "localhost");
		run("set", "configuration_file", "missing.xml", "broken");
		XmlResult result= run("set action configure broken");
		assertTrue(result.isError());
		// A failed configure leaves the sub-system in the error state; full_reset brings it back
		// to initial, and finish removes it, so get state then fails.
		assertEquals(Arrays.asList("error"), run("get state broken").getValues("state"));
		assertTrue(run("set action full_reset broken").isOk());
		assertEquals(Arrays.asList("initial"), run("get state broken").getValues("state"));
		assertTrue(run("set action finish broken").isOk());
		assertTrue(run("get state broken").isError());
	}

	@Test
	public void filesOfTheCurrentDirectory() throws Exception
	{
		run("launch", "browse", "localhost");
		run("set", "configuration_file", "file_writer.xml", "browse");
		run("set action configure browse");
		assertTrue(run("set", "current_directory", "..", "browse", "writer").isOk());
		String directory= run("get current_directory browse writer").getValues("current_directory").get(0);
		// The expected parent of the writer's directory is stubs, written as an absolute path with
		// a trailing '/'. This assumes the tests run from the project root.
		assertEquals(new java.io.File("stubs").getAbsolutePath()+"/", directory);
		XmlResult files= run("get files browse writer");
		assertTrue(files.getValues("files").contains("configurations"));
		// The index found in the value texts is also used in the element list, so the two lists
		// must stay in the same order.
		assertEquals("true", files.getXmlValues("files").get(files.getValues("files").indexOf("configurations")).getAttributeValue("directory"));
		// files is read-only, so setting it fails.
		assertTrue(run("set files x browse writer").isError());
	}

	@Test
	public void badUrls() throws Exception
	{
		String url= WebService.getUrl();
		try
		{
			// factory rejects a URL with no host by throwing ServiceException.
			WebService.factory("http://");
			fail("empty url");
		}
		catch (ServiceException e)
		{
		}
		try
		{
			// The .invalid top-level domain is reserved and never resolves.
			WebService.factory("http://no-such-host.invalid:8080/");
			fail("unknown host");
		}
		catch (ServiceException e)
		{
		}
		int port;
		// Binding port 0 and then closing the socket gives a port that is free at that moment, so
		// nothing should be listening on it.
		try (ServerSocket socket= new ServerSocket(0))
		{
			port= socket.getLocalPort();
		}
		// factory accepts this URL; the failure only appears at call time, as a RemoteException.
		WebService.factory("http://localhost:"+port+"/");
		try
		{
			new XmlCommand("get sub_systems").execute();
			fail("nothing listening");
		}
		catch (RemoteException e)
		{
		}
		finally
		{
			WebService.factory(url);
		}
		// Proves the old URL was put back.
		assertNull(run("get sub_systems").getErrorMessage());
	}
}
