// Stand-in for Fragmentation's ISupportFragment (that library is not served in a form this build
// can use): a fragment that can take the back press.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** True when the fragment has handled the back press. */
    boolean onBackPressedSupport();
}
