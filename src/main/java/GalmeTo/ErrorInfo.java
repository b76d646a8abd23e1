/*
 * Holds one error record and its one-line text form: code, severity, short and long description,
 * component, category, protocol, detail and a retryable flag, each with a getter and setter.
 */
package GalmeTo;

public class ErrorInfo extends SegmentBase
{
	private String errorCode = "";
	private String description = "";
	private String shortDescription = "";
	private String component = "";
	/**
	 * Defaults: category Communication, protocol ebms, empty detail, severity 0 and retryable
	 * true; no constructor changes these.
	 */
	private String category = "Communication";
	private String protocol = "ebms";
	private String detail = "";
	private int severity = 0;
	private boolean retryable = true;

	public ErrorInfo() {}

	public ErrorInfo(String errorCode, int severity) {
		// Component and short description default to empty strings.
		this(errorCode, severity, "", "");
	}

	public ErrorInfo(String errorCode, int severity, String component, String shortDescription) {
		this.errorCode = errorCode;
		this.severity = severity;
		this.component = component;
		this.shortDescription = shortDescription;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getComponent() {
		return this.component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getProtocol() {
		return this.protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getDetail() {
		return this.detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getSeverity() {
		return this.severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public String getShortDescription() {
		return this.shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public boolean isRetryable() {
		return this.retryable;
	}

	public void setRetryable(boolean retryable) {
		this.retryable = retryable;
	}
	
	/**
	 * Example: code E1 with both descriptions empty gives errorCode: E1, severity: followed by the
	 * severity name. Each description part appears only when non-empty, and component, category,
	 * protocol and detail are never shown.
	 */
	@Override public String toString() {
		return "errorCode: " + this.getErrorCode() 
					+ ", severity: " + EnumNames.severityName(this.getSeverity()) 
					+ (PlatformUtils.isNullOrEmpty(this.getShortDescription()) ? "" :
								", ShortDescription: " + this.getShortDescription()) 
					+ (PlatformUtils.isNullOrEmpty(this.getDescription()) ? "" : 
								", Description: " + this.getDescription());
	}
}
