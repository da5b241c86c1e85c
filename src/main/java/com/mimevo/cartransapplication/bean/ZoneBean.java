package com.mimevo.cartransapplication.bean;

/**
 * Named item with an id: a district, or an exception type; checked is kept on the client only.
 */
public class ZoneBean {

    private int id;
    private String name;
    /**
     * checked starts false and is set only through setChecked.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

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
