package GalmeTo;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

/**
 * The generator behind RandomSource. It keeps a pool of random bytes (the state), filled by
 * reseed and stirred by mix with the selected algorithm: ISAAC (0), the system's native secure
 * source (1), java.util.Random (2), the JDK's SHA1PRNG (3) or an RC4 key stream (4). The generator
 * is seeded from the key followed by seed-length fresh bytes from the system's secure source; with
 * neither, 32 fresh bytes are used. So a key with a seed length of 0 gives the same pool each time
 * (except with algorithm 1). After counter mixes the next mix reseeds first (0: never). An invalid
 * value raises SmimeException and, once initialization is over, reaches the error listener too.
 */
class RandomEngine {
	private static final int INVALID_VALUE = 2;
	private static final SecureRandom SYSTEM = new SecureRandom();

	/**
	 * True while the owner sets the defaults: errors are not reported and settings do not reseed.
	 */
	boolean initializing = false;

	private final ErrorReporter reporter;
	private boolean active = false;
	private int algorithm = 0;
	private int poolSize = 100;
	private int seedLength = 0;
	private int counter = 16;
	private int mixCount = 0;
	private byte[] key = new byte[0];
	private byte[] state = new byte[0];
	private String encoding = "UTF-8";

	// Generator state of each algorithm.
	private int[] isaacMem;
	private int[] isaacResults;
	private int isaacA;
	private int isaacB;
	private int isaacC;
	private int isaacCount;
	private int[] rc4;
	private int rc4I;
	private int rc4J;
	private Random platform;

	/**
	 * Creates the engine reporting its errors to reporter; owner is the object it works for.
	 */
	RandomEngine(ErrorReporter reporter, Object owner) {
		this.reporter = reporter;
	}

	private SmimeException fail(String message) {
		if (!this.initializing && this.reporter != null) {
			this.reporter.notifyListener(INVALID_VALUE, message);
		}
		return new SmimeException(INVALID_VALUE, message);
	}

	/**
	 * Seeds the generator now when true; drops it when false, so the next mix seeds again.
	 */
	void setActive(boolean value) {
		if (value && !this.active) {
			reseed();
		}
		this.active = value;
	}

	int getAlgorithm() {
		return this.algorithm;
	}

	void setAlgorithm(int value) {
		if (value < RandomSource.ISAAC || value > RandomSource.RC4RANDOM) {
			throw fail("The Enum value '" + value + "' is invalid.");
		}
		this.algorithm = value;
		settingChanged();
	}

	int getPoolSize() {
		return this.poolSize;
	}

	/**
	 * Sets the number of bytes in the pool, at least 1.
	 */
	void setPoolSize(int value) {
		if (value < 1) {
			throw fail("The pool size must be at least 1.");
		}
		this.poolSize = value;
		settingChanged();
	}

	int getSeedLength() {
		return this.seedLength;
	}

	/**
	 * Sets the number of fresh bytes added to the key at each reseed, 0 or more.
	 */
	void setSeedLength(int value) {
		if (value < 0) {
			throw fail("The seed length cannot be negative.");
		}
		this.seedLength = value;
	}

	int getCounter() {
		return this.counter;
	}

	/**
	 * Sets the number of mixes after which the next mix reseeds, 0 or more (0: never).
	 */
	void setCounter(int value) {
		if (value < 0) {
			throw fail("The counter cannot be negative.");
		}
		this.counter = value;
	}

	byte[] getKey() {
		return this.key.clone();
	}

	/**
	 * Sets the key the generator is seeded from; null is an empty key.
	 */
	void setKey(byte[] value) {
		this.key = value == null ? new byte[0] : value;
		settingChanged();
	}

	/**
	 * Gets the number of mixes since the last reseed.
	 */
	int getMixCount() {
		return this.mixCount;
	}

	/**
	 * Gets a copy of the pool; empty until the generator is seeded.
	 */
	byte[] getState() {
		return this.state.clone();
	}

	/**
	 * Gets the charset used to turn key strings into bytes.
	 */
	String getEncoding() {
		return this.encoding;
	}

