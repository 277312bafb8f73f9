/*
 * Reads preferences from werewolf.xml in user.home. Each test points user.home at a new temporary
 * folder and then restores it, so the real home is never read and a file written by one test is
 * never seen by another.
 */
package werewolf.ressource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MyPreferencesTest
{
	@Rule
	public TemporaryFolder home= new TemporaryFolder();

	private String user_home;

	@Before
	public void setHome()
	{
		// Saved before it is overwritten, so resetHome can put it back.
		user_home= System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void resetHome()
	{
		System.setProperty("user.home", user_home);
	}

	@Test
	public void readsPreferencesFile() throws Exception
	{
		// Two server URLs, a timeout, a scan period, xterm off and the jingle turned on as an
		// attribute.
		Files.writeString(new File(home.getRoot(), "werewolf.xml").toPath(),
				"<werewolf><servers><url>http://localhost:8080/</url><url>http://127.0.0.1:9090/</url>"
				+"<timeout>2500</timeout></servers>"
				+"<narval><scanning>1000</scanning><xterm>false</xterm></narval>"
				+"<splashScreen><audio jingle=\"true\"/></splashScreen></werewolf>");
		assertEquals("http://localhost:8080/", MyPreferences.getFirstUrl());
		// URLs come back as an Object array, in file order.
		assertArrayEquals(new Object[] { "http://localhost:8080/", "http://127.0.0.1:9090/" }, MyPreferences.getUrlsArray());
		assertEquals(Integer.valueOf(2500), MyPreferences.getTimeout());
		assertEquals(Integer.valueOf(1000), MyPreferences.getScanning());
		assertFalse(MyPreferences.isXterm());
		assertTrue(MyPreferences.isJingle());
	}

	@Test
	public void defaultsWithoutFile()
	{
		// With no file, there is no URL, and the one-argument form returns the default it is
		// given.
		assertNull(MyPreferences.getFirstUrl());
		assertEquals("http://", MyPreferences.getFirstUrl("http://"));
		assertNull(MyPreferences.getUrlsArray());
		// Defaults: timeout 6000, scanning 3000, xterm on, jingle off.
		assertEquals(Integer.valueOf(6000), MyPreferences.getTimeout());
		assertEquals(Integer.valueOf(3000), MyPreferences.getScanning());
		assertTrue(MyPreferences.isXterm());
		assertFalse(MyPreferences.isJingle());
	}
}
