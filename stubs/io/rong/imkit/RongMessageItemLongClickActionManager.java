// Stand-in for RongCloud IMKit (not served): the list of long-press actions offered on message rows.
package io.rong.imkit;

import io.rong.imkit.widget.provider.MessageItemLongClickAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();
    /**
     * Starts empty, unlike IMKit, which adds built-in actions such as copy, delete and recall.
     */
    private final List<MessageItemLongClickAction> actions = new CopyOnWriteArrayList<>();

    public static RongMessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.add(action);
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return actions;
    }
}
