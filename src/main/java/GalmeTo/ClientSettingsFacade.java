/*
 * Wraps one ClientCore, built in the constructor, behind plain getters, setters and actions. Every
 * try block outside the constructor catches SmimeException and rethrows it inside the unchecked
 * ClientRuntimeException. The core receives this object as its event sink, and the on* methods
 * pass each event to the ClientListener in listener, or drop it when none is set. Integer codes
 * for authentication type, proxy type, proxy authentication mode and store format are paired with
 * *Name methods that map each code to an upper-case name and back, ignoring case on input. Headers
 * are addressed by list position. The key, trust and signing stores each get the same forwarding
 * accessors on their own core object.
 */
package GalmeTo;

/**
 * Implementing ClientEventSink lets the constructor hand this facade to the core as the object
 * that receives its events. The listener field then decides where those events go.
 */
public class ClientSettingsFacade implements ClientEventSink {
	/**
	 * Basic authentication.
	 */
	public static final int AUTH_BASIC = 0;
	/**
	 * Digest authentication.
	 */
	public static final int AUTH_DIGEST = 1;
	/**
	 * Proprietary authentication.
	 */
	public static final int AUTH_PROPRIETARY = 2;
	/**
	 * No authentication.
	 */
	public static final int AUTH_NONE = 3;
	/**
	 * NTLM authentication.
	 */
	public static final int AUTH_NTLM = 4;
	/**
	 * Negotiate authentication.
	 */
	public static final int AUTH_NEGOTIATE = 5;
	/**
	 * Form based authentication.
	 */
	public static final int AUTH_FORM_BASED = 6;
	/**
	 * SPONLINE authentication.
	 */
	public static final int AUTH_SPONLINE = 7;

	/**
	 * The core that every accessor and action here forwards to. It is assigned once, in the
	 * three-argument constructor, and never replaced. release is the only method that checks it
	 * for null before use.
	 */
	private ClientCore session = null;
	/**
	 * Receiver for relayed events. Null is allowed and means every on* callback returns without
	 * doing anything. It can be swapped at any time through setListener, and the next event goes
	 * to the new value.
	 */
	private ClientListener listener = null;

	/**
	 * Chains to the listener constructor with null, so the facade starts with no listener. The
	 * core's context then falls back to the facade itself.
	 */
	public ClientSettingsFacade() {
		this(null);
	}

	/**
	 * Chains on with a null context, which the three-argument constructor replaces with this
	 * facade before building the core.
	 */
	public ClientSettingsFacade(ClientListener sink) {
		this(sink, null);
	}

	/**
	 * Builds the core first, then applies the starting settings, and finally clears the core's
	 * initializing flag. Every other method assumes this sequence has finished.
	 */
	public ClientSettingsFacade(ClientListener sink, Object context) {
		listener = sink;
		// A SmimeException thrown by any of the default setters below is caught and ignored. The
		// setters after the failing one in this block are skipped, so their defaults stay whatever
		// the core starts with.
		try {
			// The facade is always passed as the event sink. The second argument is the caller's
			// context, or the facade again when that is null. For example, new
			// ClientSettingsFacade(l) passes this in both positions.
			session = new ClientCore(this, (context == null) ? this : context);
			// defaults are applied while the core is flagged as initializing
			session.initializing = true;
			// Part of the fixed starting state written while initializing is true. The flag's
			// meaning belongs to the core.
			session.setOptionFlag(false);
			// A new facade reports "NTLM" from getAuthTypeName until another type is set.
			session.setAuthType(AUTH_NTLM);
			// The remaining defaults are: no proxy exceptions, a timeout of 60, and empty host and
			// user names. getProxyExceptions, getTimeout, getHostName and getUserName return these
			// until changed.
			session.setProxyExceptions("");
			session.setTimeout(60);
			session.setHostName("");
			session.setUserName("");
		} catch (SmimeException e) {
		}
		// The flag is cleared outside the try block, so it is reset even after a default setter
		// threw and the exception was swallowed.
		session.initializing = false;
	}

