/*
 * Reader factory whose createReader always returns null and never an actual reader.
 */
package GalmeTo;

class MetadataReader extends ReaderFactory {
  public MetadataReader(TableInfo table) {
    super(table);
  }

  @Override
  protected TableReader createReader(TableInfo table) throws Exception {
    return null;
  }
}
