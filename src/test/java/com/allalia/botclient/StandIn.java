package com.allalia.botclient;

import botapi.BotApiServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts one Bot API stand-in per test class and points the library at it.
 */
public abstract class StandIn {

	static final String TOKEN = "123456:TEST";
	static BotApiServer server;

	@BeforeClass
	public static void startStandIn() throws IOException {
		server = new BotApiServer(0, TOKEN, "Echo", "echo_bot");
		System.setProperty("botclient.api", "http://127.0.0.1:" + server.getPort());
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
		System.clearProperty("botclient.api");
	}
}
