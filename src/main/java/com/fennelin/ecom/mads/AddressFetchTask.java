/*
 * Runs a reverse-geocoding HTTP GET as a background task for the LocationFinder that created it,
 * and writes the parsed address into that finder's cached location. doInBackground takes the URL
 * as its first argument. The finally block always shuts the client down, saves the cache and
 * clears finder.addressTask, so a later address request can start even after a failure.
 */
package com.fennelin.ecom.mads;

import com.fennelin.ecom.mads.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class AddressFetchTask extends AsyncTaskEx {

    final LocationFinder finder;

    AddressFetchTask(LocationFinder finder){
        super();
        this.finder = finder;
    }

    /**
     * Only params[0] is read; any further arguments are ignored.
     */
    protected Void fetchAddressFromBaidu(String... params) {
        String url = params[0];
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        InputStream is = null;
        try {
            HttpResponse response = httpClient.execute(get);
            LogUtils.d("LocationFinder", response.getStatusLine().toString());
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    is = entity.getContent();
                    String result = finder.readStream(is);
                    // addressPending is cleared only on a 200 response that has a body; any other
                    // outcome leaves the cache's address fields as they were.
                    finder.cacheLocation.address = finder.parseAddress(result);
                    finder.cacheLocation.addressPending = false;
                }
            } else {
                LogUtils.w("LocationFinder", "laod loaciton from baidu fail" + statusCode);
            }
        } catch (IOException e) {
            LogUtils.e("LocationFinder", "Caught IOException in fetchLoactionFromBaidu()", e);
        } finally {
            httpClient.getConnectionManager().shutdown();
            finder.saveCacheLocation();
            // Clearing the reference is what lets requestAddressIfNeeded start another task,
            // because it only starts one while addressTask is null or cancelled.
            finder.addressTask = null;
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchAddressFromBaidu((String) params[0]);
    }
}
