/*
 * Keeps a copy-on-write list of listeners of type T and lets subclasses react after each batch of
 * additions or removals. In singleton mode, which is the default, subscribing an object first
 * removes every subscriber of exactly the same runtime class, so at most one instance per class
 * stays registered. In the other mode, an item equal to one already present is skipped instead.
 * Null items are ignored on both paths. The list stays null until the first successful subscribe,
 * so readers go through hasSubscribers or null checks.
 */
package me.brivira.trucksonthemap.helper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscribeExtension<T> {

  private CopyOnWriteArrayList<T> subscribers = null;
  private boolean singleton = true;

  public SubscribeExtension(final boolean singleton) {
    this.singleton = singleton;
  }

  public SubscribeExtension() {
    this(true);
  }

  public final T subscribe(T subscriber) {
    // The extra null argument makes the call resolve to the varargs overload, where the null
    // element is then skipped.
    subscribe(subscriber, null);
    return subscriber;
  }

  public final void subscribe(T... subscribers) {

    List<T> newElements = null;

    if (subscribers != null && subscribers.length > 0) {
      for (final T item : subscribers) {

        if (singleton) {
          removeAllforCalss(item);
        }

        if (item == null) {
          continue;
        }

        if (!singleton && hasSubscribed(item)) {
          continue;
        }

        if (this.subscribers == null) {
          this.subscribers = new CopyOnWriteArrayList<>();
        }

        if (newElements == null) {
          newElements = new ArrayList<>();
        }

        newElements.add(item);

        this.subscribers.add(item);
      }
    }

    onSubscribeFinished(newElements);
  }

  private void removeAllforCalss(T subscriber) {
    if (hasSubscribers() && subscriber != null) {
      Class<T> clazz = (Class<T>) subscriber.getClass();
      for (T item : getSubscribers()) {
        // The class comparison is exact, so an instance of a subclass is not removed.
        if (item != null && item.getClass().equals(clazz)) {
          unSubscribe(item);
        }
      }
    }
  }

  /**
   * Hook for subclasses, called after every subscribe batch; it receives only the items actually
   * added in that call, or null if none were added.
   */
  protected void onSubscribeFinished(final List<T> newElements) {}

  public final void unSubscribe(T unSubscriber) {
    unSubscribe(unSubscriber, null);
  }

  public final void unSubscribe(T... unSubscribers) {
    List<T> removedElements = null;

    if (hasSubscribers() && unSubscribers != null && unSubscribers.length > 0) {
      for (final T item : unSubscribers) {
        // Matching is by equals, and CopyOnWriteArrayList.remove drops the first equal element.
        if (hasSubscribed(item)) {

          if (removedElements == null) {
            removedElements = new ArrayList<>();
          }

          removedElements.add(item);

          subscribers.remove(item);
        }
      }
    }

    // Called with null when nothing was removed.
    onUnSubscribeFinished(removedElements);
  }

  protected void onUnSubscribeFinished(final List<T> removedElements) {}

  public boolean hasSubscribed(final T element) {
    if (hasSubscribers() && element != null) {
      for (final T item : this.subscribers) {
        if (item != null) {
          // Compares by equals rather than identity, so an equal but distinct object counts as
          // subscribed.
          if (item.equals(element)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public synchronized CopyOnWriteArrayList<T> getSubscribers() {
    return this.subscribers;
  }

  /**
   * The array type is the first subscriber's class, or else the first of its superclasses and
   * their interfaces that every subscriber is an instance of, so subscribers of different classes
   * fit in one array.
   */
  public T[] getSubscribersArray() {
    if (hasSubscribers()) {
      T t = this.subscribers.get(0);
      Class<?> type = Object.class;
      search:
      for (Class<?> c = t.getClass(); c != Object.class; c = c.getSuperclass()) {
        List<Class<?>> types = new ArrayList<>(Arrays.asList(c.getInterfaces()));
        types.add(0, c);
        for (Class<?> candidate : types) {
          boolean shared = true;
          for (T item : this.subscribers) {
            shared &= candidate.isInstance(item);
          }
          if (shared) {
            type = candidate;
            break search;
          }
        }
      }
      // When no candidate is shared by all subscribers, type stays Object and an Object[] is
      // created.
      T[] res = (T[]) Array.newInstance(type, this.subscribers.size());

      for (int i = 0; i < this.subscribers.size(); i++) {
        res[i] = this.subscribers.get(i);
      }

      return res;
    }

    // Returns null, not an empty array, when there are no subscribers.
    return null;
  }

  public final boolean hasSubscribers() {
    return (this.subscribers != null
        && !this.subscribers.isEmpty()
        && this.subscribers.size() > 0);
  }

  public final int getSubscribersCount() {
    return (this.subscribers != null) ? this.subscribers.size() : 0;
  }

  public final void clearAllSubscriber() {
    if (this.subscribers != null) {
      this.subscribers.clear();
    }
  }

  public T getSubscriber(final int position) {
    T result = null;

    try {
      // An out-of-range position, or a list that was never created, throws; the exception is
      // swallowed and null is returned.
      result = this.subscribers.get(position);
    } catch (Exception ignored) {

    }

    return result;
  }

  public T getSubscriber(final Class<?> clazz) {
    T result = null;

    try {
      if (hasSubscribers()) {
        for (final T subscriber : this.subscribers) {
          if (subscriber != null) {
            // Requires an exact runtime class match, and the first match in subscription order
            // wins.
            if (subscriber.getClass().equals(clazz)) {
              result = subscriber;
              break;
            }
          }
        }
      }
    } catch (Exception ignored) {

    }

    return result;
  }

  public T getSubscriber(final Object subscriber) {
    T result = null;

    try {
      if (hasSubscribers()) {
        for (final T element : this.subscribers) {
          if (element != null) {
            // Matches by the argument's class rather than by equals; a null argument throws inside
            // the try and yields null.
            if (element.getClass().equals(subscriber.getClass())) {
              result = element;
              break;
            }
          }
        }
      }
    } catch (Exception ignored) {

    }

    return result;
  }
}
