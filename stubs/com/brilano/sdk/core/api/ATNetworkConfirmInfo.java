// Stand-in for what the brilano SDK hands over when a download needs the user's confirmation.
package com.brilano.sdk.core.api;

public class ATNetworkConfirmInfo {
}
