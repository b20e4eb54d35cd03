package com.swarmconnect.ui;

/**
 * A slide menu item: icon resource a, name b and the uri c that it opens.
 */
public class g {

    public final int a;
    public final String b;
    public final String c;

    public g(final int icon, final String name, final String uri) {
        a = icon;
        b = name;
        c = uri;
    }
}
