/*
 * Read-only report with a name, text and a list of picture strings. getPic returns the stored list
 * itself, so a caller's edits change this object.
 */
package com.mimevo.cartransapplication.bean;

import java.util.List;

/**
 * Exception report with its pictures.
 */
public class ExceptionDetailBean {

    private String name;
    private String content;
    private List<String> pic;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPic() {
        return pic;
    }
}
