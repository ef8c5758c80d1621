// Stand-in for the base of a custom native adapter of the brilano SDK; it hands its ads over through onAdCacheLoaded.
package com.brilano.sdk.nativead.unitgroup.api;

import com.brilano.sdk.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
