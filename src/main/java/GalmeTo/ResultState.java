/*
 * Mutable ResultInfo that holds a status, an item list, an index from IndexKey to item lists, and
 * a table of extra attributes. Each is set by its own setter and returned unchanged by its getter.
 */
package GalmeTo;

import java.util.Hashtable;
import java.util.List;

public class ResultState implements ResultInfo {

    /**
     * The constructor assigns the status directly, skipping the ordering checks in setStatus.
     */
    public ResultState(ResultStatus status) {
      _status = status;
    }

    // A status never moves back from a more complete state to a less complete one.
    public void setStatus(ResultStatus status) {
      // Order is None, then Partial, then Complete. Partial is ignored once Complete; None is
      // ignored once Partial or Complete; any other status is always assigned.
      if (status == ResultStatus.Partial) {
        if (_status == ResultStatus.Complete)
         return;
      } else if (status == ResultStatus.None) {
        if (_status == ResultStatus.Complete || _status == ResultStatus.Partial)
         return;
      }
      _status = status;
    }

    public void setItems(List<Object> _items) {
      items = _items;
	  }
		
	public void setIndex(Hashtable<IndexKey, List<Object>> index) {
      _index = index;
	  }
		
	private ResultStatus _status;
    private List<Object> items;
    private Hashtable<IndexKey, List<Object>> _index;
	private Hashtable<Object, Object> userData;

	public void setAttributes(Hashtable<Object, Object> extra) {
      userData = extra;
	  }

	@Override
	public ResultStatus getStatus()  {
    	return _status;
	}
		
	@Override
	public ResultOwner getOwner()  {
    	return null;
	}

	@Override
	public List<Object> getItems() {
	    return items;
	}

	@Override
	public Hashtable<IndexKey, List<Object>> getIndex()   {        
	    return _index;
    }

    @Override
    public Hashtable<Object, Object> getAttributes() {
		return userData;
	}
}
