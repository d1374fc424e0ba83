// Stand-in for Tencent GDT's banner callbacks; subclasses override the ones they need.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public void onNoAD(int errorCode) {
    }

    public void onADReceiv() {
    }

    public void onADClosed() {
    }
}
