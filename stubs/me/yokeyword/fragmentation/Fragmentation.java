// Stand-in for Fragmentation's global set-up (that library is not served in a form this build can
// use): the stand-in needs no settings, so install only records that it ran.
package me.yokeyword.fragmentation;

public class Fragmentation {
    private static volatile Fragmentation instance;

    private Fragmentation() {
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        public Fragmentation install() {
            instance = new Fragmentation();
            return instance;
        }
    }
}
