/*
 * A wrapper whose only member, subject, holds the subject's detail.
 */
package com.netease.service.protocol.meta;

public class SubjectDetailVO2 {
    public SubjectDetailVO subject;
}
