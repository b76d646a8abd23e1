package GalmeTo;

import com.azure.core.http.HttpClient;
import com.azure.core.http.rest.PagedResponse;
import com.azure.core.util.BinaryData;
import com.azure.core.util.Context;
import com.azure.storage.blob.BlobClient;
import com.azure.storage.blob.BlobContainerClient;
import com.azure.storage.blob.BlobServiceClient;
import com.azure.storage.blob.BlobServiceClientBuilder;
import com.azure.storage.blob.models.BlobContainerItem;
import com.azure.storage.blob.models.BlobItem;
import com.azure.storage.blob.models.BlobStorageException;
import com.azure.storage.blob.models.DeleteSnapshotsOptionType;
import com.azure.storage.blob.models.ListBlobsOptions;
import com.azure.storage.common.StorageSharedKeyCredential;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * A client of an Azure Blob storage account. It keeps the selected container and the state of the
 * current listing; the network work is done by the Azure storage client library. Errors of the
 * service are raised as SmimeException with the HTTP status as the code.
 */
class BlobStorageClient {

  /**
   * One HTTP client shared by every request, so that connections are reused.
   */
  private static final HttpClient HTTP = HttpClient.createDefault();

  /**
   * The storage account name.
   */
  public String account = "";

  /**
   * The shared key of the account.
   */
  public String accessKey = "";

  /**
   * The blob service URL. When empty, the public Azure endpoint of the account is used; the local
   * emulator is reached with a URL such as "http://host:10000/devstoreaccount1".
   */
  public String endpoint = "";

  /**
   * Whether createBlob replaces a blob that already exists.
   */
  public boolean overwrite = false;

  /**
   * Recursive mode: a listing that starts with a marker takes that marker as a folder prefix and
   * lists only the blobs under it.
   */
  public boolean recursive = false;

  private String container = "";
  private String delimiter = "";
  private String marker = "";
  private String nextMarker = "";
  private String prefix = "";
  private String containerMarker = "";
  private final List<BlobEntry> blobs = new ArrayList<>();
  private final List<String> containers = new ArrayList<>();

  /**
   * Creates the client. The tracker and issuer are accepted as the callers hand them on; the blob
   * calls here do not use them.
   */
  public BlobStorageClient(Object tracker, Object issuer) {
  }

  /**
   * Selects the container that the following blob calls act on.
   */
  public void setContainer(String name) {
    this.container = name;
  }

  /**
   * Sets the delimiter of blob listings. "/" lists one folder level; an empty one lists all.
   */
  public void setDelimiter(String delimiter) {
    this.delimiter = delimiter;
  }

  /**
   * Sets the marker the next blob listing starts from: a continuation marker, or in recursive mode
   * a folder prefix.
   */
  public void setMarker(String marker) {
    this.marker = marker;
  }

  /**
   * Gets the continuation marker of the blob listing; empty when no more pages remain.
   */
  public String getMarker() {
    return this.marker;
  }

  /**
   * Turns recursive mode on or off.
   */
  public void setRecursiveMode(boolean recursive) {
    this.recursive = recursive;
  }

  /**
   * Gets the entries of the current blob listing, gathered over all of its pages.
   */
  public List<BlobEntry> getBlobs() {
    return this.blobs;
  }

  /**
   * Gets the container names of the current container listing, gathered over all of its pages.
   */
  public List<String> getContainers() {
    return this.containers;
  }

  /**
   * Gets the continuation marker of the container listing; empty when no more pages remain.
   */
  public String getContainerMarker() {
    return this.containerMarker;
  }

  /**
   * Gets the length of a text, 0 for null.
   */
  protected static int lengthOf(String text) {
    return text == null ? 0 : text.length();
  }

  /**
   * Lists one page of the account's containers. A listing starts anew when the container marker is
   * empty.
   */
  public void listContainers() {
    String token = this.containerMarker;
    if (token.length() == 0) {
      this.containers.clear();
    }
    PagedResponse<BlobContainerItem> page = call(() -> service().listBlobContainers()
        .iterableByPage(token.length() == 0 ? null : token).iterator().next());
    for (BlobContainerItem item : page.getValue()) {
      this.containers.add(item.getName());
    }
    this.containerMarker = page.getContinuationToken() == null ? "" : page.getContinuationToken();
  }

