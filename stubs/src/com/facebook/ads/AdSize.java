// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    /** The banner's height in dp; it takes the width it is given. */
    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
