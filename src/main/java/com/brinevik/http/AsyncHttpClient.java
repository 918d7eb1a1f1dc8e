/*
 * Runs HTTP POST requests on a fixed thread pool through one shared Apache DefaultHttpClient. A
 * constructor builds the connection, timeout and protocol parameters, a thread-safe connection
 * manager, and the request and response interceptors. post wraps each request in a RequestTask via
 * sendRequest, submits it and returns a ResponseHandle. Handles are kept per Context so
 * cancelRequests can cancel whatever that Context started. addHeader fills clientHeaders, which
 * the request interceptors copy onto each outgoing request.
 */
package com.brinevik.http;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

/**
 * 
 * 异步HTTP请求，回调接口
 *
 */
public final class AsyncHttpClient {

    //=======请求相关参数配置==============
    
    public static int maxTotalConnections = 10;
    /**
     * Milliseconds; copied into the instance field timeout when an instance is created.
     */
    public static int defaultSocketTimeout = 30000;
    /**
     * Milliseconds; the flag constructor reassigns it to 20000, which only instances created
     * afterwards pick up through connectTimeout.
     */
    public static int defaultConnectTimeout = 30000;
    
    public static String logTag = "AsyncHttpClient";

    //=======相关默认值===============
    
    public static int threadPoolSize = 3;
    
    /**
     * Passed together with retryDelay to the RetryHandler built in each constructor path.
     */
    public static int maxRetries = 5;
    public static int retryDelay = 1500;
    
    /**
     * Socket buffer size in bytes, set on the connection params.
     */
    public static int bufferSize = 8192;

    /**
     * The interceptors check this header name before adding gzip, so a request that already sets
     * Accept-Encoding keeps its own value.
     */
    public static String acceptEncodingHeader = "Accept-Encoding";
    public static String gzipEncoding = "gzip";
    public static String defaultCharset = "UTF-8";

    
    /**
     * Package-private so the header interceptors can read it on each request; filled by addHeader.
     */
    final Map<String, String> clientHeaders;

    private DefaultHttpClient httpClient;
    /**
     * A single synchronized context reused by every request sent through post.
     */
    private final HttpContext httpContext;
    /**
     * Fixed pool of threadPoolSize threads; further submitted requests wait in the pool's queue.
     */
    private ExecutorService threadPool;

    /**
     * 
     * 存放线程，防止内存泄漏，Context销毁时进行操作
     */
    private final Map<Context, List<ResponseHandle>> requestsByContext;
    
    // 下面为便于后续可选择之用
    private int maxConnectionsPerRoute = maxTotalConnections;
    /**
     * Milliseconds used for the pool wait and socket timeouts; resetTimeout sets it to 30000 and
     * pushes it into the live client.
     */
    private int timeout = defaultSocketTimeout;
    /**
     * Read only by the flag constructor, as its connection timeout; the no-argument path uses
     * timeout for connecting as well.
     */
    private int connectTimeout = defaultConnectTimeout;
    
    private boolean enabled = true;	
    
    /**
     * 
     * 创建默认的客户端
     * 
     * 允许5次
     * 
     */
    public AsyncHttpClient() {
    	// The byte argument only selects the private overload, which then chains to the
    	// SchemeRegistry constructor with the default registry.
    	this((byte)0);
    }
    
    private AsyncHttpClient(byte param) {
        // The registry has plain http on port 80 and the library's default SSL socket factory on
        // port 443.
        this(createSchemeRegistry());
    }

	/**
	 * Order matters here: the params come first, then the connection manager that reads them, then
	 * the client built on that manager, and last the interceptors and retry handler attached to
	 * the client.
	 */
	private AsyncHttpClient(SchemeRegistry schemeRegistry) {
        BasicHttpParams basicHttpParams = new BasicHttpParams();

        // This timeout bounds how long a request waits for a free pooled connection; here it
        // equals the socket timeout.
        ConnManagerParams.setTimeout(basicHttpParams, timeout);
        // Both limits start at maxTotalConnections (10), so one host may take every pooled
        // connection.
        ConnManagerParams.setMaxConnectionsPerRoute(basicHttpParams, new ConnPerRouteBean(maxConnectionsPerRoute));
        ConnManagerParams.setMaxTotalConnections(basicHttpParams, maxTotalConnections);

        HttpConnectionParams.setSoTimeout(basicHttpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, timeout);
        HttpConnectionParams.setTcpNoDelay(basicHttpParams, true);
        HttpConnectionParams.setSocketBufferSize(basicHttpParams, bufferSize);

        HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUserAgent(basicHttpParams, String.format("android-async-http/%s (http://loopj.com/android-async-http)", "1.4.5"));

        // ThreadSafeClientConnManager lets the pool threads use this one client at the same time.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(basicHttpParams, schemeRegistry);

        threadPool = Executors.newFixedThreadPool(threadPoolSize);

        // WeakHashMap keys let a destroyed Context be collected together with its list of handles.
        requestsByContext = new WeakHashMap<Context, List<ResponseHandle>>();
        clientHeaders = new HashMap<String, String>();

        httpContext = new SyncBasicHttpContext(new BasicHttpContext());
        httpClient = new DefaultHttpClient(cm, basicHttpParams);
        // Both interceptors receive this client so they can read clientHeaders.
        httpClient.addRequestInterceptor(new DefaultHeadersInterceptor(this));
        httpClient.addResponseInterceptor(new DefaultResponseInterceptor(this));

        httpClient.setHttpRequestRetryHandler(new RetryHandler(maxRetries, retryDelay));
    }

