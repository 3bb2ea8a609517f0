/*
 * Drives one shared BroadcastReceiver that passes on only intents whose action matches the
 * configured actions, forwarding them to the abstract onReceive(intent, action). Actions are
 * collected with addAction. register builds an IntentFilter from them and hands the receiver to
 * ReceiverManager; unregister removes that same receiver. In auto mode, SubscribeExtension's
 * callbacks register after a subscribe when subscribers exist and unregister after an unsubscribe
 * once none remain. Register and onCreateReceiver throw if no action has been added yet.
 */
package me.brivira.trucksonthemap.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import me.brivira.trucksonthemap.MainApplication;

public abstract class BaseGlobalReceiver<T> extends SubscribeExtension<T> {

    private Context context;
    private IntentFilter filter;
    private List<String> actions;
    private boolean autoMode;
    private Class<T> callbackClass;

    /**
     * One instance is used for both registering and unregistering, so ReceiverManager can match
     * the two calls. Null intents and unlisted actions are dropped before reaching the subclass.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && inActions(intent.getAction()))
                BaseGlobalReceiver.this.onReceive(intent, intent.getAction());
        }
    };

    protected BaseGlobalReceiver(boolean autoRegisterMode, boolean callOnCreate) {
        super(false);

        // The context always comes from the application rather than from the caller.
        this.context = MainApplication.getContext();
        this.autoMode = autoRegisterMode;

        if (callOnCreate) onCreateReceiver();
    }

    public BaseGlobalReceiver(boolean autoRegisterMode) {
        this(autoRegisterMode, true);
    }

    /**
     * Returns the shared receiver, or throws NullPointerException when no action has been added
     * yet.
     */
    public BroadcastReceiver onCreateReceiver() {
        checkFilters();
        return receiver;
    }

    /**
     * Null entries are skipped and duplicates are kept. Actions added after register do not reach
     * the filter until register runs again.
     */
    public final void addAction(String... actions) {
        if (actions != null && actions.length > 0) {
            if (this.actions == null) {
                this.actions = new ArrayList<>();
            }
            for (String action : actions) {
                if (action != null)
                    this.actions.add(action);
            }
        }
    }

    /**
     * Clears all subscribers and unregisters regardless of auto mode.
     */
    public final void reset() {
        super.clearAllSubscriber();
        unregister();
    }

    protected void register() {
        checkFilters();

        // A new filter is built on every register from the current action list, replacing the
        // previous one.
        filter = new IntentFilter();

        for (String action : actions) {
            if (action != null)
                filter.addAction(action);
        }

        ReceiverManager.getInstance().registerReceiver(receiver, filter);
    }

    protected void unregister() {
        ReceiverManager.getInstance().unregisterReceiver(receiver);
    }

    /**
     * Matches against the filter, not the action list. Before the first register the filter is
     * null, so a receiver the caller registered itself matches against the action list.
     */
    private boolean inActions(String tAction) {
        if (tAction != null && hasActions()) {
            if (filter == null)
                return actions.contains(tAction);
            // Linear scan of the filter: with actions "A" and "B" registered, an incoming "B"
            // matches on the second pass.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                if (action != null) {
                    if (action.equals(tAction))
                        return true;
                }
            }
        }
        return false;
    }

    private void checkFilters() {
        // An empty list fails the same way as a null one, with NullPointerException rather than
        // IllegalStateException.
        if (actions == null || actions.size() == 0)
            throw new NullPointerException("Please first add actions");
    }

    ////////////////////// getters /////////////////////////////

    public Context getContext() {
        return context;
    }

    public IntentFilter getFilter() {
        return filter;
    }

    public synchronized List<String> getActions() {
        return actions;
    }

   public boolean hasActions() {
        return getActionsCount() > 0;
    }

    /**
     * @return actions count
     */
    public final synchronized int getActionsCount() {
        // Once a filter exists, the count comes from it. For example, after registering 2 actions,
        // a later addAction("C") still reports 2 until the next register.
        if (filter != null)
            return filter.countActions();
        return actions != null ? actions.size() : 0;
    }

    ///////////////////////// abstracts methods ///////////////////

    public abstract void onReceive(Intent intent, String action);

    @Override
    protected void onSubscribeFinished(List<T> subscribe) {
        // Registers only in auto mode and only while at least one subscriber remains after the
        // change.
        if (autoMode && hasSubscribers()) {
            register();
        }
    }

    @Override
    protected void onUnSubscribeFinished(List<T> unSubscribe) {
        // Unregisters only in auto mode, once the last subscriber has gone.
        if (autoMode && !hasSubscribers()) {
            unregister();
        }
    }

    @Override
    public String toString() {
        // Uses the callback class's simple name when it is set, otherwise the default toString.
        return callbackClass != null ? callbackClass.getSimpleName() : super.toString();
    }
}
