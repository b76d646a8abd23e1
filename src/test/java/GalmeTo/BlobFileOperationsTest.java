/*
 * Exercises BlobFileOperations against a live blob service: each test gets its own randomly named
 * container, creates blobs in it, runs one of the directory or file operations and checks the blob
 * names left behind. Paths take the form container/blob. Failures surface as SmimeException codes,
 * 604 for a bad or missing path, 608 for a name clash and the service's own 404. Listing results
 * such as blobs, containers and the marker are read back from the operations object after each
 * call.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Runs the blob file operations against Azurite. The endpoint comes from the system property
 * blob.endpoint or the environment variable BLOB_ENDPOINT; Azurite's development account is used.
 */
class BlobFileOperationsTest {

  /**
   * The system property wins over the environment variable, which wins over the local default on
   * port 10000.
   */
  static final String ENDPOINT = System.getProperty("blob.endpoint",
      System.getenv().getOrDefault("BLOB_ENDPOINT", "http://127.0.0.1:10000/devstoreaccount1"));

  BlobFileOperations ops;
  String c;

  @BeforeAll
  static void serviceRuns() {
    URI uri = URI.create(ENDPOINT);
    // Only a TCP connect to the endpoint's host and port, so the whole class fails at once with
    // one clear message when the service is down.
    try (Socket s = new Socket(uri.getHost(), uri.getPort())) {
      // reachable
    } catch (Exception e) {
      fail("No blob service at " + ENDPOINT + ": start Azurite as the README says");
    }
  }

  @BeforeEach
  void setUp() {
    // Account, key and endpoint go straight into fields before makeDirectory(c) creates the
    // container; c is "c" plus 12 hex digits of a random UUID, so tests never share a container.
    ops = new BlobFileOperations(null, null);
    ops.account = "devstoreaccount1";
    ops.accessKey = "Eby8djF68fZOymErkQaUDKoiSdiMVHT9EHtVF86pTJU9HHzoVc5UWYiRs5R4dw/L4HSREFDoq/CQRLkqfkJDOg==";
    ops.endpoint = ENDPOINT;
    c = "c" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    ops.makeDirectory(c);
  }

  /**
   * Checks the error code and, when message is non-null, the exact message; passing null skips the
   * message check.
   */
  void assertFails(int code, String message, Executable call) {
    SmimeException e = assertThrows(SmimeException.class, call);
    assertEquals(code, e.getCode());
    if (message != null) {
      assertEquals(message, e.getMessage());
    }
  }

  /**
   * Lists path, with all asking for every level instead of one, and returns the names sorted so
   * assertions do not depend on the order the service returns.
   */
  List<String> names(String path, boolean all) {
    ops.listDirectory(path, all);
    List<String> names = new ArrayList<>();
    for (BlobEntry b : ops.getBlobs()) {
      names.add(b.getName());
    }
    Collections.sort(names);
    return names;
  }

  /**
   * createBlob is given only the blob name, so the test container is selected first with
   * setContainer; each blob is created empty.
   */
  void blobs(String... names) {
    ops.setContainer(c);
    for (String n : names) {
      ops.createBlob(n, 0, -1L);
    }
  }

  @Test
  void makeDirectoryCreatesContainerAndFolder() {
    ops.listDirectory("", false);
    assertTrue(ops.getContainers().contains(c));
    ops.makeDirectory(c + "/d");
    // A folder is a blob whose name ends in a slash, so makeDirectory of c/d lists as "d/".
    assertEquals(List.of("d/"), names(c, true));
  }

  @Test
  void uploadFileKeepsExistingUnlessOverwrite() {
    ops.uploadFile(c + "/f.txt");
    assertEquals(List.of("f.txt"), names(c, true));
    // Uploading the same name again fails with 608 until overwrite is set; a path with no blob
    // part after the container fails with 604.
    assertFails(608, "Item with the same name already exists.", () -> ops.uploadFile(c + "/f.txt"));
    ops.overwrite = true;
    ops.uploadFile(c + "/f.txt");
    assertFails(604, null, () -> ops.uploadFile(c));
  }

  @Test
  void deleteFileDeletesBlob() {
    blobs("f.txt", "g.txt");
    ops.deleteFile(c + "/f.txt");
    assertEquals(List.of("g.txt"), names(c, true));
    assertFails(604, "Invalid file name.", () -> ops.deleteFile(c + "/"));
    // Deleting a blob that is already gone passes the service's 404 and its BlobNotFound text
    // through as code and message.
    assertFails(404, "BlobNotFound", () -> ops.deleteFile(c + "/f.txt"));
  }

  @Test
  void removeTreeDeletesOnlyTheFolderThenTheContainer() {
    // d.txt starts with d but is not under d/, so removeTree must match the folder prefix d/ and
    // keep it; given the bare container name, removeTree then deletes the container itself.
    blobs("d.txt", "d/", "d/x", "d/e/y", "e.txt");
    ops.removeTree(c + "/d");
    assertEquals(List.of("d.txt", "e.txt"), names(c, true));
    ops.removeTree(c);
    ops.listDirectory("", false);
    assertFalse(ops.getContainers().contains(c));
  }

  @Test
  void removeDirectoryDeletesFolder() {
    ops.makeDirectory(c + "/d");
    blobs("d/x");
    // removeDirectory deletes only the d/ folder blob and leaves d/x, so a second call gets 404
    // because the folder blob no longer exists.
    ops.removeDirectory(c + "/d");
    assertEquals(List.of("d/x"), names(c, true));
    assertFails(404, null, () -> ops.removeDirectory(c + "/d"));
  }

  @Test
  void listDirectoryListsOneLevelOrAllAndResets() {
    blobs("a.txt", "d/", "d/x", "d/e/y");
    // A one-level listing shows deeper levels as names ending in a slash, like d/e/, even without
    // a folder blob; a trailing slash on the path is accepted, and listing every level gives d/e/y
    // in place of d/e/.
    assertEquals(List.of("a.txt", "d/"), names(c, false));
    assertEquals(List.of("d/", "d/e/", "d/x"), names(c + "/d", false));
    assertEquals(List.of("d/", "d/e/y", "d/x"), names(c + "/d/", true));
    // After a complete listing the continuation marker is empty, and listBlobs then lists the
    // whole container again, giving all 4 blobs.
    assertEquals("", ops.getMarker());
    ops.listBlobs();
    assertEquals(4, ops.getBlobs().size());
  }

  @Test
  void emptyContainerPartIsRefused() {
    // Each operation refuses a path whose container part is empty, including removeTree with an
    // empty string.
    for (Executable call : List.<Executable>of(() -> ops.makeDirectory("/d"), () -> ops.uploadFile("/f"),
        () -> ops.deleteFile("/f"), () -> ops.removeTree(""), () -> ops.removeDirectory("/d"))) {
      assertFails(604, "RemotePath must be specified.", call);
    }
  }
}
