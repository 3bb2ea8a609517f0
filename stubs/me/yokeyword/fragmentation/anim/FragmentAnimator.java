// Stand-in for Fragmentation's FragmentAnimator (that library is not served in a form this build
// can use): the anim resources of fragment changes; 0 means none. On a start, the new fragment
// runs enter and the old one popExit; on a pop, the returning one runs popEnter and the leaving
// one exit.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    private int enter;
    private int exit;
    private int popEnter;
    private int popExit;

    public FragmentAnimator setEnter(int enter) {
        this.enter = enter;
        return this;
    }

    public FragmentAnimator setExit(int exit) {
        this.exit = exit;
        return this;
    }

    public FragmentAnimator setPopEnter(int popEnter) {
        this.popEnter = popEnter;
        return this;
    }

    public FragmentAnimator setPopExit(int popExit) {
        this.popExit = popExit;
        return this;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
