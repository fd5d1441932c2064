/*
 * Stand-in for the ad SDK's web view (the SDK can't be had here): it keeps the commands it is sent.
 */
package com.ironsource.sdk.controller;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class IronSourceWebView extends WebView {

    public final List<String> commands = new ArrayList<>();

    public IronSourceWebView(Context context) {
        super(context);
    }

    public void k(String command) {
        commands.add(command);
    }
}
