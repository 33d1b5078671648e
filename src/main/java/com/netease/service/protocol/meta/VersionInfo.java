package com.netease.service.protocol.meta;

public class VersionInfo {
    public String latestVersion;
    public String downloadURL;
    public String desc;
    public int type;
    /** Set on the client: latestVersion is newer than the installed one. */
    public boolean hasNew;
}
