package GalmeTo;

import java.util.HashMap;

/**
 * The named attributes of a reader context, such as its connection and the query it reads.
 */
public class ContextAttributes extends HashMap<String, Object> {
}