    /**
     * Either branch builds a client with charset UTF-8 and user agent "android", using
     * connectTimeout rather than timeout for connecting. With true, https uses the default
     * SSLSocketFactory from createSchemeRegistry and the Custom interceptors; otherwise it uses
     * SslFactory.createSocketFactory() and the Shared interceptors.
     */
    public AsyncHttpClient(boolean ignoreSslVerification) {
        SchemeRegistry schemeRegistry = null;
		if (ignoreSslVerification) {
			
			// These static changes reach only later instances, because this one copied the statics
			// into connectTimeout and timeout when its fields were initialized, before this body
			// ran.
			defaultConnectTimeout = 20000;
			defaultSocketTimeout = 30000;
			threadPoolSize = 3;

			HttpParams httpParams = new BasicHttpParams();

			ConnManagerParams.setTimeout(httpParams, timeout);
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams,	new ConnPerRouteBean(maxConnectionsPerRoute));
			ConnManagerParams.setMaxTotalConnections(httpParams, maxTotalConnections);

			HttpConnectionParams.setSoTimeout(httpParams, timeout);
			HttpConnectionParams.setConnectionTimeout(httpParams,connectTimeout);
			HttpConnectionParams.setTcpNoDelay(httpParams, true);
			HttpConnectionParams.setSocketBufferSize(httpParams, bufferSize);

			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setUserAgent(httpParams, "android");
			HttpProtocolParams.setContentCharset(httpParams, defaultCharset);

			threadPool = Executors.newFixedThreadPool(threadPoolSize);

			requestsByContext = new WeakHashMap<Context, List<ResponseHandle>>();
			clientHeaders = new HashMap<String, String>();

			schemeRegistry = createSchemeRegistry();
			ClientConnectionManager cm;
			cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
			httpContext = new SyncBasicHttpContext(new BasicHttpContext());
			
			httpClient = new DefaultHttpClient(cm, httpParams);
			httpClient.addRequestInterceptor(new CustomHeadersInterceptor(this));
			httpClient.addResponseInterceptor(new CustomResponseInterceptor(this));
			
			
			httpClient.setHttpRequestRetryHandler(new RetryHandler(maxRetries,retryDelay));
		}else {
			defaultConnectTimeout = 20000;
			defaultSocketTimeout = 30000;
			threadPoolSize = 3;
			
			HttpParams httpParams = new BasicHttpParams();
			
			ConnManagerParams.setTimeout(httpParams, timeout);
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams,	new ConnPerRouteBean(maxConnectionsPerRoute));
			ConnManagerParams.setMaxTotalConnections(httpParams, maxTotalConnections);
			
			HttpConnectionParams.setSoTimeout(httpParams, timeout);
			HttpConnectionParams.setConnectionTimeout(httpParams,connectTimeout);
			HttpConnectionParams.setTcpNoDelay(httpParams, true);
			HttpConnectionParams.setSocketBufferSize(httpParams, bufferSize);
			
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setUserAgent(httpParams, "android");
			HttpProtocolParams.setContentCharset(httpParams, defaultCharset);
			
			threadPool = Executors.newFixedThreadPool(threadPoolSize);
			
			requestsByContext = new WeakHashMap<Context, List<ResponseHandle>>();
			clientHeaders = new HashMap<String, String>();
			
			// Chooses the https socket factory; this branch runs with the flag false, so
			// SslFactory.createSocketFactory() supplies it.
			SSLSocketFactory sslSocketFactory = null;
			if (ignoreSslVerification) {
				sslSocketFactory = SSLSocketFactory.getSocketFactory();
			}else {
				sslSocketFactory = SslFactory.createSocketFactory();
			}
			
