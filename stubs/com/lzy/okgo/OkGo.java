// Stand-in for OkGo (com.lzy.okgo), which is not served: the members the app calls, downloading
// for real over HttpURLConnection (see request/GetRequest).
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
