package GalmeTo;

/**
 * Helpers for remote paths whose parts are separated by "/".
 */
class PathUtils {

  /**
   * Splits a path at a "/" into the part before it and the part after it. With no "/" the whole
   * path goes into the first part and the rest stays empty.
   *
   * @param path the path to split, such as "container/dir/file"
   * @param head receives the part before the "/"
   * @param rest receives the part after the "/"
   * @param atFirst true to split at the first "/", false to split at the last one
   */
  public static void splitPath(String path, FormattedMessage head, FormattedMessage rest,
                               boolean atFirst) {
    int at = atFirst ? path.indexOf('/') : path.lastIndexOf('/');
    if (at < 0) {
      head.append(path);
    } else {
      head.append(path.substring(0, at));
      rest.append(path.substring(at + 1));
    }
  }
}
