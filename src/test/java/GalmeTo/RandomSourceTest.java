/*
 * Exercises RandomSource settings (algorithm by id or name, key, seed length, pool size, counter,
 * encoding) and the life of its state pool. reseed fills the pool from the current settings, and
 * mix changes it. keyed sets the algorithm and the key before it reseeds, so the pool reflects
 * both. A rejected setting throws WrappedRuntimeException, keeps the old value, and is passed to
 * the listener given to the constructor.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class RandomSourceTest {
	private static RandomSource keyed(int algorithm, byte[] key) {
		RandomSource source = new RandomSource();
		source.setAlgorithmId(algorithm);
		source.setKey(key);
		source.reseed();
		return source;
	}

	@Test
	void algorithmByIdAndName() {
		RandomSource source = new RandomSource();
		// ISAAC is the default algorithm.
		assertEquals("ISAAC", source.getAlgorithmName());
		// The name lookup ignores case: "rc4Random" finds RC4RANDOM.
		source.setAlgorithmName("rc4Random");
		assertEquals(RandomSource.RC4RANDOM, source.getAlgorithmId());
		source.setAlgorithmId(RandomSource.SECURE_PLATFORM);
		assertEquals("SECURE_PLATFORM", source.getAlgorithmName());

		// An unknown name, a null name and the out-of-range id 5 all throw, and the previous id is
		// kept.
		assertThrows(WrappedRuntimeException.class, () -> source.setAlgorithmName("DICE"));
		assertThrows(WrappedRuntimeException.class, () -> source.setAlgorithmName(null));
		WrappedRuntimeException e = assertThrows(WrappedRuntimeException.class, () -> source.setAlgorithmId(5));
		assertEquals("The Enum value '5' is invalid.", e.getMessage());
		assertEquals(RandomSource.SECURE_PLATFORM, source.getAlgorithmId());
	}

	@Test
	void keyedPoolIsRepeatableAndSeedLengthMakesItFresh() {
		byte[] key = {1, 2, 3};
		// Runs every id from ISAAC to RC4RANDOM. For MSCRYPTO_API the test does not expect two
		// pools made with the same key to match.
		for (int algorithm = RandomSource.ISAAC; algorithm <= RandomSource.RC4RANDOM; algorithm++) {
			RandomSource a = keyed(algorithm, key);
			// The default pool size is 100 bytes.
			assertEquals(100, a.getState().length);
			if (algorithm != RandomSource.MSCRYPTO_API) {
				assertArrayEquals(a.getState(), keyed(algorithm, key).getState(), "algorithm " + algorithm);
			}
			assertFalse(java.util.Arrays.equals(a.getState(), keyed(algorithm, new byte[] {1, 2, 4}).getState()));
			// A non-zero seed length makes the next reseed give a pool that differs from the one
			// built from the key alone.
			a.setSeedLength(16);
			a.reseed();
			assertFalse(java.util.Arrays.equals(a.getState(), keyed(algorithm, key).getState()));
		}
		// With neither key nor seed length, fresh bytes seed the pool.
		RandomSource plain = new RandomSource();
		plain.reseed();
		RandomSource other = new RandomSource();
		other.reseed();
		assertFalse(java.util.Arrays.equals(plain.getState(), other.getState()));
	}

	@Test
	void settingsKeyMixCounterAndClear() {
		byte[] key = {9, 8, 7};
		RandomSource source = new RandomSource();
		source.setKey(key);
		// The key is copied: changing the caller's array afterwards leaves the stored key as it
		// was.
		key[0] = 0;
		assertArrayEquals(new byte[] {9, 8, 7}, source.getKey());
		// Takes 2 bytes starting at offset 1 of {5, 6, 7, 8}, which gives {6, 7}.
		source.setKeyRange(new byte[] {5, 6, 7, 8}, 1, 2);
		assertArrayEquals(new byte[] {6, 7}, source.getKey());
		// A "Name=value" string sets the option. Reading it back with the name in lower case still
		// finds it.
		source.getStringValue("Encoding=UTF-16BE");
		assertEquals("UTF-16BE", source.getStringValue("encoding"));
		// The string key is encoded with the current UTF-16BE encoding, so "A" becomes the bytes 0
		// and 65.
		source.setKeyString("A");
		assertArrayEquals(new byte[] {0, 65}, source.getKey());

		// The pool stays empty until the first reseed.
		assertEquals(0, source.getState().length);
		source.setPoolSize(32);
		// With the counter at 2, the mix after two mixes reseeds first.
		source.setCounter(2);
		assertEquals(2, source.getCounter());
		source.reseed();
		byte[] seeded = source.getState();
		assertEquals(32, seeded.length);
		// A pool size change while seeded reseeds at once.
		source.setPoolSize(40);
		assertEquals(40, source.getState().length);
		source.setPoolSize(32);

		// Each mix changes the pool and adds one to the mix count.
		source.mix();
		byte[] once = source.getState();
		assertFalse(java.util.Arrays.equals(seeded, once));
		source.mix();
		assertEquals(2, source.getMixCount());
		// The counter is reached: the third mix reseeds first, so it gives the first mix's pool again.
		source.mix();
		assertEquals(1, source.getMixCount());
		// A reseed with the same key and settings rebuilds the same seeded pool, so one mix from
		// it gives the first mix's pool again.
		assertArrayEquals(once, source.getState());

		// clearState empties the pool and resets the mix count. The next mix then reseeds and
		// again matches the first mix's pool.
		source.clearState();
		assertEquals(0, source.getState().length);
		assertEquals(0, source.getMixCount());
		source.mix();
		assertArrayEquals(once, source.getState());
	}

	@Test
	void invalidValuesReachTheListener() {
		List<String> errors = new ArrayList<>();
		// The listener gets the code and message of each rejected value. Building the source
		// reports nothing.
		RandomSource source = new RandomSource((code, message) -> errors.add(code + ": " + message));
		assertTrue(errors.isEmpty());
		assertThrows(WrappedRuntimeException.class, () -> source.setPoolSize(0));
		assertThrows(WrappedRuntimeException.class, () -> source.setSeedLength(-1));
		assertThrows(WrappedRuntimeException.class, () -> source.setCounter(-1));
		assertThrows(WrappedRuntimeException.class, () -> source.getStringValue("Encoding=no-such-charset"));
		assertThrows(WrappedRuntimeException.class, () -> source.getStringValue("Colour"));
		// There were five rejections and five reports. The pool-size rejection carries code 2.
		assertEquals(5, errors.size());
		assertEquals("2: The pool size must be at least 1.", errors.get(0));
		// The rejected values left the defaults in place: pool size 100, seed length 0, counter
		// 16.
		assertEquals(100, source.getPoolSize());
		assertEquals(0, source.getSeedLength());
		assertEquals(16, source.getCounter());
	}
}
