/*
 * Checks the REST clients against a local MasterServer that serves JSON files from a folder on a
 * free loopback port, started before and stopped after each test. ServerMessage and GeoLocation
 * take the server's base URL, and their get calls report success as a boolean.
 */
package com.welbevel.rest;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import masterserver.MasterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestTest {
	private MasterServer mServer;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which getBaseUrl reads back.
		mServer = new MasterServer(0, new File("stubs/masterserver"));
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	@Test
	public void serverMessageByIdOr404() {
		ServerMessage message = new ServerMessage(mServer.getBaseUrl());
		assertTrue(message.get("1"));
		assertEquals("Ahoy! New levels are on their way.", message.getMessageText());
		// No messages/99.json exists, so the server answers 404 and get returns false.
		assertFalse(new ServerMessage(mServer.getBaseUrl()).get("99"));
	}

	@Test
	public void geoLocationReadsAndDecodesTheIcon() throws Exception {
		GeoLocation location = new GeoLocation(mServer.getBaseUrl());
		assertTrue(location.get());
		assertEquals("New Zealand", location.getCountry());
		assertEquals("NZ", location.getCountryCode());
		assertEquals("Wellington", location.getCity());
		assertEquals("Wellington", location.getRegion());
		assertArrayEquals("flag".getBytes("UTF-8"), location.getCountryIcon());
	}

	@Test
	public void geoLocationFailsWithoutCityOrServer() throws Exception {
		File folder = Files.createTempDirectory("master").toFile();
		Files.write(new File(folder, "location.json").toPath(),
			"{\"country_name\": \"Chile\", \"country_code\": \"CL\", \"region\": \"Valparaiso\"}".getBytes("UTF-8"));
		// This file has no city, and GeoLocation rejects it.
		MasterServer partial = new MasterServer(0, folder);
		try {
			assertFalse(new GeoLocation(partial.getBaseUrl()).get());
		} finally {
			partial.stop();
		}
		Files.write(new File(folder, "location.json").toPath(), "not json".getBytes("UTF-8"));
		partial = new MasterServer(0, folder);
		String base = partial.getBaseUrl();
		try {
			assertFalse("a body that is not JSON", new GeoLocation(base).get());
		} finally {
			partial.stop();
		}
		// The server at this URL was stopped, so the request itself fails.
		assertFalse("no server", new GeoLocation(base).get());
	}
}