	/**
	 * Reads a setting by name ("Encoding", "Algorithm", "PoolSize", "SeedLength", "Counter",
	 * "MixCount"), or sets one with "Name=Value" and returns "". Only MixCount cannot be set.
	 */
	String config(String setting) {
		int eq = setting == null ? -1 : setting.indexOf('=');
		String name = (eq < 0 ? String.valueOf(setting) : setting.substring(0, eq)).trim().toLowerCase();
		String value = eq < 0 ? null : setting.substring(eq + 1).trim();
		try {
			switch (name) {
			case "encoding":
				if (value != null) {
					Charset.forName(value);
					this.encoding = value;
				}
				return value != null ? "" : this.encoding;
			case "algorithm":
				if (value != null) {
					setAlgorithm(Integer.parseInt(value));
				}
				return value != null ? "" : String.valueOf(this.algorithm);
			case "poolsize":
				if (value != null) {
					setPoolSize(Integer.parseInt(value));
				}
				return value != null ? "" : String.valueOf(this.poolSize);
			case "seedlength":
				if (value != null) {
					setSeedLength(Integer.parseInt(value));
				}
				return value != null ? "" : String.valueOf(this.seedLength);
			case "counter":
				if (value != null) {
					setCounter(Integer.parseInt(value));
				}
				return value != null ? "" : String.valueOf(this.counter);
			case "mixcount":
				if (value == null) {
					return String.valueOf(this.mixCount);
				}
				break;
			default:
				break;
			}
		} catch (IllegalArgumentException e) {
			throw fail("The value of " + name + " is invalid: " + value);
		}
		throw fail("Unknown setting '" + setting + "'.");
	}

	/**
	 * Seeds the generator from the key and fresh bytes, fills the pool and resets the mix count.
	 */
	void reseed() {
		byte[] fresh = new byte[this.key.length == 0 && this.seedLength == 0 ? 32 : this.seedLength];
		SYSTEM.nextBytes(fresh);
		byte[] seed = Arrays.copyOf(this.key, this.key.length + fresh.length);
		System.arraycopy(fresh, 0, seed, this.key.length, fresh.length);
		seedGenerator(seed);
		this.state = new byte[this.poolSize];
		nextBytes(this.state);
		this.mixCount = 0;
		this.active = true;
	}

	/**
	 * Stirs the pool with the next generator bytes, seeding first when the generator is not active
	 * or the counter is reached.
	 */
	void mix() {
		if (!this.active || (this.counter > 0 && this.mixCount >= this.counter)) {
			reseed();
		}
		byte[] stir = new byte[this.state.length];
		nextBytes(stir);
		for (int i = 0; i < stir.length; i++) {
			this.state[i] ^= stir[i];
		}
		this.mixCount++;
	}

	/**
	 * Wipes and empties the pool and drops the generator; the next mix seeds again.
	 */
	void clearState() {
		Arrays.fill(this.state, (byte) 0);
		this.state = new byte[0];
		this.isaacMem = null;
		this.isaacResults = null;
		this.rc4 = null;
		this.platform = null;
		this.mixCount = 0;
		this.active = false;
	}

	/**
	 * Clears the pool and the key.
	 */
	void dispose() {
		clearState();
		Arrays.fill(this.key, (byte) 0);
		this.key = new byte[0];
	}

	private void settingChanged() {
		if (this.active && !this.initializing) {
			reseed();
		}
	}

	private void seedGenerator(byte[] seed) {
		switch (this.algorithm) {
		case RandomSource.ISAAC:
			this.isaacResults = new int[256];
			for (int i = 0; i < seed.length && i < 1024; i++) {
				this.isaacResults[i / 4] |= (seed[i] & 0xff) << (8 * (i % 4));
			}
			isaacInit();
			break;
		case RandomSource.RC4RANDOM:
			this.rc4 = new int[256];
			for (int i = 0; i < 256; i++) {
				this.rc4[i] = i;
			}
			for (int i = 0, j = 0; i < 256; i++) {
				j = (j + this.rc4[i] + (seed[i % seed.length] & 0xff)) & 0xff;
				int t = this.rc4[i];
				this.rc4[i] = this.rc4[j];
				this.rc4[j] = t;
			}
			this.rc4I = 0;
			this.rc4J = 0;
			break;
		case RandomSource.PLATFORM:
			long fold = 0xcbf29ce484222325L;
			for (byte b : seed) {
				fold = (fold ^ (b & 0xff)) * 0x100000001b3L;
			}
			this.platform = new Random(fold);
			break;
		case RandomSource.SECURE_PLATFORM:
			try {
				SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
				random.setSeed(seed);
				this.platform = random;
			} catch (java.security.NoSuchAlgorithmException e) {
				throw new SmimeException(e);
			}
			break;
		default:
			// The native source takes the seed as extra input; it stays unpredictable.
			SecureRandom random = new SecureRandom();
			random.setSeed(seed);
			this.platform = random;
			break;
		}
	}