			schemeRegistry = new SchemeRegistry();
			PlainSocketFactory plainSocketFactory = PlainSocketFactory
					.getSocketFactory();
			schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));
			schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

			// Thread-safe connection manager over the registry that carries the SslFactory https
			// factory.
			ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(httpParams,schemeRegistry);
			
			httpContext = new SyncBasicHttpContext(new BasicHttpContext());
			
			httpClient = new DefaultHttpClient(connectionManager, httpParams);
			httpClient.addRequestInterceptor(new SharedHeadersInterceptor(this));
			httpClient.addResponseInterceptor(new SharedResponseInterceptor(this));
			
			
			httpClient.setHttpRequestRetryHandler(new RetryHandler(maxRetries,retryDelay));
		}
	}

	
	/**
     * 创建中心管理类，选择策略
     */
    private static SchemeRegistry createSchemeRegistry() {
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();

        // Both schemes use their standard ports; setSslSocketFactory can later replace the https
        // entry.
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        return schemeRegistry;
    }
    
    /**
     *  发送请求
     */
    private ResponseHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandler params, Context context) {

        // Sets Content-Type only when one is given; a null adds no header here.
        if (contentType != null) {
            uriRequest.setHeader("Content-Type", contentType);
        }
        
        // The handler gets the headers and URI as they stand before submission; headers the
        // interceptors add at execution time are not in this copy.
        params.setHeaders(uriRequest.getAllHeaders());
        params.setUri(uriRequest.getURI());
        RequestTask requestTask = new RequestTask(client, httpContext, uriRequest, params);
        
        // The request is submitted before its handle is recorded, so a fast request may already be
        // finished when the list is pruned below.
        threadPool.submit(requestTask);
        ResponseHandle requestHandle = new ResponseHandle(requestTask);

        // 按Context记录请求，并移除已完成的请求
        if (context != null) {
            // A null context skips tracking, so cancelRequests cannot reach that request.
            List<ResponseHandle> requestList = requestsByContext.get(context);
            if (requestList == null) {
                requestList = new LinkedList<ResponseHandle>();
                requestsByContext.put(context, requestList);
            }

            requestList.add(requestHandle);

            // Finished handles are pruned each time a request is added for this Context. For
            // example, a list with two finished handles and one running handle keeps two after the
            // new handle is added.
            Iterator<ResponseHandle> it = requestList.iterator();
            while (it.hasNext()) {
                if (it.next().isFinished()) {
                    it.remove();
                }
            }
         }

        return requestHandle;
    }
    
    public final ResponseHandle post(Context context,String url,HttpEntity entity, String contentType, ResponseHandler params) { 
    	DefaultHttpClient defaultHttpClient = httpClient;
        HttpContext httpContext = this.httpContext;
        HttpPost request = new HttpPost(url);

        // A null entity sends a POST with no body.
        if (entity != null) {
            ((HttpEntityEnclosingRequestBase) request).setEntity(entity);
        }
        return sendRequest(defaultHttpClient, httpContext, request, contentType, params, context);
    }
    
   	public final HttpClient getHttpClient() {
   		return this.httpClient;
   	}
   	
    
	/**
	 * 
	 * 方法说明：请求结束线程回收
	 * 
	 */	
	public final void cancelRequests(Context context) {
        // Logs a count, cancels each handle, then drops the Context's entry. An unknown or already
        // cancelled Context only logs the start line.
        List<ResponseHandle> requestList = requestsByContext.get(context);
        Log.d("AsyncHttpClient", "kill request start");
        if (requestList != null) {
        	int count = 0;
            for (ResponseHandle requestHandle : requestList) {
            	Log.d("AsyncHttpClient", "kill request："+ (++count));
                requestHandle.cancel();
            }
            requestsByContext.remove(context);
        }
     }
    
	public void addHeader(String header, String value) {
        clientHeaders.put(header, value);
    }
	
	public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
       // SchemeRegistry.register replaces the existing https scheme, so connections opened
       // afterwards use the new factory.
       this.httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", sslSocketFactory, 443));
    }
	
	/**
	 * 
	 * 描述 ：重置超时时间
	 */
	public void resetTimeout() {
		// 30000 ms is written into the live client's pool wait, read and connect timeouts,
		// affecting requests executed after this call.
		this.timeout = 1000 * 30;
		HttpParams httpParams = this.httpClient.getParams();
        ConnManagerParams.setTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
	}
}
