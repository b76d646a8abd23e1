package GalmeTo;

/**
 * One item of a blob listing: a blob, or a folder prefix when the listing uses a delimiter.
 */
class BlobEntry {

  private final String name;

  /**
   * Creates the entry for the given blob or folder name.
   */
  public BlobEntry(String name) {
    this.name = name;
  }

  /**
   * Gets the full name of the blob within its container.
   */
  public String getName() {
    return this.name;
  }
}
