// Stand-in for an ad campaign of the brilano SDK's express ads, which the project's download models refer to.
package com.brilano.sdk.expressad.foundation.entity;

public class Campaign {
}
