/*
 * Serves WebView resource requests from files cached on external storage, and downloads and caches
 * them on a miss. interceptRequest picks a path by CacheMode. cachedResponse tries
 * loadLocalStream, which accepts a file only if its digest equals the one stored in TWebCache for
 * the URL; otherwise it calls fetchFromServer, which downloads the resource, writes the file,
 * records the digest and returns the body. URLs containing .encrypt. always take this cache path,
 * and their bytes pass through the decryptor. Request-path methods synchronize on the single
 * instance.
 */
package com.brinevik.webcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.brinevik.core.AesDecryptor;
import com.brinevik.core.AssetUrls;
import com.brinevik.core.MoneyFormat;
import com.brinevik.core.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 利用webview的shouldInterceptRequest缓存上来的链接内容。
 */
public class WebResourceCache {

    /**
     * Created lazily in getInstance; the Context from the first call is kept and later ones are
     * ignored.
     */
    private static WebResourceCache ins;
    private Context ctx;
    private ReferenceQueue<InputStream> refQueue = new ReferenceQueue<InputStream>();
    /**
     * Keyed by cache file path in saveToFile and by request URL in fetchFromServer.
     */
    private Map<String, SoftReference<InputStream>> streamCache = new HashMap<String, SoftReference<InputStream>>();
    private AesDecryptor decryptor;

    public static WebResourceCache getInstance(Context ctx) {
        if (ins == null) {
            synchronized (WebResourceCache.class) {
                if (ins == null) {
                    ins = new WebResourceCache(ctx);
                }
            }
        }
        return ins;
    }

    private WebResourceCache(Context ctx) {
        this.ctx = ctx;
        decryptor = AesDecryptor.getInstance("AES_KEY_PLACEHOLDER");
    }

    private static List<String> cacheablePatterns = new ArrayList<String>();

    static {
        // Pattern.matches needs the whole URL to match, so these patterns catch URLs ending in
        // .css, .jpg, .png or .js in any letter case. A trailing query such as a.js?x=1 does not
        // match.
        cacheablePatterns.add(".*\\.[c|C][s|S][s|S]");
        cacheablePatterns.add(".*\\.[j|J][p|P][g|G]");
        cacheablePatterns.add(".*\\.[p|P][n|N][g|G]");
        cacheablePatterns.add(".*\\.[j|J][s|S]");
    }

    /**
     * Overwrites targetFile with the whole source in 8 KB chunks, creating the file and its
     * directories first when missing. On an IOException the partial file is deleted and the File
     * object is still returned, so the return value does not show success.
     */
    private synchronized File saveToFile(InputStream source, String targetFile) {
        OutputStream out = null;
        File f = null;
        try {
            f = new File(targetFile);
            if (!f.exists() || f.isDirectory()) {
                CacheFiles.createFile(targetFile);
            }
            out = new FileOutputStream(f, false);
            byte[] buf = new byte[8192];
            for (int len = source.read(buf); len >= 0; len = source.read(buf)) {
                out.write(buf, 0, len);
            }
            out.flush();

            try {
                FileInputStream cachedIO = new FileInputStream(f);
                SoftReference<InputStream> ref = new SoftReference<InputStream>(
                        cachedIO, refQueue);
                streamCache.put(targetFile, ref);
                cachedIO.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return f;
        } catch (IOException ex) {
            String msg = "保存资源失败：" + ex.getMessage();
            // Removing the partial file keeps findLocalFile from returning a truncated copy.
            CacheFiles.deleteFile(targetFile);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return f;
    }

    /**
     * Returns a local file only if it passes a check: the whole file found by findLocalFile is
     * hashed and compared with the FILE_MD stored under the digest of the full URL, query
     * included. A missing row, a mismatch or an IOException gives null, and cachedResponse then
     * downloads. Example: a cached .css edited on disk no longer matches, so it is fetched again
     * and rewritten.
     */
    private synchronized InputStream loadLocalStream(
            final String url,
            final String targetFile) {
        File f = findLocalFile(url, targetFile);
        if (f.exists() && f.isFile()) {
            try {
                byte[] fileBytes = readFileBytes(f);
                // The hash covers the on-disk bytes before decryption, the same form
                // fetchFromServer uses for FILE_MD.
                String fileMd = Md5Util.md5Hex(fileBytes);
                // 判断本地数据有没有被感染
                WebCacheEntry webCacheEntry = WebCacheEntry.find(ctx,
                        Md5Util.md5Hex(url.getBytes()));
                if (webCacheEntry != null) {
                    System.out.println("******************");
                    System.out.println(url);
                    System.out.println("fle_md:" + webCacheEntry.getFileMd());
                    System.out.println("file_bytes_md" + fileMd);
                }
                if (webCacheEntry != null && webCacheEntry.getFileMd().equals(fileMd)) {
                    System.out.println("aaaaaaaaaaaaaaaaaaaaaaaa");
                    InputStream localIO = new ByteArrayInputStream(fileBytes);
                    if (url.matches(".*\\.encrypt\\..*")) {
                        localIO = decryptor.decryptStream(localIO);
                    }
                    return localIO;
                }
            } catch (IOException ex) {
                String msg = "加载本地资源失败：" + ex.getMessage();
            }
        }
        return null;
    }

    /**
     * Reads the whole file into memory and closes it even when a read fails; the IOException
     * reaches loadLocalStream.
     */
    private static byte[] readFileBytes(File f) throws IOException {
        InputStream fileIO = new FileInputStream(f);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int len = fileIO.read(buf); len >= 0; len = fileIO.read(buf)) {
                bytes.write(buf, 0, len);
            }
            return bytes.toByteArray();
        } finally {
            fileIO.close();
        }
    }

