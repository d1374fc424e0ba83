/*
 * Keeps at most one progress controller per non-empty string id. Adding a different controller
 * under an id suspends the earlier one, and suspendAll suspends and drops every held controller at
 * once. The map is created on the first accepted add and set back to null whenever it empties, so
 * get and remove treat a null map as empty.
 */
package com.melneza.booklisten.util;

import com.melneza.common.conn.httprequest.ProgressController;
import com.melneza.common.utils.Maps;
import com.melneza.common.utils.Strings;

import java.util.Map;

public class TaskControllerPool<T extends ProgressController> {

    private Map<String, T> pool;
    private boolean isSuspending = false;

    public void add(String id, T controller) {
        // A null or empty id, or a null controller, is ignored without creating the map.
        if (Strings.isNullOrEmpty(id) || controller == null) {
            return;
        }
        if (pool == null) {
            pool = Maps.newHashMap();
        }
        ProgressController oldController = pool.get(id);
        // Re-adding the same instance under its id leaves it running; only a different controller
        // gets suspended before it is replaced.
        if (oldController != null && oldController != controller) {
            oldController.suspend();
        }
        pool.put(id, controller);
    }

    public T get(String id) {
        return pool == null ? null : pool.get(id);
    }

    public boolean isSuspending() {
        return isSuspending;
    }

    public void remove(String id) {
        if (pool != null) {
            pool.remove(id);
            if (pool.isEmpty()) {
                pool = null;
            }
        }
    }

    public void suspendAll() {
        if (pool != null) {
            // isSuspending reads true only while the loop below runs, and is reset after the map
            // is cleared and dropped.
            isSuspending = true;
            for (Map.Entry<String, T> pair : pool.entrySet()) {
                pair.getValue().suspend();
            }
            pool.clear();
            pool = null;
            isSuspending = false;
        }
    }
}
