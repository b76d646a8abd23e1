package GalmeTo;

/**
 * How complete a result is.
 */
public enum ResultStatus {
	None,
	Partial,
	Complete
}
