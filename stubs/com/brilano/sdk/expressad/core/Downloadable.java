// Stand-in for the mark of something the brilano SDK's express ads can download.
package com.brilano.sdk.expressad.core;

public interface Downloadable {
}
