/*
 * A sub-subject: its image and the list of its product summaries.
 */
package com.netease.service.protocol.meta;

import java.util.List;

public class SubSubjectVO {
    public String imageUrl;
    public List<PrdtSummary> prdtList;
}
