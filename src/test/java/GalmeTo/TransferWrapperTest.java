/*
 * Tests TransferWrapper reading and writing local files, listing a directory and talking to a
 * local HTTP server. A Recorder listener turns the callbacks it fires into strings. Each test
 * opens a location with Settings and the listener, sets an output stream or an input stream and
 * upload mode, calls start, and checks the bytes moved, the progress total, the events and the
 * error message. Other tests cover a timeout with a record file, missing locations, a data limit,
 * and suspend, resume, close and dispose on one instance.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransferWrapperTest {
	@TempDir
	Path dir;

	static class Recorder implements FileTransferEventListener {
		List<String> events = new ArrayList<>();
		/**
		 * Sum of all onProgress lengths, compared with the byte count of the transfer.
		 */
		long progress;
		/**
		 * Hook run on each progress callback, so a test can act in the middle of a transfer;
		 * lifecycle suspends from here.
		 */
		Consumer<Integer> onProgress = n -> { };
		public void onRecord(String uri, boolean ok, long length, String message) { events.add("record " + ok + " " + length + " " + message); }
		public void onProgress(int length) { progress += length; onProgress.accept(length); }
		public void onMessage(int type, String message) { events.add("message " + type + " " + message); }
		public void onValue(int mode, String channel, String path) { events.add("value " + mode + " " + channel + " " + path); }
		public void onBlock(int mode, long offset, long size, int type) { }
		public void onData(byte[] data, String type, String description, String path, boolean[] guess) { events.add("data " + type + " " + guess[0]); }
		public void onStatus(String message) { }
		public void onState(int state) { events.add("state " + state); }
		public void onChunk(int operation, long total, int length, byte[] data) { events.add("chunk " + total + " " + length); }
	}

	/**
	 * Deterministic content in which neighbouring bytes differ: byte i is i*31 cut to eight bits,
	 * so index 9 gives 279 - 256 = 23.
	 */
	static byte[] bytes(int n) {
		byte[] data = new byte[n];
		for (int i = 0; i < n; i++) {
			data[i] = (byte) (i * 31);
		}
		return data;
	}

	@Test
	void localFileIsReadIntoOutput() throws Exception {
		Path file = dir.resolve("a.txt");
		Files.write(file, bytes(10000));
		Recorder r = new Recorder();
		TransferWrapper t = new TransferWrapper();
		t.open(file.toString(), new Settings(), r);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		t.setOutput(out);
		t.start();
		assertArrayEquals(bytes(10000), out.toByteArray());
		assertEquals(10000, t.getBytesTransferred());
		assertEquals(10000, r.progress);
		// The events include a first chunk of 8192 bytes against a total of 10000, states 1 to 3
		// and a successful record of all 10000 bytes.
		assertTrue(r.events.containsAll(List.of("value 0 file " + file, "state 1", "state 2", "state 3",
			"chunk 10000 8192", "data text/plain true", "record true 10000 OK")), r.events.toString());
		assertNull(t.getErrorMessage());
		assertTrue(t.hasLine(2) && !t.hasLine(3) && t.getLine(2).startsWith("Done"), t.getLog());
		// a directory gives the names that match the filter
		Files.write(dir.resolve("b.csv"), bytes(1));
		// A directory URI yields the names that pass the filter, each followed by CRLF, so b.csv
		// is left out.
		t.open(dir.toUri().toString(), new Settings(), r);
		t.setFilter("*.txt");
		out.reset();
		t.setOutput(out);
		t.start();
		assertEquals("a.txt\r\n", out.toString(StandardCharsets.UTF_8));
	}

	@Test
	void uploadWritesInputToNewFile() throws Exception {
		Path file = dir.resolve("new.bin");
		Recorder r = new Recorder();
		TransferWrapper t = new TransferWrapper();
		t.open(file.toString(), new Settings(), r);
		t.setMode("upload");
		t.setInput(new ByteArrayInputStream(bytes(20000)));
		t.start();
		assertArrayEquals(bytes(20000), Files.readAllBytes(file));
		assertEquals(20000, r.progress);
		// Upload mode reports no data event, unlike a read.
		assertFalse(r.events.stream().anyMatch(s -> s.startsWith("data")));
		assertTrue(r.events.contains("record true 20000 OK"));
	}

	@Test
	void httpUrlIsReadAndWritten() throws Exception {
		List<String> seen = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Records method, URI, request body length and the X-Test header of each call. Answers 200
		// when either body is non-empty, else 404: the page read and the 9000-byte PUT succeed,
		// /missing does not.
		server.createContext("/", ex -> {
			byte[] in = ex.getRequestBody().readAllBytes();
			seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + in.length + " " + ex.getRequestHeaders().getFirst("X-Test"));
			byte[] body = ex.getRequestURI().getPath().equals("/page.html") ? "<p>page</p>".getBytes(StandardCharsets.UTF_8) : new byte[0];
			ex.getResponseHeaders().add("Content-Type", "text/html");
			ex.sendResponseHeaders(body.length > 0 || in.length > 0 ? 200 : 404, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			Recorder r = new Recorder();
			TransferWrapper t = new TransferWrapper();
			t.open(base + "/page.html?x=1", new Settings(), r);
			// The header stays set across later starts, as the PUT entry below shows.
			t.setHeader("X-Test: yes");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			t.setOutput(out);
			t.start();
			assertEquals("<p>page</p>", out.toString(StandardCharsets.UTF_8));
			assertEquals("GET /page.html?x=1 0 yes", seen.get(0));
			// The value event gives the host part and the path with its query separately.
			assertTrue(r.events.containsAll(List.of("value 0 " + base + " /page.html?x=1", "data text/html false",
				"record true 11 HTTP 200 OK")), r.events.toString());
			// Only the path changes; the host from open is kept for the next start.
			t.setPath("/missing");
			t.start();
			assertEquals("HTTP 404 Not Found", t.getErrorMessage());
			t.setPath("/up");
			t.setMode("upload");
			t.setInput(new ByteArrayInputStream(bytes(9000)));
			t.start();
			assertNull(t.getErrorMessage());
			assertEquals("PUT /up 9000 yes", seen.get(2));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void settingsAndErrors() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler waits 2.5 seconds before answering, longer than the transfer is allowed to
		// wait.
		server.createContext("/", ex -> {
			try {
				Thread.sleep(2500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		Path records = dir.resolve("records.log");
		Settings settings = new Settings();
		settings.set("timeout", "1");
		settings.set("RecordToFile", records.toString());
		Recorder r = new Recorder();
		TransferWrapper t = new TransferWrapper();
		try {
			t.open("http://127.0.0.1:" + server.getAddress().getPort() + "/slow", settings, r);
			t.setOutput(new ByteArrayOutputStream());
			long began = System.nanoTime();
			t.start();
			// With the timeout setting at 1 the start gives up in under 2 seconds, before the
			// server answers.
			assertTrue(System.nanoTime() - began < 2_000_000_000L);
			assertTrue(t.getErrorMessage().contains("timed out"), t.getErrorMessage());
		} finally {
			server.stop(0);
		}
		// The record file gets a tab-separated line for the failed transfer: the path, false and 0
		// bytes.
		assertTrue(Files.readString(records).contains("/slow\tfalse\t0\t"), Files.readString(records));
		// a missing location
		r = new Recorder();
		// A null location fails at start with an error message, a type 1 message event and state
		// 5.
		t.open(null, new Settings(), r);
		t.setOutput(new ByteArrayOutputStream());
		t.start();
		assertEquals("No location is given.", t.getErrorMessage());
		assertTrue(r.events.containsAll(List.of("message 1 No location is given.", "state 5")), r.events.toString());
		t.open(dir.resolve("none.txt").toString(), new Settings(), r);
		t.setOutput(new ByteArrayOutputStream());
		t.start();
		assertTrue(t.getErrorMessage().contains("none.txt"));
		// the data limit
		Path file = dir.resolve("big.bin");
		Files.write(file, bytes(100));
		t.open(file.toString(), new Settings(), r);
		// With a limit of 50 on a 100-byte file the transfer stops with an error naming the limit.
		t.addSetting("TransferredDataLimit=50");
		t.setOutput(new ByteArrayOutputStream());
		t.start();
		assertTrue(t.getErrorMessage().contains("limit of 50 bytes"), t.getErrorMessage());
	}

	@Test
	void lifecycle() throws Exception {
		TransferWrapper t = new TransferWrapper();
		// None of these calls throws on a wrapper that was never opened, and nothing is counted or
		// logged.
		t.start();
		t.resume();
		t.flush(true);
		t.suspend();
		t.close();
		t.dispose();
		assertEquals(0, t.getBytesTransferred());
		assertNull(t.getLog());
		assertNull(t.getErrorMessage());
		assertFalse(t.isActive() || t.hasLine(0));
		Path file = dir.resolve("c.bin");
		Files.write(file, bytes(20000));
		Recorder r = new Recorder();
		t.open(file.toString(), new Settings(), r);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		t.setOutput(out);
		boolean[] active = new boolean[1];
		// Suspending from inside the first progress callback stops the transfer after its first
		// 8192-byte chunk, while isActive was still true during the callback.
		r.onProgress = n -> { active[0] = t.isActive(); t.suspend(); };
		t.start();
		assertTrue(active[0]);
		assertFalse(t.isActive());
		assertEquals(8192, t.getBytesTransferred());
		assertTrue(r.events.contains("state 4"));
		r.onProgress = n -> { };
		// Resume continues into the same output and completes the file.
		t.resume();
		assertArrayEquals(bytes(20000), out.toByteArray());
		t.close();
		assertEquals(20000, t.getBytesTransferred());
		out.reset();
		// After close the count stays at 20000, and a new start reads the whole file again into
		// the output.
		t.start();
		assertEquals(20000, out.size());
		t.dispose();
		// Dispose clears the byte count and the log.
		assertEquals(0, t.getBytesTransferred());
		assertNull(t.getLog());
	}
}
