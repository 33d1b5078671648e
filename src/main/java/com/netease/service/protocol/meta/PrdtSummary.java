package com.netease.service.protocol.meta;

public class PrdtSummary {
    public String prdtId;
    public String prdtName;
    public String brandName;
    public String imageURL;
    public double orignPrice;
    public double payPrice;
    public String[] tag;
    public int status;

    public int getStatus() {
        return status;
    }
}
