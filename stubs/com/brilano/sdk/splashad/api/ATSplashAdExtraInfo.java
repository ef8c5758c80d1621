// Stand-in for what the brilano SDK tells of how a splash ad was dismissed.
package com.brilano.sdk.splashad.api;

public class ATSplashAdExtraInfo {
}
