// Stand-in for Tencent GDT's banner sizes: only the standard banner is used.
package com.qq.e.ads.banner;

public class ADSize {

    public static final ADSize BANNER = new ADSize();

    private ADSize() {
    }
}
