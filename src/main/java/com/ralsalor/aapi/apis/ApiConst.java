/*
 * Holds fixed values shared by the networking code: key and secret slots, timing intervals, names
 * for the database, cache and broadcasts, an asset path, and the addresses of the document pages.
 */
package com.ralsalor.aapi.apis;

/**
 * 网络固定信息
 */
public class ApiConst {

    /**
     * 密钥内容
     */
    public static String api_key = "YOUR_API_KEY";
    public static String api_secret = "YOUR_API_SECRET";

    /**
     * 1000 * 60 * 60 * 1.0 is computed as a double, 3600000.0, and then cast to 3600000
     * milliseconds.
     */
    public static final long token_interval = (long)(1000 * 60 * 60 * 1.0); //1小时

    /**
     * 数据库名称
     */
    public static final String db_name = "album.db";

    /**
     * 缓存目录
     */
    public static final String cache_dir = "cache"; //缓存目录
    /**
     * 1024 * 1024 * 500 = 524288000 fits in int range before widening to long;
     * ApiBuilder.createCache uses it as the disk cache limit.
     */
    public static final long cache_size = 1024 * 1024 * 500; //缓存大小

    /**
     * Rabbit启动广播
     */
    public static final String broadcast_rabbit = "broadcast_rabbit";

    /**
     * Offline启动广播
     */
    public static final String broadcast_offline = "broadcast_offline";

    /**
     * 最小化时间
     */
    public static final long redback_time = 5 * 1000; //程序延迟时间

    /**
     * 推广图片
     */
    public static final String promotion_picture = "images/promotion.png";

    /** 条款网址 **/
    public static final String document_aboutus = "http://service.example/document/get?name=aboutus";
    public static final String document_contactus = "http://service.example/document/get?name=contactus";
    public static final String document_contract = "http://service.example/document/get?name=contract";
    public static final String document_private = "http://service.example/document/get?name=private";
    public static final String document_service = "http://service.example/document/get?name=service";

}
