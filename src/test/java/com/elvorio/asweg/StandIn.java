package com.elvorio.asweg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stubs.ChatServer;

/** The chat-server stand-in on the port that GlobalConst.SERVER_ADDR names, and waiting for work off the main thread. */
public class StandIn {

	public static ChatServer start() throws IOException {
		return ChatServer.start(URI.create(GlobalConst.SERVER_ADDR).getPort());
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long lEnd = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < lEnd);
			Thread.sleep(20);
		}
	}
}
