package GalmeTo;

import java.util.HashMap;

/**
 * Comments kept in the metadata of tables.
 */
public class CommentModel {
	/**
	 * The comments of one table: each column name mapped to its comment.
	 */
	public static class TableComment {
		public HashMap<String, String> columnComments = new HashMap<>();
	}
}
