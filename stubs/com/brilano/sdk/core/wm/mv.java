// Stand-in for the brilano SDK's placement store: looks a placement up by id.
package com.brilano.sdk.core.wm;

import android.content.Context;

public class mv {
    private static final mv INSTANCE = new mv();

    public static mv ww(Context context) {
        return INSTANCE;
    }

    public Placement ww(String placementId) {
        return new Placement(placementId);
    }

    public static class Placement {
        private final String placementId;

        Placement(String placementId) {
            this.placementId = placementId;
        }

        /** The id of the strategy the placement loads with; the stand-in has one per placement. */
        public String mvw() {
            return placementId;
        }
    }
}
