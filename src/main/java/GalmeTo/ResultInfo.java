package GalmeTo;

import java.util.Hashtable;
import java.util.List;

/**
 * A result's status, owner, items, index and extra attributes.
 */
public interface ResultInfo {
	ResultStatus getStatus();

	ResultOwner getOwner();

	List<Object> getItems();

	Hashtable<IndexKey, List<Object>> getIndex();

	Hashtable<Object, Object> getAttributes();
}