    /**
     * For versioned URLs (?v or &v after the start), lists cache files whose names start with the
     * digest of the part before '?'. It deletes those lacking the query's digest and returns a
     * remaining one, the last listed if several remain; otherwise it returns targetFile. Example:
     * with a.js?v=1 cached, a request for a.js?v=2 deletes that file and returns the
     * not-yet-written v=2 path.
     */
    private synchronized File findLocalFile(String url, String targetFile) {
        File findFlag = null;
        if (url.indexOf("?v") > 0 || url.indexOf("&v") > 0) {
            String[] urlStr = url.split("\\?");
            PrefixFileFilter pff = new PrefixFileFilter(
                    Md5Util.md5Hex(urlStr[0].getBytes()));
            File dir = new File(MoneyFormat.getStorageDir(), "YTBank/cache/res");
            if (dir.exists() && dir.isDirectory()) {
                File[] cacheFiles = dir.listFiles(pff);
                if (cacheFiles != null) {
                    for (File localFile : cacheFiles) {
                        String localUrl = localFile.getName();
                        if (!localUrl
                                .contains(Md5Util.md5Hex(urlStr[1].getBytes()))) {
                            localFile.delete();
                        } else {
                            findFlag = localFile;
                        }
                    }
                }
            }
        }
        File f = findFlag != null ? findFlag : new File(targetFile);
        return f;
    }

