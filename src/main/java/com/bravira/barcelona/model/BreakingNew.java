/*
 * Mutable holder for one news row, a link and its content text, both plain strings that stay null
 * until set.
 */
package com.bravira.barcelona.model;

public class BreakingNew {
    private String link;
    private String content;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