	private void nextBytes(byte[] out) {
		if (this.algorithm == RandomSource.ISAAC) {
			for (int i = 0; i < out.length; i += 4) {
				if (this.isaacCount == 0) {
					isaacRound();
					this.isaacCount = 256;
				}
				int value = this.isaacResults[--this.isaacCount];
				for (int k = 0; k < 4 && i + k < out.length; k++) {
					out[i + k] = (byte) (value >>> (8 * k));
				}
			}
		} else if (this.algorithm == RandomSource.RC4RANDOM) {
			for (int k = 0; k < out.length; k++) {
				this.rc4I = (this.rc4I + 1) & 0xff;
				this.rc4J = (this.rc4J + this.rc4[this.rc4I]) & 0xff;
				int t = this.rc4[this.rc4I];
				this.rc4[this.rc4I] = this.rc4[this.rc4J];
				this.rc4[this.rc4J] = t;
				out[k] = (byte) this.rc4[(this.rc4[this.rc4I] + this.rc4[this.rc4J]) & 0xff];
			}
		} else {
			this.platform.nextBytes(out);
		}
	}

	private void isaacInit() {
		this.isaacMem = new int[256];
		int[] s = new int[8];
		Arrays.fill(s, 0x9e3779b9);
		for (int i = 0; i < 4; i++) {
			isaacMix(s);
		}
		for (int pass = 0; pass < 2; pass++) {
			int[] from = pass == 0 ? this.isaacResults : this.isaacMem;
			for (int i = 0; i < 256; i += 8) {
				for (int k = 0; k < 8; k++) {
					s[k] += from[i + k];
				}
				isaacMix(s);
				System.arraycopy(s, 0, this.isaacMem, i, 8);
			}
		}
		this.isaacA = 0;
		this.isaacB = 0;
		this.isaacC = 0;
		isaacRound();
		this.isaacCount = 256;
	}

	private static void isaacMix(int[] s) {
		s[0] ^= s[1] << 11;
		s[3] += s[0];
		s[1] += s[2];
		s[1] ^= s[2] >>> 2;
		s[4] += s[1];
		s[2] += s[3];
		s[2] ^= s[3] << 8;
		s[5] += s[2];
		s[3] += s[4];
		s[3] ^= s[4] >>> 16;
		s[6] += s[3];
		s[4] += s[5];
		s[4] ^= s[5] << 10;
		s[7] += s[4];
		s[5] += s[6];
		s[5] ^= s[6] >>> 4;
		s[0] += s[5];
		s[6] += s[7];
		s[6] ^= s[7] << 8;
		s[1] += s[6];
		s[7] += s[0];
		s[7] ^= s[0] >>> 9;
		s[2] += s[7];
		s[0] += s[1];
	}

	private void isaacRound() {
		int[] m = this.isaacMem;
		this.isaacB += ++this.isaacC;
		for (int i = 0; i < 256; i++) {
			int x = m[i];
			switch (i & 3) {
			case 0:
				this.isaacA ^= this.isaacA << 13;
				break;
			case 1:
				this.isaacA ^= this.isaacA >>> 6;
				break;
			case 2:
				this.isaacA ^= this.isaacA << 2;
				break;
			default:
				this.isaacA ^= this.isaacA >>> 16;
				break;
			}
			this.isaacA += m[(i + 128) & 255];
			int y = m[(x >>> 2) & 255] + this.isaacA + this.isaacB;
			m[i] = y;
			this.isaacB = m[(y >>> 10) & 255] + x;
			this.isaacResults[i] = this.isaacB;
		}
	}
}
