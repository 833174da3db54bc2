/*
 * Hands out one shared network request queue, built on first use.
 */
package com.selvevik.game.api.common;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public class FAppOperator {
    private static RequestQueue httpQueue;

    /**
     * One queue for the whole process, made and started on first use.
     */
    public static synchronized RequestQueue getHttpQueue() {
        if (httpQueue == null) {
            // NoCache means no response is stored between requests, and HurlStack sends them
            // through HttpURLConnection.
            httpQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            // start() launches the dispatch threads; requests added before it would wait.
            httpQueue.start();
        }
        return httpQueue;
    }
}
