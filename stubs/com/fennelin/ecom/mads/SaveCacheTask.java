// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): stores
// LocationFinder's cached location in its preferences, for InitTask to load.
package com.fennelin.ecom.mads;

class SaveCacheTask extends AsyncTaskEx {

    static final String LATITUDE = "latitude";
    static final String LONGITUDE = "longitude";
    static final String TIME = "time";
    static final String ADDRESS = "address";

    private final LocationFinder finder;

    SaveCacheTask(LocationFinder finder) {
        this.finder = finder;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        CachedLocation cached = finder.cacheLocation;
        if (cached != null) {
            finder.cachePrefs.edit()
                    .putString(LATITUDE, String.valueOf(cached.latitude))
                    .putString(LONGITUDE, String.valueOf(cached.longitude))
                    .putLong(TIME, cached.lastUpdateTime)
                    .putString(ADDRESS, cached.address)
                    .commit();
        }
        return null;
    }
}
