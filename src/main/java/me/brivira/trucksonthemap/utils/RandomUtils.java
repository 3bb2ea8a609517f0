package me.brivira.trucksonthemap.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /**
     * A random value from 0 (inclusive) to bound (exclusive).
     */
    public static int getRandom(int bound) {
        // bound must be positive; nextInt throws IllegalArgumentException for 0 or less.
        return random.nextInt(bound);
    }
}
