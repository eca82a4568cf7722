/*
 * Forwards an ON_START event to AppOpenManager.onStart(), skipping calls made with onAny and, when
 * a logger is given, any repeat already marked under "onStart".
 */
package com.zaltadex.iscreen.allmain;

import c.p.d_2;
import c.p.e_2;
import c.p.i_2;
import c.p.n_2;

public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a(i_2 owner, e_2.a_2 event,
                                          boolean onAny, n_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (hasLogger) {
                // Skip the call if the logger already recorded onStart
                Integer calledMask = logger.a.get("onStart");
                int mask = calledMask != null ? calledMask : 0;
                // Bit 1 of the stored Integer marks onStart as called. It is set before the check,
                // so a second delivery, with mask 1, returns early.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            appOpenManager.onStart();
        }
    }
}
