package GalmeTo;

/**
 * Receives each row a query produces before it goes to the output.
 */
public interface RowCallback {
	/**
	 * Adds comments to a row, for instance its Description.
	 */
	void applyComments(DataRow row) throws ProviderException;
}
