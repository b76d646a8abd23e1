package GalmeTo;

/**
 * An endpoint of a process in SMP service metadata.
 */
public class Endpoint {
	private String transportProfile;
	private String endpointUri;
	private boolean requireBusinessLevelSignature;
	private String minimumAuthenticationLevel;
	private String serviceActivationDate;
	private String serviceExpirationDate;
	private byte[] certificate;
	private String serviceDescription;
	private String technicalContactUrl;
	private String technicalInformationUrl;
	private String extension;
	/**
	 * Getter/setter of the transport profile.
	 */
	public String getTransportProfile() {
		return transportProfile;
	}
	public void setTransportProfile(String profile) {
		transportProfile = profile;
	}
	/**
	 * Getter/setter of the endpoint URI (EndpointURI or EndpointReference/Address).
	 */
	public String getEndpointUri() {
		return endpointUri;
	}
	public void setEndpointUri(String uri) {
		endpointUri = uri;
	}
	/**
	 * Getter/setter of whether a business level signature is required.
	 */
	public boolean getRequireBusinessLevelSignature() {
		return requireBusinessLevelSignature;
	}
	public void setRequireBusinessLevelSignature(boolean require) {
		requireBusinessLevelSignature = require;
	}
	/**
	 * Getter/setter of the minimum authentication level.
	 */
	public String getMinimumAuthenticationLevel() {
		return minimumAuthenticationLevel;
	}
	public void setMinimumAuthenticationLevel(String level) {
		minimumAuthenticationLevel = level;
	}
	/**
	 * Getter/setter of the service activation date.
	 */
	public String getServiceActivationDate() {
		return serviceActivationDate;
	}
	public void setServiceActivationDate(String date) {
		serviceActivationDate = date;
	}
	/**
	 * Getter/setter of the service expiration date.
	 */
	public String getServiceExpirationDate() {
		return serviceExpirationDate;
	}
	public void setServiceExpirationDate(String date) {
		serviceExpirationDate = date;
	}
	/**
	 * Getter/setter of the certificate (DER bytes).
	 */
	public byte[] getCertificate() {
		return certificate;
	}
	public void setCertificate(byte[] cert) {
		certificate = cert;
	}
	/**
	 * Getter/setter of the service description.
	 */
	public String getServiceDescription() {
		return serviceDescription;
	}
	public void setServiceDescription(String description) {
		serviceDescription = description;
	}
	/**
	 * Getter/setter of the technical contact URL.
	 */
	public String getTechnicalContactUrl() {
		return technicalContactUrl;
	}
	public void setTechnicalContactUrl(String url) {
		technicalContactUrl = url;
	}
	/**
	 * Getter/setter of the technical information URL.
	 */
	public String getTechnicalInformationUrl() {
		return technicalInformationUrl;
	}
	public void setTechnicalInformationUrl(String url) {
		technicalInformationUrl = url;
	}
	/**
	 * Getter/setter of the Extension element, as XML text.
	 */
	public String getExtension() {
		return extension;
	}
	public void setExtension(String ext) {
		extension = ext;
	}
}
