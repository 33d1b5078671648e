package com.netease.service.protocol.meta;

import java.util.HashMap;

public class ShareVO {
    /**
     * get returns null for any platform key the server did not send.
     */
    public HashMap<Integer, String> shareTitle; //分享标题<平台,标题> 0; 默认分享  1; 分享给微信朋友 2; 朋友圈 3; 新浪微博
    public HashMap<Integer, String> shareTemplate; //分享内容模板，key 与 shareTitle 对应
    public String shareImage; //分享图片image/jpeg
    public String shareURL; //分享url
}
