/*
 * A subject's detail: its title, image, share info and sub-subjects.
 */
package com.netease.service.protocol.meta;

import java.util.List;

public class SubjectDetailVO {
    public String title;
    public String imageUrl;
    public ShareVO shareInfo;
    public List<SubSubjectVO> subSubjectList;
}
