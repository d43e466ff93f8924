package oblivion.view.base.query;

import java.util.EventListener;

/**
 * Hears of the queries of one calculator as they complete, on the driver's thread.
 */
public interface QueryListener extends EventListener {

    /**
     * This runs off the event thread, so UI updates must be handed back to it.
     */
    void queryCompleted(QueryEvent e);
}
