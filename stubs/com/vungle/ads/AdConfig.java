// Stand-in for the options of a Vungle full-screen ad; the defaults serve.
package com.vungle.ads;

public class AdConfig {
}
