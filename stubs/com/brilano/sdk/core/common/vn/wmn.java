// Stand-in for the options of a brilano SDK eCPM query; the defaults serve.
package com.brilano.sdk.core.common.vn;

public class wmn {
}
