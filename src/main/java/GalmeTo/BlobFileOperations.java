/*
 * Maps file-system style operations onto the container and blob calls of the inherited blob
 * storage client. Each public method splits its path with PathUtils.splitPath into a remote path,
 * which becomes the container, and a remainder, which names the blob or folder. All public methods
 * except listDirectory pass through validateRemotePath, which rejects an empty container with
 * error 604 before any remote call. Inherited state (recursive, marker, delimiter, recursive mode)
 * is set for one operation and cleared afterwards, so the next call starts from empty values.
 */
package GalmeTo;

class BlobFileOperations extends BlobStorageClient {

  public BlobFileOperations(Object tracker, Object issuer) {
    super(tracker, issuer);
  }

  /**
   * Returns true only if fetchBlobInfo finishes without throwing. Any SmimeException, not just one
   * for a missing item, makes the result false.
   */
  private boolean exists(String path) {
    boolean result = false;
    recursive = true;
    try {
      fetchBlobInfo(path);
      result = true;
    } catch (SmimeException e) {
      // the item does not exist
    }
    recursive = false;

    return result;
  }
  
  private void validateRemotePath(FormattedMessage remotePath) {
    if (remotePath.length() ==
        0)
    {
      throw new SmimeException(604, "RemotePath must be specified.");
    }
    setContainer(remotePath.text());
  }

  public void deleteFile(String path) {
    FormattedMessage remotePath = new FormattedMessage();
    FormattedMessage remoteFile = new FormattedMessage();
    PathUtils.splitPath(path, remotePath, remoteFile, true);

    validateRemotePath(remotePath);

    // A path that names only a container has an empty file part and is rejected with 604.
    if (remoteFile.length() ==
        0)
    {
      throw new SmimeException(604, "Invalid file name.");
    }

    deleteBlob(remoteFile.text(), 0);

  }

  public void removeDirectory(String path) {
    FormattedMessage remotePath = new FormattedMessage();
    FormattedMessage remoteDir = new FormattedMessage();
    PathUtils.splitPath(path, remotePath, remoteDir, true);

    validateRemotePath(remotePath);

    if (remoteDir.length() ==
        0)
    {
      throw new SmimeException(604, "Invalid file name.");
    }

    deleteFolder(remoteDir.text());
  }

  public void listDirectory(String path,
                            boolean allLevels) {
    FormattedMessage remotePath = new FormattedMessage();
    FormattedMessage remoteDir = new FormattedMessage();
    PathUtils.splitPath(path, remotePath, remoteDir, true);

    if (remotePath.length() ==
        0) {
      // With no container given, containers are listed page by page until the container marker
      // comes back empty.
      do {
        listContainers();
      } while (lengthOf(getContainerMarker()) >
               0);
    } else {
      setContainer(remotePath.text());

      if (!allLevels) {
        // When allLevels is false, the "/" delimiter keeps the listing to one level.
        setDelimiter("/");
      }

      // A trailing slash is added before the name is used as the marker, so "logs" becomes
      // "logs/".
      if (remoteDir.length() > 0) {
        if (!remoteDir.endsWith("/")) {
          remoteDir.append("/");
        }

        setMarker(remoteDir.text());
        setRecursiveMode(true);
      }

      // The finally block clears the delimiter, marker and recursive mode even when a listing call
      // throws.
      try {
        do {
          listBlobs();
        } while (lengthOf(getMarker()) >
                 0);
      } finally {
        setDelimiter("");
        setMarker("");
        setRecursiveMode(false);
      }
    }
  }

  public void makeDirectory(String path) {
    FormattedMessage remotePath = new FormattedMessage();
    FormattedMessage remoteFile = new FormattedMessage();
    PathUtils.splitPath(path, remotePath, remoteFile, true);

    validateRemotePath(remotePath);

    // With no name after the container, the container itself is created. Otherwise the name gets a
    // trailing slash and is created as a blob, so "a" becomes "a/".
    if (remoteFile.length() ==
        0) {
      createContainer();
    } else {
      if (!remoteFile.endsWith("/")) {
        remoteFile.append("/");
      }

      createBlob(remoteFile.text(), 0, -1L);
    }
  }

  public void removeTree(String path) {
    FormattedMessage remotePath = new FormattedMessage();
    FormattedMessage remoteDir = new FormattedMessage();
    PathUtils.splitPath(path, remotePath, remoteDir, true);

    validateRemotePath(remotePath);

    // With no folder part, the whole container is deleted.
    if (remoteDir.length() ==
        0) {
      deleteContainer();
    } else {
      if (!remoteDir.endsWith("/")) {
        remoteDir.append("/");
      }

      // With recursive turned on, every page under the folder marker is listed before any deletion
      // starts.
      recursive = true;

      try {
        setMarker(remoteDir.text());

        do {
          listBlobs();
        } while (lengthOf(getMarker()) >
                 0);
      } finally {
        recursive = false;
        setMarker("");
      }

      // Deletes each listed blob for which remoteDir.matches(fn) is false, then deletes the folder
      // blob itself last.
      for (int i = 0; i <
           getBlobs().size(); i++) {
        String fn = getBlobs().get(i).getName();

        if (!remoteDir.matches(fn)) {
          deleteBlob(fn, 0);
        }
      }

      deleteBlob(remoteDir.text(), 0);
    }
  }

  public void uploadFile(String path) {
    FormattedMessage remotePath = new FormattedMessage();
    FormattedMessage remoteFile = new FormattedMessage();
    PathUtils.splitPath(path, remotePath, remoteFile, true);

    validateRemotePath(remotePath);

    // Uploads must name a blob inside a container; a bare container is rejected with 604.
    if (remoteFile.length() ==
        0)
    {
      throw new SmimeException(604,
                               "Cannot upload files to the root of an AzureBlob account.");
    }

    // exists is consulted only when overwrite is false; in that case an existing name fails with
    // 608.
    if (!overwrite && exists(remoteFile.text()))
    {
      throw new SmimeException(608,
                               "Item with the same name already exists.");
    }

    createBlob(remoteFile.text(), 0, -1L);
  }

}