	/**
	 * Takes effect for the next event relayed by any on* method. Passing null stops relaying
	 * without touching the core.
	 */
	public void setListener(ClientListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads the raw integer code straight from the core, with no range check and no translation.
	 */
	public int getAuthType() {
		return session.getAuthType();
	}

	/**
	 * Translates the stored code through the switch, for example 4 to "NTLM" and 7 to "SPONLINE".
	 * A code outside 0 to 7 reaches the default branch.
	 */
	public String getAuthTypeName() {
		try {
			int value = getAuthType();
			switch (value) {
			case AUTH_BASIC:
				return "BASIC";
			case AUTH_DIGEST:
				return "DIGEST";
			case AUTH_PROPRIETARY:
				return "PROPRIETARY";
			case AUTH_NONE:
				return "NONE";
			case AUTH_NTLM:
				return "NTLM";
			case AUTH_NEGOTIATE:
				return "NEGOTIATE";
			case AUTH_FORM_BASED:
				return "FORM_BASED";
			case AUTH_SPONLINE:
				return "SPONLINE";
			default:
				// Thrown inside the try so the catch below turns it into ClientRuntimeException.
				// For an unknown code such as 9, the caller receives ClientRuntimeException
				// carrying the "'9' is invalid" SmimeException as its cause.
				throw new SmimeException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Passes any int to the core without checking it here. If a code outside 0 to 7 is stored, a
	 * later getAuthTypeName call throws instead of returning a name.
	 */
	public void setAuthType(int value) {
		try {
			session.setAuthType(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Matches with equalsIgnoreCase, so "ntlm", "Ntlm" and "NTLM" all store 4. Reading back
	 * through getAuthTypeName returns the upper-case form. Null and unknown names raise
	 * SmimeException, which the catch wraps like every other failure.
	 */
	public void setAuthTypeName(String value) {
		try {
			if (value == null)
				throw new SmimeException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("BASIC"))
				setAuthType(AUTH_BASIC);
			else if (value.equalsIgnoreCase("DIGEST"))
				setAuthType(AUTH_DIGEST);
			else if (value.equalsIgnoreCase("PROPRIETARY"))
				setAuthType(AUTH_PROPRIETARY);
			else if (value.equalsIgnoreCase("NONE"))
				setAuthType(AUTH_NONE);
			else if (value.equalsIgnoreCase("NTLM"))
				setAuthType(AUTH_NTLM);
			else if (value.equalsIgnoreCase("NEGOTIATE"))
				setAuthType(AUTH_NEGOTIATE);
			else if (value.equalsIgnoreCase("FORM_BASED"))
				setAuthType(AUTH_FORM_BASED);
			else if (value.equalsIgnoreCase("SPONLINE"))
				setAuthType(AUTH_SPONLINE);
			else
				throw new SmimeException("The Enum string value '" + value + "' is invalid.");
		} catch (SmimeException e) {
			// Reached by the null and unknown-name branches above, and by any SmimeException
			// escaping the setAuthType call.
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Valid positions run from 0 to getHeaderCount() minus one. None of the header methods here
	 * has a try around the list access, so whatever the list throws for a bad index reaches the
	 * caller unwrapped.
	 */
	public void removeHeader(int i) {
		session.getHeaders().removeElementAt(i);
	}

	/**
	 * After this call getHeaderCount returns 0, and every index-based header method has no valid
	 * position until a header is added.
	 */
	public void clearHeaders() {
		session.getHeaders().clear();
	}

	/**
	 * add appends, so right after the call the new default entry sits at position getHeaderCount()
	 * minus one. That is the index to pass to setHeaderName and the other setters to fill it in.
	 */
	public void addHeader() {
		session.getHeaders().add(new HeaderEntry());
	}

	/**
	 * The addHeader overloads differ only in which HeaderEntry constructor they call. Each appends
	 * one entry at the end of the list.
	 */
	public void addHeader(String name, String value) {
		session.getHeaders().add(new HeaderEntry(name, value));
	}

	public void addHeader(String name, String value, String description) {
		session.getHeaders().add(new HeaderEntry(name, value, description));
	}

	public void addHeader(String name, String value, boolean enabled) {
		session.getHeaders().add(new HeaderEntry(name, value, enabled));
	}

	public void addHeader(String name, String value, String description, boolean enabled) {
		session.getHeaders().add(new HeaderEntry(name, value, description, enabled));
	}

	/**
	 * The upper bound for every index-based header method: the last valid index is this value
	 * minus one.
	 */
	public int getHeaderCount() {
		return session.getHeaders().size();
	}

	/**
	 * Looks the entry up fresh on every call, so the result reflects any change made through the
	 * setters or directly on the core's list.
	 */
	public String getHeaderName(int i) {
		return session.getHeaders().elementAt(i).getName();
	}

	/**
	 * Header setters change the stored HeaderEntry in place, because elementAt returns the entry
	 * held by the list. A SmimeException from the entry's own setter is wrapped, while index
	 * errors are not.
	 */
	public void setHeaderName(int i, String value) {
		try {
			session.getHeaders().elementAt(i).setName(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getHeaderValue(int i) {
		return session.getHeaders().elementAt(i).getValue();
	}

	/**
	 * Same in-place pattern as setHeaderName, applied to the value of the entry at position i.
	 */
	public void setHeaderValue(int i, String value) {
		try {
			session.getHeaders().elementAt(i).setValue(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getHeaderTag(int i) {
		return session.getHeaders().elementAt(i).getTag();
	}

	/**
	 * Same in-place pattern; the tag is stored on the entry at position i.
	 */
	public void setHeaderTag(int i, String value) {
		try {
			session.getHeaders().elementAt(i).setTag(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getHeaderDescription(int i) {
		return session.getHeaders().elementAt(i).getDescription();
	}

	/**
	 * Same in-place pattern; the description is stored on the entry at position i.
	 */
	public void setHeaderDescription(int i, String value) {
		try {
			session.getHeaders().elementAt(i).setDescription(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getHeaderTitle(int i) {
		return session.getHeaders().elementAt(i).getTitle();
	}

	/**
	 * Same in-place pattern; the title is stored on the entry at position i.
	 */
	public void setHeaderTitle(int i, String value) {
		try {
			session.getHeaders().elementAt(i).setTitle(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public boolean isHeaderEnabled(int i) {
		return session.getHeaders().elementAt(i).isEnabled();
	}

	/**
	 * Same in-place pattern; the enabled flag is stored on the entry at position i.
	 */
	public void setHeaderEnabled(int i, boolean value) {
		try {
			session.getHeaders().elementAt(i).setEnabled(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Read-only through this facade. No method here changes the mandatory flag, so its value comes
	 * from the entry itself.
	 */
	public boolean isHeaderMandatory(int i) {
		return session.getHeaders().elementAt(i).isMandatory();
	}

	public int getHeaderOrder(int i) {
		return session.getHeaders().elementAt(i).getOrder();
	}

	/**
	 * Stores an order number on the entry but does not move it. Positions in the list, and so the
	 * indices used here, stay the same.
	 */
	public void setHeaderOrder(int i, int value) {
		try {
			session.getHeaders().elementAt(i).setOrder(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getHeaderHint(int i) {
		return session.getHeaders().elementAt(i).getHint();
	}

	/**
	 * Same in-place pattern; the hint is stored on the entry at position i.
	 */
	public void setHeaderHint(int i, String value) {
		try {
			session.getHeaders().elementAt(i).setHint(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public boolean isHeaderRequired(int i) {
		return session.getHeaders().elementAt(i).isRequired();
	}

	/**
	 * Same in-place pattern as the other header setters, applied to the required flag. It is
	 * separate from the read-only mandatory flag above.
	 */
	public void setHeaderRequired(int i, boolean value) {
		try {
			session.getHeaders().elementAt(i).setRequired(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getHeaderComment(int i) {
		return session.getHeaders().elementAt(i).getComment();
	}

	/**
	 * Same in-place pattern; the comment is stored on the entry at position i.
	 */
	public void setHeaderComment(int i, String value) {
		try {
			session.getHeaders().elementAt(i).setComment(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public boolean isHeaderSensitive(int i) {
		return session.getHeaders().elementAt(i).isSensitive();
	}

	/**
	 * Same in-place pattern; the sensitive flag is stored on the entry at position i.
	 */
	public void setHeaderSensitive(int i, boolean value) {
		try {
			session.getHeaders().elementAt(i).setSensitive(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public boolean isHeaderHidden(int i) {
		return session.getHeaders().elementAt(i).isHidden();
	}

	/**
	 * Same in-place pattern; the hidden flag is stored on the entry at position i.
	 */
	public void setHeaderHidden(int i, boolean value) {
		try {
			session.getHeaders().elementAt(i).setHidden(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getHeaderLength(int i) {
		return session.getHeaders().elementAt(i).getLength();
	}

	/**
	 * Same in-place pattern; the length is stored on the entry at position i.
	 */
	public void setHeaderLength(int i, int value) {
		try {
			session.getHeaders().elementAt(i).setLength(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Passes null to setCertificate. What a null does to the stored certificates is decided by
	 * the core.
	 */
	public void clearCertificates() {
		try {
			session.setCertificate(null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Hands a new default CertificateEntry to the same core setter that clearCertificates calls
	 * with null, so both methods act on the same core state.
	 */
	public void addEmptyCertificate() {
		try {
			session.setCertificate(new CertificateEntry());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * All proxy accessors go through getProxy(), while the proxy credentials used for
	 * authentication live on the separate getProxyAuth() object further down.
	 */
	public boolean isProxyEnabled() {
		return session.getProxy().isEnabled();
	}

	public void setProxyEnabled(boolean value) {
		try {
			session.getProxy().setEnabled(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getProxyType() {
		return session.getProxy().getType();
	}

	/**
	 * The codes are not contiguous: 0 to 3 map to NONE, TUNNEL, SOCKS4 and SOCKS5, and SOCKS4A is
	 * 10. For example, 10 returns "SOCKS4A", while 4 through 9 fall to the default branch and
	 * throw.
	 */
	public String getProxyTypeName() {
		try {
			int value = getProxyType();
			switch (value) {
			case 0:
				return "NONE";
			case 1:
				return "TUNNEL";
			case 2:
				return "SOCKS4";
			case 3:
				return "SOCKS5";
			case 10:
				return "SOCKS4A";
			default:
				throw new SmimeException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Passes any int to the proxy object without checking it here, including codes that
	 * getProxyTypeName has no name for.
	 */
	public void setProxyType(int value) {
		try {
			session.getProxy().setType(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Case-insensitive inverse of getProxyTypeName. For example, "socks4a" stores 10. Null or any
	 * other name throws ClientRuntimeException with a SmimeException as its cause.
	 */
	public void setProxyTypeName(String value) {
		try {
			if (value == null)
				throw new SmimeException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("NONE"))
				setProxyType(0);
			else if (value.equalsIgnoreCase("TUNNEL"))
				setProxyType(1);
			else if (value.equalsIgnoreCase("SOCKS4"))
				setProxyType(2);
			else if (value.equalsIgnoreCase("SOCKS5"))
				setProxyType(3);
			else if (value.equalsIgnoreCase("SOCKS4A"))
				setProxyType(10);
			else
				throw new SmimeException("The Enum string value '" + value + "' is invalid.");
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getProxyHost() {
		return session.getProxy().getHost();
	}

	/**
	 * Host, user, port and password go straight to the proxy object. Any SmimeException it raises
	 * on a rejected value is wrapped.
	 */
	public void setProxyHost(String value) {
		try {
			session.getProxy().setHost(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getProxyUser() {
		return session.getProxy().getUser();
	}

	public void setProxyUser(String value) {
		try {
			session.getProxy().setUser(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getProxyPort() {
		return session.getProxy().getPort();
	}

	/**
	 * No range check on the port in this method. Any limits are applied, if at all, inside the
	 * proxy object's setPort.
	 */
	public void setProxyPort(int value) {
		try {
			session.getProxy().setPort(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getProxyPassword() {
		return session.getProxy().getPassword();
	}

	public void setProxyPassword(String value) {
		try {
			session.getProxy().setPassword(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Read-only here: no setter for this flag exists in the facade.
	 */
	public boolean isSslEnabled() {
		return session.isSslEnabled();
	}

	public String getProxyExceptions() {
		return session.getProxyExceptions();
	}

	/**
	 * Overwrites the empty string written by the constructor. The value is passed through
	 * unparsed.
	 */
	public void setProxyExceptions(String value) {
		try {
			session.setProxyExceptions(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Same pattern as clearCertificates, passing null to setHostRule.
	 */
	public void clearHostRules() {
		try {
			session.setHostRule(null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Passes a new default HostRule to the same setter that clearHostRules calls with null.
	 */
	public void addEmptyHostRule() {
		try {
			session.setHostRule(new HostRule());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Builds a HostRule from a host and port only, with no credentials.
	 */
	public void addHostRule(String host, int port) {
		try {
			session.setHostRule(new HostRule(host, port));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * The four-argument HostRule carries the user and password along with the host and port. The
	 * strings are passed as given.
	 */
	public void addHostRuleWithCredentials(String host, int port, String user, String password) {
		try {
			session.setHostRule(new HostRule(host, port, user, password));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Reads from getProxyAuth(), which is a different core object from getProxy(), though both
	 * concern the proxy.
	 */
	public int getProxyAuthType() {
		return session.getProxyAuth().getAuthType();
	}

	/**
	 * Uses the codes AUTH_BASIC through AUTH_NEGOTIATE.
	 * AUTH_FORM_BASED (6) and AUTH_SPONLINE (7) have no proxy name. A proxy auth type of 6 or 7
	 * therefore throws here, even though getAuthTypeName accepts both.
	 */
	public String getProxyAuthTypeName() {
		try {
			int value = getProxyAuthType();
			switch (value) {
			case AUTH_BASIC:
				return "BASIC";
			case AUTH_DIGEST:
				return "DIGEST";
			case AUTH_PROPRIETARY:
				return "PROPRIETARY";
			case AUTH_NONE:
				return "NONE";
			case AUTH_NTLM:
				return "NTLM";
			case AUTH_NEGOTIATE:
				return "NEGOTIATE";
			// A proxy auth code of 6 or 7 lands here, as does any other code above 5 or below 0,
			// and causes a ClientRuntimeException.
			default:
				throw new SmimeException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Passes any int through without a check here. This includes 6 and 7, which
	 * getProxyAuthTypeName then refuses to name.
	 */
	public void setProxyAuthType(int value) {
		try {
			session.getProxyAuth().setAuthType(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Accepts six names only. "FORM_BASED" and "SPONLINE", which setAuthTypeName accepts, reach
	 * the final else and throw here.
	 */
	public void setProxyAuthTypeName(String value) {
		try {
			if (value == null)
				throw new SmimeException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("BASIC"))
				setProxyAuthType(AUTH_BASIC);
			else if (value.equalsIgnoreCase("DIGEST"))
				setProxyAuthType(AUTH_DIGEST);
			else if (value.equalsIgnoreCase("PROPRIETARY"))
				setProxyAuthType(AUTH_PROPRIETARY);
			else if (value.equalsIgnoreCase("NONE"))
				setProxyAuthType(AUTH_NONE);
			else if (value.equalsIgnoreCase("NTLM"))
				setProxyAuthType(AUTH_NTLM);
			else if (value.equalsIgnoreCase("NEGOTIATE"))
				setProxyAuthType(AUTH_NEGOTIATE);
			else
				throw new SmimeException("The Enum string value '" + value + "' is invalid.");
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Enabled, user, flags and password below all read and write the getProxyAuth() object.
	 */
	public boolean isProxyAuthEnabled() {
		return session.getProxyAuth().isEnabled();
	}

	public void setProxyAuthEnabled(boolean value) {
		try {
			session.getProxyAuth().setEnabled(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getProxyAuthUser() {
		return session.getProxyAuth().getUser();
	}

	public void setProxyAuthUser(String value) {
		try {
			session.getProxyAuth().setUser(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getProxyAuthFlags() {
		return session.getProxyAuth().getFlags();
	}

	/**
	 * The flag bits are passed through as a plain int, without validation in this class.
	 */
	public void setProxyAuthFlags(int value) {
		try {
			session.getProxyAuth().setFlags(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getProxyAuthPassword() {
		return session.getProxyAuth().getPassword();
	}

	public void setProxyAuthPassword(String value) {
		try {
			session.getProxyAuth().setPassword(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getProxyAuthMode() {
		return session.getProxyAuth().getMode();
	}

	/**
	 * Mode codes are contiguous, 0 to 3. TUNNEL here is 3, while the TUNNEL proxy type is 1, so a
	 * proxy type code and a proxy auth mode code must not be mixed up.
	 */
	public String getProxyAuthModeName() {
		try {
			int value = getProxyAuthMode();
			switch (value) {
			case 0:
				return "AUTOMATIC";
			case 1:
				return "ALWAYS";
			case 2:
				return "NEVER";
			case 3:
				return "TUNNEL";
			default:
				throw new SmimeException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setProxyAuthMode(int value) {
		try {
			session.getProxyAuth().setMode(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Case-insensitive inverse of getProxyAuthModeName. For example, "never" stores 2. Null or any
	 * other name throws ClientRuntimeException.
	 */
	public void setProxyAuthModeName(String value) {
		try {
			if (value == null)
				throw new SmimeException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("AUTOMATIC"))
				setProxyAuthMode(0);
			else if (value.equalsIgnoreCase("ALWAYS"))
				setProxyAuthMode(1);
			else if (value.equalsIgnoreCase("NEVER"))
				setProxyAuthMode(2);
			else if (value.equalsIgnoreCase("TUNNEL"))
				setProxyAuthMode(3);
			else
				throw new SmimeException("The Enum string value '" + value + "' is invalid.");
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getProxyAuthDomain() {
		return session.getProxyAuth().getDomain();
	}

	/**
	 * The domain is stored on the proxy auth object along with the proxy user and password.
	 */
	public void setProxyAuthDomain(String value) {
		try {
			session.getProxyAuth().setDomain(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Same pattern as clearCertificates, passing null to setKey.
	 */
	public void clearKeys() {
		try {
			session.setKey(null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Passes a new default KeyEntry to the same setKey slot that clearKeys calls with null.
	 */
	public void addEmptyKey() {
		try {
			session.setKey(new KeyEntry());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Builds the entry from a single string, passed unchanged to the KeyEntry constructor.
	 */
	public void addKey(String uri) {
		try {
			session.setKey(new KeyEntry(uri));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * The clone keeps later changes to the caller's array out of the stored entry. A null array is
	 * passed on as null rather than cloned, which would throw.
	 */
	public void addKey(byte[] content) {
		try {
			session.setKey(new KeyEntry((content != null) ? content.clone() : null));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * The index, address, alias and password go to the KeyEntry constructor as given. The domain
	 * overload below adds one more string.
	 */
	public void addKey(int index, String ipaddr, String alias, String password) {
		try {
			session.setKey(new KeyEntry(index, ipaddr, alias, password));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addKey(int index, String ipaddr, String alias, String password, String domain) {
		try {
			session.setKey(new KeyEntry(index, ipaddr, alias, password, domain));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Only the byte array is cloned; the strings are immutable and are passed directly.
	 */
	public void addKey(int index, String ipaddr, String alias, byte[] content) {
		try {
			session.setKey(new KeyEntry(index, ipaddr, alias, (content != null) ? content.clone() : null));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addKey(int index, byte[] content, String alias, String password) {
		try {
			session.setKey(new KeyEntry(index, (content != null) ? content.clone() : null, alias, password));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addKey(int index, byte[] content, String alias, String password, String domain) {
		try {
			session.setKey(new KeyEntry(index, (content != null) ? content.clone() : null, alias, password, domain));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Both arrays are cloned separately, each with its own null guard. So content can be null
	 * while issuerHash is not, and the reverse.
	 */
	public void addKey(int index, byte[] content, String alias, byte[] issuerHash) {
		try {
			session.setKey(new KeyEntry(index, (content != null) ? content.clone() : null, alias, (issuerHash != null) ? issuerHash.clone() : null));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Every key store accessor works on getKeyStore(). The trust and signing store groups below
	 * repeat the same pattern on their own core objects.
	 */
	public String getKeyStorePath() {
		return session.getKeyStore().getPath();
	}

	/**
	 * Returns what the store object gives back, with no clone in this method. The setters, by
	 * contrast, clone on the way in.
	 */
	public byte[] getKeyStoreData() {
		return session.getKeyStore().getData();
	}

	public void setKeyStoreData(byte[] value) {
		try {
			session.getKeyStore().setData((value != null) ? value.clone() : null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Stores the result of ByteUtil.slice for the given offset and length as is, with no extra
	 * clone here. Bounds handling belongs to slice.
	 */
	public void setKeyStoreDataRange(byte[] value, int offset, int length) {
		try {
			session.getKeyStore().setData(ByteUtil.slice(value, offset, length));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * String.getBytes() with no argument uses the JVM's default charset, so the same text can give
	 * different bytes on different platforms. A null value throws NullPointerException, which is
	 * not wrapped.
	 */
	public void setKeyStoreDataString(String value) {
		try {
			session.getKeyStore().setData(value.getBytes());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getKeyStorePassword() {
		return session.getKeyStore().getPassword();
	}

	/**
	 * The store keeps a key password separate from the store password, but this facade can only
	 * read it; setKeyStorePassword sets the store password alone.
	 */
	public String getKeyStoreKeyPassword() {
		return session.getKeyStore().getKeyPassword();
	}

	public void setKeyStorePassword(String value) {
		try {
			session.getKeyStore().setPassword(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getKeyStoreAlias() {
		return session.getKeyStore().getAlias();
	}

	public String getKeyStoreKeyAlias() {
		return session.getKeyStore().getKeyAlias();
	}

	public String getKeyStoreSubject() {
		return session.getKeyStore().getSubject();
	}

	public void setKeyStoreSubject(String value) {
		try {
			session.getKeyStore().setSubject(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Read-only, like type, provider, timeout and cipher below. They can be read but not set
	 * through this class.
	 */
	public String getKeyStoreFingerprint() {
		return session.getKeyStore().getFingerprint();
	}

	public boolean isKeyStoreEnabled() {
		return session.getKeyStore().isEnabled();
	}

	public String getKeyStoreType() {
		return session.getKeyStore().getType();
	}

	public String getKeyStoreProvider() {
		return session.getKeyStore().getProvider();
	}

	public String getKeyStoreAddress() {
		return session.getKeyStore().getAddress();
	}

	public void setKeyStoreAddress(String value) {
		try {
			session.getKeyStore().setAddress(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getKeyStoreTimeout() {
		return session.getKeyStore().getTimeout();
	}

	public String getKeyStoreCipher() {
		return session.getKeyStore().getCipher();
	}

	/**
	 * Despite the name, this returns the store's getHash() string; the raw content bytes come from
	 * getKeyStoreContentBytes. The trust store names the same pair getTrustStoreHash and
	 * getTrustStoreContent.
	 */
	public String getKeyStoreContent() {
		return session.getKeyStore().getHash();
	}

	public byte[] getKeyStoreContentBytes() {
		return session.getKeyStore().getContent();
	}

	/**
	 * Clones on the way in, with the same null guard as setKeyStoreData, but writes the content
	 * field instead of the data field.
	 */
	public void setKeyStoreContent(byte[] value) {
		try {
			session.getKeyStore().setContent((value != null) ? value.clone() : null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setKeyStoreContentRange(byte[] value, int offset, int length) {
		try {
			session.getKeyStore().setContent(ByteUtil.slice(value, offset, length));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Same default-charset conversion and unwrapped NullPointerException on null as
	 * setKeyStoreDataString, but into the content field.
	 */
	public void setKeyStoreContentString(String value) {
		try {
			session.getKeyStore().setContent(value.getBytes());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getKeyStoreName() {
		return session.getKeyStore().getName();
	}

	public void setKeyStoreName(String value) {
		try {
			session.getKeyStore().setName(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getKeyStoreFormat() {
		return session.getKeyStore().getFormat();
	}

	/**
	 * 99 maps to AUTO and 0 to 22 map to the named formats. For example, 4 returns "JKSFILE",
	 * while 23 or -1 throws. The same table appears in the trust and signing store groups, so a
	 * code added to one switch is unknown to the others.
	 */
	public String getKeyStoreFormatName() {
		try {
			int value = getKeyStoreFormat();
			switch (value) {
			case 99:
				return "AUTO";
			case 0:
				return "USER";
			case 1:
				return "MACHINE";
			case 2:
				return "PFXFILE";
			case 3:
				return "PFXBLOB";
			case 4:
				return "JKSFILE";
			case 5:
				return "JKSBLOB";
			case 6:
				return "PEMKEY_FILE";
			case 7:
				return "PEMKEY_BLOB";
			case 8:
				return "PUBLIC_KEY_FILE";
			case 9:
				return "PUBLIC_KEY_BLOB";
			case 10:
				return "SSHPUBLIC_KEY_BLOB";
			case 11:
				return "P7BFILE";
			case 12:
				return "P7BBLOB";
			case 13:
				return "SSHPUBLIC_KEY_FILE";
			case 14:
				return "PPKFILE";
			case 15:
				return "PPKBLOB";
			case 16:
				return "XMLFILE";
			case 17:
				return "XMLBLOB";
			case 18:
				return "JWKFILE";
			case 19:
				return "JWKBLOB";
			case 20:
				return "SECURITY_KEY";
			case 21:
				return "BCFKSFILE";
			case 22:
				return "BCFKSBLOB";
			default:
				throw new SmimeException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setKeyStoreFormat(int value) {
		try {
			session.getKeyStore().setFormat(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Case-insensitive inverse of getKeyStoreFormatName. For example, "pfxblob" stores 3 and
	 * "auto" stores 99. Null or an unlisted name throws ClientRuntimeException.
	 */
	public void setKeyStoreFormatName(String value) {
		try {
			if (value == null)
				throw new SmimeException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("AUTO"))
				setKeyStoreFormat(99);
			else if (value.equalsIgnoreCase("USER"))
				setKeyStoreFormat(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				setKeyStoreFormat(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setKeyStoreFormat(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setKeyStoreFormat(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setKeyStoreFormat(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setKeyStoreFormat(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setKeyStoreFormat(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setKeyStoreFormat(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setKeyStoreFormat(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setKeyStoreFormat(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setKeyStoreFormat(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setKeyStoreFormat(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setKeyStoreFormat(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setKeyStoreFormat(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setKeyStoreFormat(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setKeyStoreFormat(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setKeyStoreFormat(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				setKeyStoreFormat(17);
			else if (value.equalsIgnoreCase("JWKFILE"))
				setKeyStoreFormat(18);
			else if (value.equalsIgnoreCase("JWKBLOB"))
				setKeyStoreFormat(19);
			else if (value.equalsIgnoreCase("SECURITY_KEY"))
				setKeyStoreFormat(20);
			else if (value.equalsIgnoreCase("BCFKSFILE"))
				setKeyStoreFormat(21);
			else if (value.equalsIgnoreCase("BCFKSBLOB"))
				setKeyStoreFormat(22);
			else
				throw new SmimeException("The Enum string value '" + value + "' is invalid.");
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getKeyStoreTag() {
		return session.getKeyStore().getTag();
	}

	/**
	 * Tag, version and limit are settable. Location, owner, issuer, serial and comment are
	 * read-only here.
	 */
	public void setKeyStoreTag(String value) {
		try {
			session.getKeyStore().setTag(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getKeyStoreLocation() {
		return session.getKeyStore().getLocation();
	}

	public String getKeyStoreOwner() {
		return session.getKeyStore().getOwner();
	}

	public String getKeyStoreIssuer() {
		return session.getKeyStore().getIssuer();
	}

	public String getKeyStoreSerial() {
		return session.getKeyStore().getSerial();
	}

	public String getKeyStoreVersion() {
		return session.getKeyStore().getVersion();
	}

	public void setKeyStoreVersion(String value) {
		try {
			session.getKeyStore().setVersion(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getKeyStoreLimit() {
		return session.getKeyStore().getLimit();
	}

	/**
	 * The limit is passed through as a plain int, with no range check in this class.
	 */
	public void setKeyStoreLimit(int value) {
		try {
			session.getKeyStore().setLimit(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getKeyStoreComment() {
		return session.getKeyStore().getComment();
	}

	/**
	 * Uses setTrustedKey, a separate core slot from setKey, so clearing trusted keys leaves the
	 * key entries alone and the reverse.
	 */
	public void clearTrustedKeys() {
		try {
			session.setTrustedKey(null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * The trusted-key overloads mirror the addKey overloads one for one. They build the same
	 * KeyEntry shapes, with the same array cloning, but store them through setTrustedKey.
	 */
	public void addEmptyTrustedKey() {
		try {
			session.setTrustedKey(new KeyEntry());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addTrustedKey(String uri) {
		try {
			session.setTrustedKey(new KeyEntry(uri));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Clones the array with a null guard, so later changes to the caller's array do not reach the
	 * stored entry.
	 */
	public void addTrustedKey(byte[] content) {
		try {
			session.setTrustedKey(new KeyEntry((content != null) ? content.clone() : null));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addTrustedKey(int index, String ipaddr, String alias, String password) {
		try {
			session.setTrustedKey(new KeyEntry(index, ipaddr, alias, password));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addTrustedKey(int index, String ipaddr, String alias, String password, String domain) {
		try {
			session.setTrustedKey(new KeyEntry(index, ipaddr, alias, password, domain));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addTrustedKey(int index, String ipaddr, String alias, byte[] content) {
		try {
			session.setTrustedKey(new KeyEntry(index, ipaddr, alias, (content != null) ? content.clone() : null));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addTrustedKey(int index, byte[] content, String alias, String password) {
		try {
			session.setTrustedKey(new KeyEntry(index, (content != null) ? content.clone() : null, alias, password));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addTrustedKey(int index, byte[] content, String alias, String password, String domain) {
		try {
			session.setTrustedKey(new KeyEntry(index, (content != null) ? content.clone() : null, alias, password, domain));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * As in the key version, content and issuerHash are cloned independently and either may be
	 * null.
	 */
	public void addTrustedKey(int index, byte[] content, String alias, byte[] issuerHash) {
		try {
			session.setTrustedKey(new KeyEntry(index, (content != null) ? content.clone() : null, alias, (issuerHash != null) ? issuerHash.clone() : null));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Same accessor set as the key store, on getTrustStore(). Here getTrustStoreHash returns the
	 * hash string and getTrustStoreContent returns the bytes.
	 */
	public String getTrustStorePath() {
		return session.getTrustStore().getPath();
	}

	public byte[] getTrustStoreData() {
		return session.getTrustStore().getData();
	}

	public void setTrustStoreData(byte[] value) {
		try {
			session.getTrustStore().setData((value != null) ? value.clone() : null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setTrustStoreDataRange(byte[] value, int offset, int length) {
		try {
			session.getTrustStore().setData(ByteUtil.slice(value, offset, length));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Uses the default charset, as the key store string setters do; a null value throws
	 * NullPointerException unwrapped.
	 */
	public void setTrustStoreDataString(String value) {
		try {
			session.getTrustStore().setData(value.getBytes());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getTrustStorePassword() {
		return session.getTrustStore().getPassword();
	}

	public String getTrustStoreKeyPassword() {
		return session.getTrustStore().getKeyPassword();
	}

	public void setTrustStorePassword(String value) {
		try {
			session.getTrustStore().setPassword(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getTrustStoreAlias() {
		return session.getTrustStore().getAlias();
	}

	public String getTrustStoreKeyAlias() {
		return session.getTrustStore().getKeyAlias();
	}

	public String getTrustStoreSubject() {
		return session.getTrustStore().getSubject();
	}

	public void setTrustStoreSubject(String value) {
		try {
			session.getTrustStore().setSubject(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getTrustStoreFingerprint() {
		return session.getTrustStore().getFingerprint();
	}

	public boolean isTrustStoreEnabled() {
		return session.getTrustStore().isEnabled();
	}

	public String getTrustStoreType() {
		return session.getTrustStore().getType();
	}

	public String getTrustStoreProvider() {
		return session.getTrustStore().getProvider();
	}

	public String getTrustStoreAddress() {
		return session.getTrustStore().getAddress();
	}

	public void setTrustStoreAddress(String value) {
		try {
			session.getTrustStore().setAddress(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getTrustStoreTimeout() {
		return session.getTrustStore().getTimeout();
	}

	public String getTrustStoreCipher() {
		return session.getTrustStore().getCipher();
	}

	public String getTrustStoreHash() {
		return session.getTrustStore().getHash();
	}

	/**
	 * Returns the store's content bytes without a clone in this method. This is the trust store
	 * counterpart of getKeyStoreContentBytes.
	 */
	public byte[] getTrustStoreContent() {
		return session.getTrustStore().getContent();
	}

	public void setTrustStoreContent(byte[] value) {
		try {
			session.getTrustStore().setContent((value != null) ? value.clone() : null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setTrustStoreContentRange(byte[] value, int offset, int length) {
		try {
			session.getTrustStore().setContent(ByteUtil.slice(value, offset, length));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setTrustStoreContentString(String value) {
		try {
			session.getTrustStore().setContent(value.getBytes());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getTrustStoreName() {
		return session.getTrustStore().getName();
	}

	public void setTrustStoreName(String value) {
		try {
			session.getTrustStore().setName(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getTrustStoreFormat() {
		return session.getTrustStore().getFormat();
	}

	/**
	 * Same code table as getKeyStoreFormatName, read from the trust store. For example, 99 returns
	 * "AUTO" and 22 returns "BCFKSBLOB".
	 */
	public String getTrustStoreFormatName() {
		try {
			int value = getTrustStoreFormat();
			switch (value) {
			case 99:
				return "AUTO";
			case 0:
				return "USER";
			case 1:
				return "MACHINE";
			case 2:
				return "PFXFILE";
			case 3:
				return "PFXBLOB";
			case 4:
				return "JKSFILE";
			case 5:
				return "JKSBLOB";
			case 6:
				return "PEMKEY_FILE";
			case 7:
				return "PEMKEY_BLOB";
			case 8:
				return "PUBLIC_KEY_FILE";
			case 9:
				return "PUBLIC_KEY_BLOB";
			case 10:
				return "SSHPUBLIC_KEY_BLOB";
			case 11:
				return "P7BFILE";
			case 12:
				return "P7BBLOB";
			case 13:
				return "SSHPUBLIC_KEY_FILE";
			case 14:
				return "PPKFILE";
			case 15:
				return "PPKBLOB";
			case 16:
				return "XMLFILE";
			case 17:
				return "XMLBLOB";
			case 18:
				return "JWKFILE";
			case 19:
				return "JWKBLOB";
			case 20:
				return "SECURITY_KEY";
			case 21:
				return "BCFKSFILE";
			case 22:
				return "BCFKSBLOB";
			default:
				throw new SmimeException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setTrustStoreFormat(int value) {
		try {
			session.getTrustStore().setFormat(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Case-insensitive inverse of getTrustStoreFormatName. Unknown names and null are rejected in
	 * the same way as for the key store.
	 */
	public void setTrustStoreFormatName(String value) {
		try {
			if (value == null)
				throw new SmimeException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("AUTO"))
				setTrustStoreFormat(99);
			else if (value.equalsIgnoreCase("USER"))
				setTrustStoreFormat(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				setTrustStoreFormat(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setTrustStoreFormat(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setTrustStoreFormat(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setTrustStoreFormat(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setTrustStoreFormat(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setTrustStoreFormat(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setTrustStoreFormat(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setTrustStoreFormat(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setTrustStoreFormat(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setTrustStoreFormat(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setTrustStoreFormat(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setTrustStoreFormat(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setTrustStoreFormat(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setTrustStoreFormat(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setTrustStoreFormat(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setTrustStoreFormat(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				setTrustStoreFormat(17);
			else if (value.equalsIgnoreCase("JWKFILE"))
				setTrustStoreFormat(18);
			else if (value.equalsIgnoreCase("JWKBLOB"))
				setTrustStoreFormat(19);
			else if (value.equalsIgnoreCase("SECURITY_KEY"))
				setTrustStoreFormat(20);
			else if (value.equalsIgnoreCase("BCFKSFILE"))
				setTrustStoreFormat(21);
			else if (value.equalsIgnoreCase("BCFKSBLOB"))
				setTrustStoreFormat(22);
			else
				throw new SmimeException("The Enum string value '" + value + "' is invalid.");
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getTrustStoreTag() {
		return session.getTrustStore().getTag();
	}

	public void setTrustStoreTag(String value) {
		try {
			session.getTrustStore().setTag(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getTrustStoreLocation() {
		return session.getTrustStore().getLocation();
	}

	public String getTrustStoreOwner() {
		return session.getTrustStore().getOwner();
	}

	public String getTrustStoreIssuer() {
		return session.getTrustStore().getIssuer();
	}

	public String getTrustStoreSerial() {
		return session.getTrustStore().getSerial();
	}

	public String getTrustStoreVersion() {
		return session.getTrustStore().getVersion();
	}

	public void setTrustStoreVersion(String value) {
		try {
			session.getTrustStore().setVersion(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getTrustStoreLimit() {
		return session.getTrustStore().getLimit();
	}

	/**
	 * Writes to the trust store only. The key and signing store limits are separate values on
	 * their own store objects.
	 */
	public void setTrustStoreLimit(int value) {
		try {
			session.getTrustStore().setLimit(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getTrustStoreComment() {
		return session.getTrustStore().getComment();
	}

	/**
	 * Signing store accessors work on getSigningStore() and follow the key store set. The byte
	 * getter is named getSigningStoreContentBytes, and getSigningStoreHash returns the hash
	 * string.
	 */
	public String getSigningStorePath() {
		return session.getSigningStore().getPath();
	}

	public byte[] getSigningStoreData() {
		return session.getSigningStore().getData();
	}

	public void setSigningStoreData(byte[] value) {
		try {
			session.getSigningStore().setData((value != null) ? value.clone() : null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setSigningStoreDataRange(byte[] value, int offset, int length) {
		try {
			session.getSigningStore().setData(ByteUtil.slice(value, offset, length));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Default-charset conversion, as in the other store string setters; a null value throws
	 * NullPointerException unwrapped.
	 */
	public void setSigningStoreDataString(String value) {
		try {
			session.getSigningStore().setData(value.getBytes());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getSigningStorePassword() {
		return session.getSigningStore().getPassword();
	}

	public String getSigningStoreKeyPassword() {
		return session.getSigningStore().getKeyPassword();
	}

	public void setSigningStorePassword(String value) {
		try {
			session.getSigningStore().setPassword(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getSigningStoreAlias() {
		return session.getSigningStore().getAlias();
	}

	public String getSigningStoreKeyAlias() {
		return session.getSigningStore().getKeyAlias();
	}

	public String getSigningStoreSubject() {
		return session.getSigningStore().getSubject();
	}

	public void setSigningStoreSubject(String value) {
		try {
			session.getSigningStore().setSubject(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getSigningStoreFingerprint() {
		return session.getSigningStore().getFingerprint();
	}

	public boolean isSigningStoreEnabled() {
		return session.getSigningStore().isEnabled();
	}

	public String getSigningStoreType() {
		return session.getSigningStore().getType();
	}

	public String getSigningStoreProvider() {
		return session.getSigningStore().getProvider();
	}

	public String getSigningStoreAddress() {
		return session.getSigningStore().getAddress();
	}

	public void setSigningStoreAddress(String value) {
		try {
			session.getSigningStore().setAddress(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getSigningStoreTimeout() {
		return session.getSigningStore().getTimeout();
	}

	public String getSigningStoreCipher() {
		return session.getSigningStore().getCipher();
	}

	public String getSigningStoreHash() {
		return session.getSigningStore().getHash();
	}

	public byte[] getSigningStoreContentBytes() {
		return session.getSigningStore().getContent();
	}

	public void setSigningStoreContent(byte[] value) {
		try {
			session.getSigningStore().setContent((value != null) ? value.clone() : null);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setSigningStoreContentRange(byte[] value, int offset, int length) {
		try {
			session.getSigningStore().setContent(ByteUtil.slice(value, offset, length));
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Same default-charset conversion into the signing store's content field.
	 */
	public void setSigningStoreContentString(String value) {
		try {
			session.getSigningStore().setContent(value.getBytes());
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getSigningStoreName() {
		return session.getSigningStore().getName();
	}

	public void setSigningStoreName(String value) {
		try {
			session.getSigningStore().setName(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getSigningStoreFormat() {
		return session.getSigningStore().getFormat();
	}

	/**
	 * Third copy of the format table. AUTO is 99 and 0 to 22 run USER through BCFKSBLOB. For
	 * example, 12 returns "P7BBLOB".
	 */
	public String getSigningStoreFormatName() {
		try {
			int value = getSigningStoreFormat();
			switch (value) {
			case 99:
				return "AUTO";
			case 0:
				return "USER";
			case 1:
				return "MACHINE";
			case 2:
				return "PFXFILE";
			case 3:
				return "PFXBLOB";
			case 4:
				return "JKSFILE";
			case 5:
				return "JKSBLOB";
			case 6:
				return "PEMKEY_FILE";
			case 7:
				return "PEMKEY_BLOB";
			case 8:
				return "PUBLIC_KEY_FILE";
			case 9:
				return "PUBLIC_KEY_BLOB";
			case 10:
				return "SSHPUBLIC_KEY_BLOB";
			case 11:
				return "P7BFILE";
			case 12:
				return "P7BBLOB";
			case 13:
				return "SSHPUBLIC_KEY_FILE";
			case 14:
				return "PPKFILE";
			case 15:
				return "PPKBLOB";
			case 16:
				return "XMLFILE";
			case 17:
				return "XMLBLOB";
			case 18:
				return "JWKFILE";
			case 19:
				return "JWKBLOB";
			case 20:
				return "SECURITY_KEY";
			case 21:
				return "BCFKSFILE";
			case 22:
				return "BCFKSBLOB";
			default:
				throw new SmimeException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setSigningStoreFormat(int value) {
		try {
			session.getSigningStore().setFormat(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Case-insensitive inverse of getSigningStoreFormatName. For example, "jwkfile" stores 18;
	 * null or an unlisted name throws ClientRuntimeException.
	 */
	public void setSigningStoreFormatName(String value) {
		try {
			if (value == null)
				throw new SmimeException("The Enum string value can't be null.");
			else if (value.equalsIgnoreCase("AUTO"))
				setSigningStoreFormat(99);
			else if (value.equalsIgnoreCase("USER"))
				setSigningStoreFormat(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				setSigningStoreFormat(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setSigningStoreFormat(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setSigningStoreFormat(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setSigningStoreFormat(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setSigningStoreFormat(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setSigningStoreFormat(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setSigningStoreFormat(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setSigningStoreFormat(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setSigningStoreFormat(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setSigningStoreFormat(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setSigningStoreFormat(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setSigningStoreFormat(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setSigningStoreFormat(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setSigningStoreFormat(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setSigningStoreFormat(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setSigningStoreFormat(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				setSigningStoreFormat(17);
			else if (value.equalsIgnoreCase("JWKFILE"))
				setSigningStoreFormat(18);
			else if (value.equalsIgnoreCase("JWKBLOB"))
				setSigningStoreFormat(19);
			else if (value.equalsIgnoreCase("SECURITY_KEY"))
				setSigningStoreFormat(20);
			else if (value.equalsIgnoreCase("BCFKSFILE"))
				setSigningStoreFormat(21);
			else if (value.equalsIgnoreCase("BCFKSBLOB"))
				setSigningStoreFormat(22);
			else
				throw new SmimeException("The Enum string value '" + value + "' is invalid.");
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getSigningStoreTag() {
		return session.getSigningStore().getTag();
	}

	public void setSigningStoreTag(String value) {
		try {
			session.getSigningStore().setTag(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getSigningStoreLocation() {
		return session.getSigningStore().getLocation();
	}

	public String getSigningStoreOwner() {
		return session.getSigningStore().getOwner();
	}

	public String getSigningStoreIssuer() {
		return session.getSigningStore().getIssuer();
	}

	public String getSigningStoreSerial() {
		return session.getSigningStore().getSerial();
	}

	public String getSigningStoreVersion() {
		return session.getSigningStore().getVersion();
	}

	public void setSigningStoreVersion(String value) {
		try {
			session.getSigningStore().setVersion(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public int getSigningStoreLimit() {
		return session.getSigningStore().getLimit();
	}

	public void setSigningStoreLimit(int value) {
		try {
			session.getSigningStore().setLimit(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getSigningStoreComment() {
		return session.getSigningStore().getComment();
	}

	/**
	 * Reads the core's timeout, which the constructor sets to 60 unless that default setter
	 * failed.
	 */
	public int getTimeout() {
		return session.getTimeout();
	}

	/**
	 * Overwrites the constructor default. The value is passed through without a range check here.
	 */
	public void setTimeout(int value) {
		try {
			session.setTimeout(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getHostName() {
		return session.getHostName();
	}

	/**
	 * Host and user name both start as empty strings from the constructor.
	 */
	public void setHostName(String value) {
		try {
			session.setHostName(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getUserName() {
		return session.getUserName();
	}

	public void setUserName(String value) {
		try {
			session.setUserName(value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * The caller's defaultValue is passed to the core along with the key, so how a missing key is
	 * handled is decided there.
	 */
	public String getSetting(String key, String defaultValue) {
		try {
			return session.getSetting(key, defaultValue);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setSetting(String key, String value) {
		try {
			session.setSetting(key, value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Two addSetting overloads forward an int value, or a string with an options int, to the
	 * like-named core methods.
	 */
	public void addSetting(String key, int value) {
		try {
			session.addSetting(key, value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void addSetting(String key, String value, int options) {
		try {
			session.addSetting(key, value, options);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Entry and section methods from here down forward their keys unchanged. Any failure from the
	 * core arrives as ClientRuntimeException.
	 */
	public String getEntryValue(String key) {
		try {
			return session.getEntryValue(key);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void removeEntry(String key) {
		try {
			session.removeEntry(key);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setEntry(String key, String value) {
		try {
			session.setEntry(key, value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void deleteEntry(String key) {
		try {
			session.deleteEntry(key);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void removeSection(String name) {
		try {
			session.removeSection(name);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * The file path is passed straight to the core's loadFile, and any SmimeException it raises is
	 * wrapped.
	 */
	public void loadFile(String filePath) {
		try {
			session.loadFile(filePath);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void setOption(String key, String value) {
		try {
			session.setOption(key, value);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Forwards to the core's resetSettings, whose effect on the constructor defaults is defined
	 * there.
	 */
	public void resetSettings() {
		try {
			session.resetSettings();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public String getOption(String key) {
		try {
			return session.getOption(key);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Session actions from here on forward one to one to the like-named core methods. Any required
	 * call order, such as open before beginSession, is enforced by the core, not here.
	 */
	public void open() {
		try {
			session.open();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void beginSession() {
		try {
			session.beginSession();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void endSession() {
		try {
			session.endSession();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void abortSession() {
		try {
			session.abortSession();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * sendCommand returns nothing. executeCommand, further down, is the variant that hands back
	 * the core's string result.
	 */
	public void sendCommand(String command) {
		try {
			session.sendCommand(command);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void flush() {
		try {
			session.flush();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void commit() {
		try {
			session.commit();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void rollback() {
		try {
			session.rollback();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void disconnect() {
		try {
			session.disconnect();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Returns whatever string the core produces for the command, argument and options. Failures
	 * arrive as ClientRuntimeException rather than as a special return value.
	 */
	public String executeCommand(String command, String commandArg, String commandOpts) {
		try {
			return session.executeCommand(command, commandArg, commandOpts);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void reconnect() {
		try {
			session.reconnect();
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void sendFile(String filePath) {
		try {
			session.sendFile(filePath);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * Same three arguments as executeCommand but returns no result.
	 */
	public void sendCommandWithArgs(String command, String commandArg, String commandOpts) {
		try {
			session.sendCommandWithArgs(command, commandArg, commandOpts);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	public void receiveFile(String filePath) {
		try {
			session.receiveFile(filePath);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * The isNull flag is forwarded unchanged next to the key and value.
	 */
	public void addSettingFlag(String key, String value, boolean isNull) {
		try {
			session.addSettingFlag(key, value, isNull);
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * The only method that guards against a null session. session is not cleared afterward, so a
	 * second call forwards to the core's release again.
	 */
	public void release() {
		try {
			if (session != null) {
				session.release();
			}
		} catch (SmimeException e) {
			throw new ClientRuntimeException(e);
		}
	}

	/**
	 * The core holds this facade as its sink. Each on* method checks listener and forwards every
	 * argument unchanged, in the same order, so a null listener means the event is silently
	 * dropped.
	 */
	@Override
	public void onConnectionInfo(String textMessage, String src, String ip, boolean isIpv6, String data) {
		if (listener != null) {
			listener.onConnectionInfo(textMessage, src, ip, isIpv6, data);
		}
	}

	@Override
	public void onCertificate(String handle, String certMd5Hash, String key, String certSubject, String message) {
		if (listener != null) {
			listener.onCertificate(handle, certMd5Hash, key, certSubject, message);
		}
	}

	@Override
	public void onServerInfo(String textMessage, String src, String ip, String server, int port) {
		if (listener != null) {
			listener.onServerInfo(textMessage, src, ip, server, port);
		}
	}

	@Override
	public void onResult(int result, String src) {
		if (listener != null) {
			listener.onResult(result, src);
		}
	}

	@Override
	public void onProgress(String textMessage, int response, int progress, String uphint, String message, String algorithm, String value, int options, String data) {
		if (listener != null) {
			listener.onProgress(textMessage, response, progress, uphint, message, algorithm, value, options, data);
		}
	}

	@Override
	public void onCertificateCheck(byte[] handle, String name, String message, String ca, boolean[] src) {
		if (listener != null) {
			listener.onCertificateCheck(handle, name, message, ca, src);
		}
	}

	@Override
	public void onResponse(String textResponse) {
		if (listener != null) {
			listener.onResponse(textResponse);
		}
	}

	@Override
	public void onCommand(String commandText, String src) {
		if (listener != null) {
			listener.onCommand(commandText, src);
		}
	}

	@Override
	public void onMessage(String mbid, String message, String value, String src) {
		// Reads the same listener field as the null check above; the this qualifier changes
		// nothing.
		if (listener != null) {
			this.listener.onMessage(mbid, message, value, src);
		}
	}
}
