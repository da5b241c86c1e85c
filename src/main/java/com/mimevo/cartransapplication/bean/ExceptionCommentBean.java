/*
 * Read-only holder for one comment on an exception report: the author's logo, name and nickname
 * plus the text. No setter or constructor fills these fields here.
 */
package com.mimevo.cartransapplication.bean;

/**
 * Comment on an exception report.
 */
public class ExceptionCommentBean {

    private String logo;
    private String name;
    private String nickname;
    private String content;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
