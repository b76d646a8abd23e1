package GalmeTo;

/**
 * A service metadata reference of an SMP service group.
 */
public class ParticipantReference {
	private String participantId;
	private String scheme;
	private String href;
	/**
	 * Getter/setter of the identifier decoded from the href.
	 */
	public String getParticipantId() {
		return participantId;
	}
	public void setParticipantId(String id) {
		participantId = id;
	}
	/**
	 * Getter/setter of the scheme decoded from the href.
	 */
	public String getScheme() {
		return scheme;
	}
	public void setScheme(String sch) {
		scheme = sch;
	}
	/**
	 * Getter/setter of the href.
	 */
	public String getHref() {
		return href;
	}
	public void setHref(String ref) {
		href = ref;
	}
}
