package com.mimevo.cartransapplication.bean;

/**
 * One step of the settlement time line; built on the client.
 */
public class TimeLineBean {

    private String content;
    /**
     * Both fields have setters because the client builds each step; selected starts false.
     */
    private boolean selected;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
