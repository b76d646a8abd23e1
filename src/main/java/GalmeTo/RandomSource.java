/*
 * Wraps a RandomEngine and exposes its settings as properties. Each SmimeException the engine
 * throws is rethrown as a WrappedRuntimeException. The constructor sets the engine's defaults
 * while its initializing flag is on, then turns the flag off. Errors the engine reports come back
 * through notifyListener to the optional ErrorListener. Algorithms are chosen either by one of the
 * five id constants or by the matching name.
 */
package GalmeTo;

/**
 * Source of random data backed by a selectable generator algorithm.
 */
public class RandomSource implements ErrorReporter {
	/**
	 * Algorithm ids accepted by setAlgorithmId and mapped to names by getAlgorithmName and
	 * setAlgorithmName.
	 */
	public static final int ISAAC = 0;
	public static final int MSCRYPTO_API = 1;
	public static final int PLATFORM = 2;
	public static final int SECURE_PLATFORM = 3;
	public static final int RC4RANDOM = 4;
	private RandomEngine engine = null;
	private ErrorListener listener = null;

	public RandomSource() {
		this(null);
	}

	public RandomSource(ErrorListener listener) {
		this(listener, null);
	}

	/**
	 * The engine gets this object as its error reporter, and as its owner when owner is null.
	 */
	public RandomSource(ErrorListener listener, Object owner) {
		// Set the listener.
		this.listener = listener;

		try {
			// Create the engine.
			this.engine = new RandomEngine(this, owner != null ? owner : this);

			// Initialize the engine.
			this.engine.initializing = true;
			// Defaults: inactive, ISAAC, pool size 100, seed length 0, counter 16 and an empty
			// key.
			this.engine.setActive(false);
			this.engine.setAlgorithm(ISAAC);
			this.engine.setPoolSize(100);
			this.engine.setSeedLength(0);
			this.engine.setCounter(16);
			this.engine.setKey(new byte[0]);
		} catch (SmimeException e) {
			// Ignored.
		}

		// Runs after the try, so the flag is cleared even when one of the setters failed.
		this.engine.initializing = false;
	}

	/**
	 * Sets the listener that receives the error notifications of this object.
	 */
	public void setListener(ErrorListener value) {
		this.listener = value;
	}

	public int getAlgorithmId() {
		return this.engine.getAlgorithm();
	}

	public String getAlgorithmName() {
		try {
			String ret;

			int tmpAlgorithmId = this.getAlgorithmId();
			switch (tmpAlgorithmId) {
			case ISAAC:
				ret = "ISAAC";
				break;
			case MSCRYPTO_API:
				ret = "MSCRYPTO_API";
				break;
			case PLATFORM:
				ret = "PLATFORM";
				break;
			case SECURE_PLATFORM:
				ret = "SECURE_PLATFORM";
				break;
			case RC4RANDOM:
				ret = "RC4RANDOM";
				break;
			default:
				// Any id outside 0 to 4 is reported as an invalid enum value.
				throw new SmimeException("The Enum value '" + tmpAlgorithmId + "' is invalid.");
			}

			return ret;
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public void setAlgorithmId(int value) {
		try {
			this.engine.setAlgorithm(value);
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public void setAlgorithmName(String value) {
		try {
			// Names match ignoring case, so isaac selects ISAAC; null or any other name fails.
			if (value == null) {
				throw new SmimeException("The Enum string value can't be null.");
			} else if (value.equalsIgnoreCase("ISAAC")) {
				this.setAlgorithmId(ISAAC);
			} else if (value.equalsIgnoreCase("MSCRYPTO_API")) {
				this.setAlgorithmId(MSCRYPTO_API);
			} else if (value.equalsIgnoreCase("PLATFORM")) {
				this.setAlgorithmId(PLATFORM);
			} else if (value.equalsIgnoreCase("SECURE_PLATFORM")) {
				this.setAlgorithmId(SECURE_PLATFORM);
			} else if (value.equalsIgnoreCase("RC4RANDOM")) {
				this.setAlgorithmId(RC4RANDOM);
			} else {
				throw new SmimeException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public int getPoolSize() {
		return this.engine.getPoolSize();
	}

	public void setPoolSize(int value) {
		try {
			this.engine.setPoolSize(value);
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public int getSeedLength() {
		return this.engine.getSeedLength();
	}

	public void setSeedLength(int value) {
		try {
			this.engine.setSeedLength(value);
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public byte[] getKey() {
		return this.engine.getKey();
	}

	public int getCounter() {
		return this.engine.getCounter();
	}

	public void setCounter(int value) {
		try {
			this.engine.setCounter(value);
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public int getMixCount() {
		return this.engine.getMixCount();
	}

	public byte[] getState() {
		return this.engine.getState();
	}

	public void setKey(byte[] value) {
		try {
			// The key is cloned, so later changes to the caller's array do not reach the engine.
			value = (value != null ? value.clone() : null);
			this.engine.setKey(value);
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public void setKeyRange(byte[] value, int startIndex, int length) {
		try {
			this.engine.setKey(ByteUtil.slice(value, startIndex, length));
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public void setKeyString(String value) {
		try {
			// The string is encoded with the engine's current encoding.
			this.engine.setKey(ByteUtil.getBytes(value, this.engine.getEncoding()));
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public String getStringValue(String key) {
		try {
			return this.engine.config(key);
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public void reseed() {
		try {
			this.engine.reseed();
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public void mix() {
		try {
			this.engine.mix();
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	public void clearState() {
		try {
			this.engine.clearState();
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	/**
	 * Disposes the engine, if one was created.
	 */
	public void dispose() {
		try {
			// Does nothing when no engine exists.
			if (this.engine != null) {
				this.engine.dispose();
			}
		} catch (SmimeException e) {
			throw new WrappedRuntimeException(e);
		}
	}

	/**
	 * Passes an error to the listener, if one is set.
	 */
	public void notifyListener(int errorCode, String message) {
		// Errors are dropped when no listener is set.
		if (this.listener != null) {
			this.listener.onError(errorCode, message);
		}
	}
}
