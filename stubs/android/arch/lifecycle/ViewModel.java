// Stand-in for android.arch.lifecycle:viewmodel 1.1.1, which no registry serves: the part that
// support-fragment and loader 28.0.0 use.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
