// Stand-in for the Moloco renderer's content encoder contract that the project's e_2 implements.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

public interface f_2 {
    String a(String content);
}