  /**
   * Lists one page of the selected container's blobs. A marker handed back from the previous page
   * continues the listing; any other marker starts it anew, as a folder prefix in recursive mode.
   */
  public void listBlobs() {
    boolean more = this.marker.length() > 0 && this.marker.equals(this.nextMarker);
    if (!more) {
      this.blobs.clear();
      this.prefix = this.recursive ? this.marker : "";
    }
    String token = more || !this.recursive ? this.marker : "";
    ListBlobsOptions options = new ListBlobsOptions()
        .setPrefix(this.prefix.length() == 0 ? null : this.prefix);
    BlobContainerClient client = containerClient();
    PagedResponse<BlobItem> page = call(() -> (this.delimiter.length() == 0
        ? client.listBlobs(options, null)
        : client.listBlobsByHierarchy(this.delimiter, options, null))
        .iterableByPage(token.length() == 0 ? null : token).iterator().next());
    for (BlobItem item : page.getValue()) {
      this.blobs.add(new BlobEntry(item.getName()));
    }
    this.marker = page.getContinuationToken() == null ? "" : page.getContinuationToken();
    this.nextMarker = this.marker;
  }

  /**
   * Reads the properties of a blob in the selected container. Raises SmimeException when the blob
   * does not exist.
   */
  public void fetchBlobInfo(String name) {
    call(() -> blob(name).getProperties());
  }

  /**
   * Creates the selected container.
   */
  public void createContainer() {
    call(() -> {
      containerClient().create();
      return null;
    });
  }

  /**
   * Deletes the selected container with all of its blobs.
   */
  public void deleteContainer() {
    call(() -> {
      containerClient().delete();
      return null;
    });
  }

  /**
   * Creates an empty blob in the selected container, replacing one of the same name only when
   * overwrite is set.
   *
   * @param name the blob name
   * @param kind 0 for a block blob, 1 for a page blob, 2 for an append blob
   * @param size the size of a page blob in bytes; not used by the other kinds
   */
  public void createBlob(String name, int kind, long size) {
    BlobClient client = blob(name);
    call(() -> {
      if (kind == 1) {
        client.getPageBlobClient().create(size, this.overwrite);
      } else if (kind == 2) {
        client.getAppendBlobClient().create(this.overwrite);
      } else {
        client.getBlockBlobClient().upload(BinaryData.fromBytes(new byte[0]), this.overwrite);
      }
      return null;
    });
  }

  /**
   * Deletes a blob of the selected container.
   *
   * @param name the blob name
   * @param snapshots 0 deletes the blob with its snapshots, 1 deletes only its snapshots
   */
  public void deleteBlob(String name, int snapshots) {
    DeleteSnapshotsOptionType option = snapshots == 1
        ? DeleteSnapshotsOptionType.ONLY : DeleteSnapshotsOptionType.INCLUDE;
    call(() -> blob(name).deleteWithResponse(option, null, null, Context.NONE));
  }

  /**
   * Deletes a folder of the selected container, that is the blob named with the folder name and
   * a trailing "/".
   */
  public void deleteFolder(String name) {
    deleteBlob(name.endsWith("/") ? name : name + "/", 0);
  }

  private BlobClient blob(String name) {
    return containerClient().getBlobClient(name);
  }

  private BlobContainerClient containerClient() {
    return service().getBlobContainerClient(this.container);
  }

  private BlobServiceClient service() {
    String url = this.endpoint.length() > 0
        ? this.endpoint : "https://" + this.account + ".blob.core.windows.net";
    return new BlobServiceClientBuilder()
        .endpoint(url)
        .credential(new StorageSharedKeyCredential(this.account, this.accessKey))
        .httpClient(HTTP)
        .buildClient();
  }

  /**
   * Runs a service call, raising a failure of the service as SmimeException.
   */
  private static <T> T call(Supplier<T> action) {
    try {
      return action.get();
    } catch (BlobStorageException e) {
      String message = e.getErrorCode() != null ? e.getErrorCode().toString() : e.getMessage();
      SmimeException error = new SmimeException(e.getStatusCode(), message);
      error.initCause(e);
      throw error;
    }
  }
}
