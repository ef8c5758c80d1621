// Stand-in for what the brilano SDK tells a native ad about the views it is rendered in.
package com.brilano.sdk.nativead.api;

public class ATNativePrepareInfo {
}
