package fr.elrevel.mesure.library.android;

/**
 * This class simply returns the current time
 */
public class Clock {
    /**
     * Separate class so tests can substitute a fixed time source.
     */
    public Clock() {

    }
    /**
     * returns the current time
     * @return current time in seconds
     */
    public long now() {
        // Monotonic time, unaffected by wall-clock changes; only differences are meaningful, e.g.
        // 5e9 ns gives 5.
        return System.nanoTime() / 1_000_000_000L;
    }
}
