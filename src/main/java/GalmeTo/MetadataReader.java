package GalmeTo;

class MetadataReader extends ReaderFactory {
  /**
   * createReader below always returns null, so no TableReader is produced.
   */
  public MetadataReader(TableInfo tableName) {
    super(tableName);
  }

  @Override
  protected TableReader createReader(TableInfo table) throws Exception {
    return null;
  }
}
