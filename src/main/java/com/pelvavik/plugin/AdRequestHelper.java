/*
 * Fetches ads from the ad server. requestAd runs on OwnAdRequestPool.executor through an
 * AsyncTask: it validates the params, serializes them to JSON, encodes the body with CipherUtil,
 * and posts it through buildPostRequest. Every outcome is packed by buildResult into a four-slot
 * array of listener, ads, status and message, and onPostExecute reads that array on the main
 * thread to call onLoadSuccess when status is 0 or onAdError otherwise. parseResponse also submits
 * any config payload to ExecutorHolder's pool, applies one style to all ads, and drops ads that
 * fail handleInstallCheck.
 */
package com.pelvavik.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRequestHelper {
    // 广告服务地址
    public static final String baseUrl = ApiConstants.BASE_URL;

    /**
     * 以 JSON 格式提交 POST 请求至广告服务器，请求体内容由 AdRequestParams 生成。
     */
    public static void requestAd(AdRequestParams adParams, AdLoadCallback callback) {
        // The endpoint is the base address plus the ad path; the baseUrl field is not read here.
        String requestUrl = ApiConstants.BASE_URL + ApiConstants.AD_PATH;

        // 在子线程中执行请求，结果在 onPostExecute 中回调
        new AsyncTask<Object, Void, Object[]>() {
            @Override
            public Object[] doInBackground(Object[] args) {
                // Indexes 0, 1 and 2 match the order of the arguments passed to executeOnExecutor:
                // url, params, callback.
                String url = (String) args[0];
                AdLoadCallback listener = (AdLoadCallback) args[2];
                HttpConnection httpRequest = null;
                try {
                    // 请求参数
                    AdRequestParams params = (AdRequestParams) args[1];

                    // 校验请求参数
                    params.validate();

                    // 参数是构造一个 Json 字符串，用于服务器解析
                    String requestBody = params.toJsonString();
                    // 构造一个 HTTP 请求对象
                    httpRequest = buildPostRequest(url);
                    LoggingListenerHolder.LoggerHolder.instance.getClass();
                    // 写入编码后的请求体
                    httpRequest.writeBody(CipherUtil.encodeString(requestBody));

                    // 获取 HTTP 连接，返回状态码
                    int code = httpRequest.getResponseCode();
                    Object[] result;
                    // Only 200 goes on to parse the body. Any other status becomes the error code
                    // itself; for example, a 404 reaches the listener as onAdError(404, "http
                    // error").
                    if (code == HttpURLConnection.HTTP_OK) {
                        // 从 HTTP 消息实体获取全部字符串
                        String body = httpRequest.readBody();
                        result = parseResponse(listener, body);
                    } else {
                        result = buildResult(listener, null, code, "http error");
                    }
                    return result;
                } catch (Exception e) {
                    // Covers validation failures, timeouts, unchecked HttpRequestExceptions from
                    // buildPostRequest and read errors alike. All are reported as 100004 with the
                    // exception's message, which may be null.
                    return buildResult(listener, null, 100004, e.getMessage());
                } finally {
                    // 关闭连接，释放资源
                    if (httpRequest != null) {
                        // Runs after the body has been read and the result built, so the
                        // connection is released on success as well as on failure.
                        httpRequest.getConnection().disconnect();
                    }
                }
            }

            @Override
            public void onPostExecute(Object[] results) {
                // Reads slots by the positions buildResult fills: 0 listener, 1 ads, 2 boxed
                // status, 3 message.
                AdLoadCallback listener = (AdLoadCallback) results[0];
                int status = (Integer) results[2];
                // Status 0 is produced only by parseResponse when at least one ad survived
                // filtering, so onLoadSuccess never gets an empty list.
                if (status == 0) {
                    // 获取请求数据
                    List<OwnAdData> data = (List<OwnAdData>) results[1];
                    // 通知数据
                    listener.onLoadSuccess(data);
                } else {
                    // 请求有误
                    String message = (String) results[3];
                    listener.onAdError(status, message);
                }
            }
        }.executeOnExecutor(OwnAdRequestPool.executor, requestUrl, adParams, callback);
    }

    /**
     * 构造 JSON 格式的 POST 请求
     *
     * @param url 请求地址
     * @return 请求对象
     */
    public static HttpConnection buildPostRequest(String url) {
        // Because this method declares no checked exceptions, HttpRequestException must be
        // unchecked. It propagates to the catch in doInBackground.
        SSLSocketFactory socketFactory = HttpConnection.sslSocketFactory;
        URL parsedUrl;
        try {
            parsedUrl = new URL(url.toString());
        } catch (IOException e) {
            throw new HttpConnection.HttpRequestException(e);
        }
        String host = parsedUrl.getHost();
        int port = parsedUrl.getPort();
        String authority = port != -1 ? host + ":" + port : host;
        String actualUrl;
        try {
            // 编码地址，查询串中的 + 转义为 %2B
            actualUrl = new URI(parsedUrl.getProtocol(), authority, parsedUrl.getPath(), parsedUrl.getQuery(), null)
                    .toASCIIString();
            // The guard against 0 and the length check skip URLs with no query or with a bare
            // trailing '?'. For example, ...?q=a+b becomes ...?q=a%2Bb, while the path part is
            // left untouched.
            int queryStart = actualUrl.indexOf('?');
            if (queryStart > 0) {
                queryStart++;
                if (queryStart < actualUrl.length()) {
                    actualUrl = actualUrl.substring(0, queryStart)
                            + actualUrl.substring(queryStart).replace("+", "%2B");
                }
            }
        } catch (URISyntaxException e) {
            IOException ioException = new IOException("Parsing URI failed", e);
            throw new HttpConnection.HttpRequestException(ioException);
        }
        HttpConnection request = new HttpConnection(actualUrl, "POST").prepare();
        // 指定请求超时时间
        request.getConnection().setConnectTimeout(1200);
        request.getConnection().setReadTimeout(1200);
        // 数据压缩
        request.getConnection().setRequestProperty("Accept-Encoding", "gzip");
        request.getConnection().setRequestProperty("Encryption", "Byte2");
        request.getConnection().setRequestProperty("Content-Encoding", "gzip");
        request = request.withBodyType(HttpConstants.BODY_TYPE);
        // This is set after withBodyType, and setRequestProperty replaces any Content-Type that
        // call may have set.
        request.getConnection().setRequestProperty("Content-Type", "application/json");
        request.keepAlive = true;
        // 指定预期数据类型
        request.getConnection().setRequestProperty("Accept", "application/json");
        // 设置请求不自动重定向
        request.getConnection().setInstanceFollowRedirects(false);
        return request;
    }

    /**
     * The slot order here must match the positions read in onPostExecute. The status is autoboxed
     * to Integer for slot 2.
     */
    public static Object[] buildResult(AdLoadCallback listener, List<OwnAdData> ads, int status,
                                       String message) {
        return new Object[]{listener, ads, status, message};
    }

    /**
     * 处理接口返回数据
     *
     * @param listener 数据回调
     * @param body     返回文本
     * @return 处理后数据
     */
    public static Object[] parseResponse(AdLoadCallback listener, String body) {
        // Returns one of four results: success with a non-empty ad list; HTTP_SDK_API_WASTED with
        // an empty list when every entry was dropped; HTTP_SDK_EMPTY when the list key is missing;
        // or the server's own non-zero code. Any parse exception becomes HTTP_JSON_ERROR.
        try {
            // 解析 JSON
            JSONObject response = new JSONObject(body);
            // 获取广告请求结果代码（0：成功）、以及响应描述
            int status = response.optInt(ApiConstants.CODE_KEY, -1);
            String message = response.optString(ApiConstants.MESSAGE_KEY);
            // 获取全局配置数据
            try {
                // Config handling has its own try, so a bad or unrunnable config payload never
                // affects ad parsing. The load runs asynchronously and only when the payload is
                // non-empty and the pool is still accepting tasks.
                if (response.has(ResponseKeys.configKey)) {
                    String configData = response.getString(ResponseKeys.configKey);
                    TrackingConfig tracking = TrackingConfig.Holder.instance;
                    tracking.getClass();
                    if (!TextUtils.isEmpty(configData)) {
                        ExecutorService pool = ExecutorHolder.threadPool;
                        ExecutorHolder holder = ExecutorHolder.InstanceHolder.instance;
                        ConfigLoadTask task = new ConfigLoadTask(tracking, configData);
                        holder.getClass();
                        if (!pool.isShutdown()) {
                            pool.submit(task);
                        }
                    }
                }
            } catch (Exception unused) {
            }

            // 请求成功
            if (status == 0) {
                // Computed once per response and copied onto every ad; any value other than 1, or
                // a missing key, gives false.
                boolean flagged = (response.optInt("a", -1) == 1);
                // 解析广告数据
                JSONArray adArray = response.optJSONArray(ResponseKeys.listKey);
                if (adArray != null) {
                    // 获取广告样式解析对象
                    AdStyle style = null;
                    // Decoding or JSON failures are swallowed here, so a broken style falls back
                    // to the default instead of failing the whole response.
                    try {
                        // 解析广告样式
                        String styleData = response.optString(ResponseKeys.styleKey);
                        if (!TextUtils.isEmpty(styleData)) {
                            // 解码样式数据
                            styleData = CipherUtil.decodeString(styleData);
                            style = AdStyle.fromJson(new JSONObject(styleData));
                        }
                    } catch (Exception ignored) {
                    }
                    // 如果 style 为空，则使用默认样式
                    if (style == null) {
                        // A single style object is shared by all ads in this response.
                        style = AdStyle.getInstance();
                    }
                    // 创建广告存储空间
                    ArrayList<OwnAdData> adList = new ArrayList<OwnAdData>();
                    // Entries that are not JSON objects are skipped silently. For example, 3
                    // objects where 2 are skipped by the install check yield a one-ad success.
                    int count = adArray.length();
                    for (int i = 0; i < count; i++) {
                        // 获取每一条广告
                        JSONObject item = adArray.optJSONObject(i);
                        if (item != null) {
                            // 实例化广告数据实体类
                            OwnAdData ad = OwnAdData.fromJson(item);
                            ad.style = style;
                            ad.flagged = flagged;
                            // 处理安装检测
                            boolean skip = handleInstallCheck(ad);
                            if (!skip) {
                                adList.add(ad);
                            }
                        }
                    }
                    // A present but fully filtered array still returns an empty list, not null,
                    // with the API_WASTED code and its message.
                    if (adList.size() > 0) {
                        return buildResult(listener, adList, 0, message);
                    }
                    ErrorCode errorStatus = ErrorCode.HTTP_SDK_API_WASTED;
                    return buildResult(listener, adList, errorStatus.code, errorStatus.message);
                }

                // Here the server's message is kept instead of the error code's own message.
                ErrorCode errorStatus = ErrorCode.HTTP_SDK_EMPTY;
                return buildResult(listener, null, errorStatus.code, message);
            } else {
                return buildResult(listener, null, status, message);
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by OwnAdData.fromJson for a malformed entry, so one
            // bad ad fails the whole response.
            ErrorCode jsonError = ErrorCode.HTTP_JSON_ERROR;
            return buildResult(listener, null, jsonError.code, e.getMessage());
        }
    }

    /**
     * 处理安装检测广告
     *
     * @param ad 广告实体类
     * @return 是否跳过此条广告
     */
    public static boolean handleInstallCheck(OwnAdData ad) {
        // The check applies only to link types 1 and 2 with a non-empty package name; every other
        // ad is kept. Type 1 is dropped when the package is installed, and type 2 is dropped when
        // it is not. Each drop records a tracking event first.
        String packageName = ad.packageName;
        int linkType = ad.linkType;
        // linkType 为 1 或 2 时，需要检测应用安装状态
        if ((linkType != 1 && linkType != 2) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // 1：应用已安装时跳过
        if (linkType == 1 && AdSdkUtils.isPackageInstalled(FusionSdkState.appContext, packageName)) {
            // 应用已安装，记录app_installed事件并跳过该广告
            new OwnAdEventTracker(ad, new TrackerClickInfo()).trackEvents(new String[]{"app_installed"});
            // For example, linkType 1 with the package present records "app_installed" and removes
            // the ad from the result list.
            return true;
        }
        // 2：应用未安装时跳过
        if (linkType == 2 && !AdSdkUtils.isPackageInstalled(FusionSdkState.appContext, packageName)) {
            // 应用未安装，记录app_not_installed事件并跳过该广告
            new OwnAdEventTracker(ad, new TrackerClickInfo()).trackEvents(new String[]{"app_not_installed"});
            return true;
        }
        return false;
    }
}
