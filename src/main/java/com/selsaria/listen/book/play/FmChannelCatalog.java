/*
 * Holds a fixed catalog of FM channels in six categories, built once when the singleton is first
 * requested. The constructor fills each category list from FMChannel constants and then copies
 * them, in category order, into one combined list. Getters hand out the live lists rather than
 * copies, and an enabled flag starts true and can be switched by callers such as FmPlayCallback.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.bdfm.FMChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台频道列表
 */

public class FmChannelCatalog {

    /**
     * Created on the first getInstance call; nothing here rebuilds or resets the catalog
     * afterwards.
     */
    private static FmChannelCatalog instance;

    /**
     * Starts true; FmPlayCallback sets it to false each time an FM track result arrives, whether
     * or not the result is null.
     */
    private boolean enabled = true;

    private List<FMChannel> regionChannels;
    /**
     * Filled once in the constructor by copying element references, so later changes to a category
     * list do not show up here, and the reverse.
     */
    private List<FMChannel> allChannels;
    private List<FMChannel> styleChannels;
    private List<FMChannel> themeChannels;
    private List<FMChannel> moodChannels;
    private List<FMChannel> occasionChannels;
    private List<FMChannel> languageChannels;

    private FmChannelCatalog() {
        this.regionChannels = new ArrayList<FMChannel>();
        this.allChannels = new ArrayList<FMChannel>();
        this.styleChannels = new ArrayList<FMChannel>();
        this.themeChannels = new ArrayList<FMChannel>();
        this.moodChannels = new ArrayList<FMChannel>();
        this.occasionChannels = new ArrayList<FMChannel>();
        this.languageChannels = new ArrayList<FMChannel>();
        // The categories must be filled before the addAll calls below, otherwise the combined list
        // would stay empty.
        addFixedChannel();
        // The order of the addAll calls fixes the combined order: 6 region, 12 style, 8 theme, 8
        // mood, 8 occasion, then 5 language channels, 47 in total.
        allChannels.addAll(regionChannels);
        allChannels.addAll(styleChannels);
        allChannels.addAll(themeChannels);
        allChannels.addAll(moodChannels);
        allChannels.addAll(occasionChannels);
        allChannels.addAll(languageChannels);
    }

    /**
     * Only the constructor calls this; another call would append each channel a second time to its
     * category list.
     */
    private void addFixedChannel() {
        //添加地域频道
        regionChannels.add(FMChannel.S_GZ);
        regionChannels.add(FMChannel.S_XY);
        regionChannels.add(FMChannel.S_JM);
        regionChannels.add(FMChannel.S_SH);
        regionChannels.add(FMChannel.S_YD);
        regionChannels.add(FMChannel.S_SW);

        //添加风格频道
        styleChannels.add(FMChannel.RG);
        styleChannels.add(FMChannel.KTVJQ);
        styleChannels.add(FMChannel.CMQ);
        styleChannels.add(FMChannel.WLGQ);
        styleChannels.add(FMChannel.SBTT);
        styleChannels.add(FMChannel.BILLBOARD);
        styleChannels.add(FMChannel.KC);
        styleChannels.add(FMChannel.YS);
        styleChannels.add(FMChannel.ZGHSY);
        styleChannels.add(FMChannel.WNDR);
        styleChannels.add(FMChannel.QRSY);
        styleChannels.add(FMChannel.MBCT);

        //添加主题频道
        themeChannels.add(FMChannel.JDLG);
        themeChannels.add(FMChannel.BLH);
        themeChannels.add(FMChannel.JLH);
        themeChannels.add(FMChannel.HBXG);
        themeChannels.add(FMChannel.YD);
        themeChannels.add(FMChannel.QLH);
        themeChannels.add(FMChannel.EG);
        themeChannels.add(FMChannel.LUXING);

        //添加心情频道
        moodChannels.add(FMChannel.LX);
        moodChannels.add(FMChannel.DJWQ);
        moodChannels.add(FMChannel.QYY);
        moodChannels.add(FMChannel.XQX);
        moodChannels.add(FMChannel.YG);
        moodChannels.add(FMChannel.DYYS);
        moodChannels.add(FMChannel.ZGF);
        moodChannels.add(FMChannel.MY);

        //添加场景频道
        occasionChannels.add(FMChannel.HKXL);
        occasionChannels.add(FMChannel.SHJZ);
        occasionChannels.add(FMChannel.SG);
        occasionChannels.add(FMChannel.QSJR);
        occasionChannels.add(FMChannel.YLWH);
        occasionChannels.add(FMChannel.TMGS);
        occasionChannels.add(FMChannel.JM);
        occasionChannels.add(FMChannel.DSQG);

        //添加语种频道
        languageChannels.add(FMChannel.HUAYU);
        languageChannels.add(FMChannel.OM);
        languageChannels.add(FMChannel.RY);
        languageChannels.add(FMChannel.HANYU);
        languageChannels.add(FMChannel.YY);
    }

    public static FmChannelCatalog getInstance() {
        if (instance == null) {
            instance = new FmChannelCatalog();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the catalog's own list, so a caller that modifies it changes what every other caller
     * sees.
     */
    public List<FMChannel> getAllChannels() {
        return allChannels;
    }

    public List<FMChannel> getStyleChannels() {
        return styleChannels;
    }

    public List<FMChannel> getThemeChannels() {
        return themeChannels;
    }

    public List<FMChannel> getMoodChannels() {
        return moodChannels;
    }

    public List<FMChannel> getOccasionChannels() {
        return occasionChannels;
    }

    public List<FMChannel> getLanguageChannels() {
        return languageChannels;
    }

    public List<FMChannel> getRegionChannels() {
        return regionChannels;
    }
}
