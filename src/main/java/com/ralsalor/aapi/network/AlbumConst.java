/*
 * Holds the app's fixed settings as static fields: the key and secret that TokenProvider signs
 * with, document links, cache location and size, a database name, a local image path, the token
 * refresh period and two broadcast event names.
 */
package com.ralsalor.aapi.network;

public class AlbumConst {
    //基础应用
    public static String apiKey = "YOUR_API_KEY";
    /**
     * The key and secret are not final, so they can be assigned at runtime before the first token
     * request.
     */
    public static String apiSecret = "YOUR_API_SECRET";
    //文档
    public static final String documentAbout = "http://www.company.example/document/about";
    public static final String documentContact = "http://www.company.example/document/contact";
    public static final String documentContract = "http://www.company.example/document/contract";
    public static final String documentPrivate = "http://www.company.example/document/policy";
    public static final String documentService = "http://www.company.example/document/services";
    //红包返回时间
    public static final long redBackTime = 5000;
    //缓存目录
    public static final String cacheDir = "cache";
    /**
     * 500 × 1024 × 1024 = 524,288,000 bytes, the limit ApiBuilder gives the OkHttp disk cache.
     */
    public static final long cacheSize = 1024 * 1024 * 500;
    //数据文件
    public static final String dbName = "album.db";
    //本地图片
    public static final String promotionPicture = "images/promotion.png";
    //时间配置
    public static final long tokenInterval = 1000 * 1 * 60 * 60;
    //事件名称-断网
    public static final String broadcastOffline = "broadcastOffline";
    //事件名称-红包
    public static final String broadcastRabbit = "broadcastRabbit";
}