    /**
     * True if any pattern matches the entire URL.
     */
    private static boolean matchesCacheable(String url) {
        if (cacheablePatterns != null && cacheablePatterns.size() > 0) {
            for (String pattern : cacheablePatterns) {
                if (Pattern.matches(pattern, url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries the local copy first, then downloads. A null from fetchFromServer is passed on
     * unchanged.
     */
    @SuppressLint("NewApi")
    private synchronized WebResourceResponse cachedResponse(final String url) {
        final String targetFile = cacheFilePath(url);
        InputStream localIO = loadLocalStream(url, targetFile);
        if (localIO != null) {
            return new WebResourceResponse(mimeType(url.toString()), "UTF-8", localIO);
        } else {
            return fetchFromServer(url);
        }
    }

    /**
     * 缓存文件的路径
     */
    private static String cacheFilePath(String url) {
        final String root = MoneyFormat.getStorageDir();
        String validSuffix = url.indexOf("?") > 0 ? url.substring(0, url.indexOf("?")) : url;
        String suffix = validSuffix.indexOf(".") > 0 ? validSuffix.substring(validSuffix.lastIndexOf(".") + 1) : "";
        String md = null;
        if (url.indexOf("?v") > 0 || (url.indexOf("&v") > 0)) {
            String[] urlStr = url.split("\\?");
            md = Md5Util.md5Hex(urlStr[0].getBytes())
                    + Md5Util.md5Hex(urlStr[1].getBytes());
        } else {
            md = Md5Util.md5Hex(url.getBytes());
        }
        String targetFile = root + "/YTBank/cache/res/" + md + "." + suffix;
        // SDK目录
        File appSDKFile = new File(root + "/YTBank/");
        // mkdir creates one level only, so the directories are made parent first.
        if (!appSDKFile.exists()) {
            appSDKFile.mkdir();
        }
        // Cache目录
        File cacheFile = new File(root + "/YTBank/cache/");
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        // Cache/res目录
        File cacheResFile = new File(root + "/YTBank/cache/res/");
        if (!cacheResFile.exists()) {
            cacheResFile.mkdir();
        }
        return targetFile;
    }

    @SuppressLint("NewApi")
    private synchronized WebResourceResponse loadFromAssets(String url) {
        // Replaces a fixed server origin with AssetUrls.assetBaseUrl to form an asset path. Any
        // failure, including a missing asset, gives null.
        String assetUrl = url.replace("http://192.168.1.26:8080", AssetUrls.assetBaseUrl);
        try {
            InputStream assetIO = ctx.getAssets().open(assetUrl);
            if (assetUrl.matches(".*\\.encrypt\\..*")) {
                assetIO = decryptor.decryptStream(assetIO);
            }
            return new WebResourceResponse(mimeType(assetUrl), "UTF-8", assetIO);
        } catch (Exception ex) {
            ex.toString();
            return null;
        }
    }

    @SuppressLint("NewApi")
    private synchronized WebResourceResponse fetchFromServer(final String url) {
        InputStream in = null;
        ByteArrayOutputStream bao = null;
        try {
            InputStream stream = NetworkLoader.download(url);
            bao = new ByteArrayOutputStream();
            // 必须从流中读出数据才能重复利用
            byte[] buf = new byte[1024];
            for (int len = stream.read(buf); len >= 0; len = stream.read(buf)) {
                bao.write(buf, 0, len);
            }
            bao.flush();
            final InputStream localIO = new ByteArrayInputStream(bao.toByteArray());
            in = new ByteArrayInputStream(bao.toByteArray());
            // The row is saved whatever saveToFile achieved. A failed write leaves no matching
            // file, so the next request downloads again.
            File f = saveToFile(in, cacheFilePath(url));
            InputStream info = localIO;
            if (url.toString().matches(".*\\.encrypt\\..*")) {
                info = decryptor.decryptStream(localIO);
            }
            streamCache.put(url, new SoftReference<>(info, refQueue));
            // ======数据库添加数据=======
            WebCacheEntry webCacheEntry = new WebCacheEntry(
                    Md5Util.md5Hex(url.getBytes()),
                    Md5Util.md5Hex(bao.toByteArray()));
            WebCacheEntry.save(ctx, webCacheEntry);
            // ======数据库添加数据=======end
            return new WebResourceResponse(mimeType(url.toString()), "UTF-8", info);
        } catch (Exception ex) {
            String msg = "从服务器加载资源失败：" + ex.getMessage();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (bao != null) {
                try {
                    bao.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * The extension comes from the URL path; an unknown or missing extension leaves the MIME type
     * null.
     */
    private static String mimeType(String url) {
        String ret = null;
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if (ext != null) {
            ret = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return ret;
    }

    private CacheMode mode = CacheMode.PART;

    @SuppressLint("NewApi")
    public final synchronized WebResourceResponse interceptRequest(String url) {
        String msg1 = "本地路径-1-》" + url;
        // cacheFilePath creates the cache directories as a side effect, so every request makes
        // sure they exist, even in NO mode.
        String msg2 = "本地路径-2-》" + cacheFilePath(url);

        if (url.matches(".*\\.encrypt\\..*")) {
            return cachedResponse(url);
        }
        WebResourceResponse ret = null;
        if (mode != CacheMode.NO) {

            if (mode == CacheMode.ALL) {
                ret = cachedResponse(url);
            } else if (mode == CacheMode.READ_ONLY) {
                ret = loadFromAssets(url);
            } else {
                // cache all the require immediately if by
                // "http:\\xxx\json.13xx\ 01520708.cs?v=1.1"
                if (url.indexOf("?v") > 0 || (url.indexOf("&v") >= 0)) {
                    ret = cachedResponse(url);
                }
                else {
                    if (matchesCacheable(url)) {
                        ret = cachedResponse(url);
                    }
                }
            }
        }
        return ret;
    }

    public final void setMode(CacheMode mode) {
        this.mode = mode;
    }

}
