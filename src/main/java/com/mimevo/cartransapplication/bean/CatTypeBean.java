package com.mimevo.cartransapplication.bean;

/**
 * Car type choice; checked is kept on the client only.
 */
public class CatTypeBean {

    private String name;
    /**
     * checked starts false and changes only through setChecked.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
