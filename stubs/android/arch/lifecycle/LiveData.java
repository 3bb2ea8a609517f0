// Stand-in for android.arch.lifecycle:livedata-core 1.1.1, which no registry serves: a value
// holder whose observers hear of each new value while their owner is at least started, on the
// main thread.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, Wrapper> observers = new LinkedHashMap<>();
    private int activeCount;
    private T data;
    private int version;

    private class Wrapper implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        Wrapper(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            setActive(owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        }

        void setActive(boolean newActive) {
            if (newActive == active) {
                return;
            }
            active = newActive;
            activeCount += active ? 1 : -1;
            if (active && activeCount == 1) {
                onActive();
            }
            if (!active && activeCount == 0) {
                onInactive();
            }
            if (active) {
                deliver(this);
            }
        }
    }

    private void deliver(Wrapper wrapper) {
        if (wrapper.active && wrapper.lastVersion < version && version > 0) {
            wrapper.lastVersion = version;
            wrapper.observer.onChanged(data);
        }
    }

    /**
     * Has no main thread check, and ignores an observer that is already added, even with another
     * owner, unlike LiveData, which asserts the main thread and throws IllegalArgumentException
     * when the owner differs.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        Wrapper wrapper = new Wrapper(owner, observer);
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper removed = observers.remove(observer);
        if (removed != null) {
            removed.owner.getLifecycle().removeObserver(removed);
            removed.setActive(false);
        }
    }

    /**
     * Each call posts its own setValue, so every posted value reaches observers, unlike LiveData,
     * which keeps one pending value and dispatches only the latest.
     */
    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    protected void setValue(T value) {
        version++;
        data = value;
        for (Wrapper wrapper : observers.values().toArray(new LiveData.Wrapper[0])) {
            deliver(wrapper);
        }
    }

    public T getValue() {
        return data;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }
}
