package ai.appflow.appflowad.c;

import ai.appflow.appflowad.AppFlowAd;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Remote ad parameters of one AppFlow user id. The service URL is the system property
 * appflow.parameter.url, else the app's string resource appflow_parameter_url. A GET with the
 * query user_id answers a JSON object of type to value; a list value is handed on as its JSON text.
 */
public class ParameterFetcher {

    private static String serviceUrl;
    private static String userId;

    public static void initialize(Context context, String userId) {
        int urlRes = context.getResources().getIdentifier("appflow_parameter_url", "string", context.getPackageName());
        serviceUrl = System.getProperty("appflow.parameter.url", urlRes == 0 ? null : context.getString(urlRes));
        ParameterFetcher.userId = userId;
    }

    /**
     * Blocks until the service answers; null when it can't be reached or gives no parameters.
     */
    public static List<ParameterItem> fetch() {
        if (serviceUrl == null)
            return null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(serviceUrl + "?user_id=" + URLEncoder.encode(userId, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; )
                    body.append(line).append('\n');
            }
            JSONObject parameters = JSON.parseObject(body.toString(), Feature.OrderedField);
            List<ParameterItem> items = new ArrayList<>();
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                Object value = entry.getValue();
                items.add(new ParameterItem(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value)));
            }
            return items;
        } catch (Exception e) {
            if (AppFlowAd.debug)
                Log.d("AppFlow", "fetch: " + e);
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public static class ParameterItem {
        private final String type;
        private final String value;

        public ParameterItem(String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

}
